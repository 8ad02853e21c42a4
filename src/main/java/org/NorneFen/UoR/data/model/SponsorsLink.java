/*
 * One sponsor link from secondary_section.sponsors, held as seven strings, with type, name,
 * subtitle, alertText and url public and the other two private, sent between Android components as
 * a Parcelable.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SponsorsLink implements Parcelable {
    public String type;
    public String name;
    public String subtitle;
    public String alertText;
    public String url;
    private String urlScheme;
    private String weight;

    public static final Parcelable.Creator CREATOR = new SponsorsLinkCreator();

    /**
     * The slot order mirrors writeToParcel, from type at 0 to weight at 6, and the array length
     * must be seven to match what was written.
     */
    public SponsorsLink(Parcel in) {
        String[] data = new String[7];

        in.readStringArray(data);

        this.type = data[0];
        this.name = data[1];
        this.subtitle = data[2];
        this.alertText = data[3];
        this.url = data[4];
        this.urlScheme = data[5];
        this.weight = data[6];
    }

    public SponsorsLink(String type, String name, String subtitle, String alertText, String url, String urlScheme, String weight) {
        this.type = type;
        this.name = name;
        this.subtitle = subtitle;
        this.alertText = alertText;
        this.url = url;
        this.urlScheme = urlScheme;
        this.weight = weight;
    }

    /**
     * Returns 0 because the parcel carries only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel d, int i) {
        d.writeStringArray(new String[] {
            type,
            name,
            subtitle,
            alertText,
            url,
            urlScheme,
            weight
        });
    }
}
