/*
 * One bottom-section link held as seven strings, which LinkCache fills from each entry of
 * bottom_section.links; it can be passed between Android components as a Parcelable.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomLink implements Parcelable {
    private String type;
    public String name;
    private String subtitle;
    private String alertText;
    public String url;
    private String urlScheme;
    private String weight;

    /**
     * Android looks up this static field by name to rebuild parcelled links.
     */
    public static final Parcelable.Creator CREATOR = new BottomLinkCreator();

    /**
     * readStringArray needs an array exactly as long as the seven strings written, and the indices
     * follow the order writeToParcel uses, from type at 0 to weight at 6.
     */
    public BottomLink(Parcel in) {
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

    public BottomLink(String type, String name, String subtitle, String alertText, String url, String urlScheme, String weight) {
        this.type = type;
        this.name = name;
        this.subtitle = subtitle;
        this.alertText = alertText;
        this.url = url;
        this.urlScheme = urlScheme;
        this.weight = weight;
    }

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
