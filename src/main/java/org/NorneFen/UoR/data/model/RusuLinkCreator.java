/*
 * Factory that CREATOR exposes for RusuLink; each parcel goes straight to the parcel constructor.
 */
package org.NorneFen.UoR.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RusuLinkCreator implements Parcelable.Creator<RusuLink> {
    public final RusuLink createFromParcel(Parcel in) {
        return new RusuLink(in);
    }

    /**
     * A new array of the given size, with every element null.
     */
    public final RusuLink[] newArray(int in) {
        return new RusuLink[in];
    }
}
