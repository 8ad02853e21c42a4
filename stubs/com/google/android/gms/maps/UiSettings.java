/*
 * Stand-in for Google Maps' UiSettings (see SupportMapFragment.java): the map's controls, which the
 * placeholder doesn't draw.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
