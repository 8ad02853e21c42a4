/*
 * Parcel factory behind BottomLink.CREATOR, rebuilding links through the parcel constructor.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomLinkCreator implements Parcelable.Creator<BottomLink> {
    public final BottomLink createFromParcel(Parcel in) {
        return new BottomLink(in);
    }

    /**
     * Returns an array of that length holding only nulls.
     */
    public final BottomLink[] newArray(int in) {
        return new BottomLink[in];
    }
}
