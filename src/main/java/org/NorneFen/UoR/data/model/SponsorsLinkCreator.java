/*
 * Parcel factory behind SponsorsLink.CREATOR, delegating each parcel to the parcel constructor.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SponsorsLinkCreator implements Parcelable.Creator<SponsorsLink> {
    public final SponsorsLink createFromParcel(Parcel in) {
        return new SponsorsLink(in);
    }

    /**
     * Returns an array of the requested length whose slots are all null.
     */
    public final SponsorsLink[] newArray(int in) {
        return new SponsorsLink[in];
    }
}
