/*
 * One resource link of seven strings, built by LinkCache from each entry of
 * primary_section.resources; only name and url can be read from outside the class, and the rest
 * travel through parcels.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourcesLink implements Parcelable {
    private String type;
    public String name;
    private String subtitle;
    private String alertText;
    public String url;
    private String urlScheme;
    private String weight;

    /**
     * The static CREATOR field is what Android reads to rebuild these from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new ResourcesLinkCreator();

    public ResourcesLink(Parcel in) {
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

    public ResourcesLink(String type, String name, String subtitle, String alertText, String url, String urlScheme, String weight) {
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

    /**
     * Packs the fields in the fixed order that the parcel constructor reads back by index, so both
     * sides must change together.
     */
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
