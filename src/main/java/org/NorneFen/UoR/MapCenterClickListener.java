package org.NorneFen.UoR;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

final class MapCenterClickListener implements View.OnClickListener {
	private MapsActivity activity;
	
	MapCenterClickListener(MapsActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(View v) {
		// Animates back to a fixed point at zoom level 15, once the map has been obtained.
		final LatLng whiteknights = new LatLng(51.4393517, -0.9451023);
		if (activity.map != null) {
			activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(whiteknights, 15));
		}
	}
}
