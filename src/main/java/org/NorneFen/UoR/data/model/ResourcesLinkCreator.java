/*
 * Parcel factory behind ResourcesLink.CREATOR; createFromParcel hands the parcel to the parcel
 * constructor.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourcesLinkCreator implements Parcelable.Creator<ResourcesLink> {
    public final ResourcesLink createFromParcel(Parcel in) {
        return new ResourcesLink(in);
    }

    /**
     * Gives an array of the requested length with every slot null.
     */
    public final ResourcesLink[] newArray(int in) {
        return new ResourcesLink[in];
    }
}
