/*
 * Stand-in for Google Maps' SupportMapFragment: play-services-maps is served only at 17.0.0, which
 * has no getMap() and needs Google Play services' renderer. It shows a plain placeholder view and
 * hands out one GoogleMap stand-in that keeps where the camera points.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(getActivity());
        placeholder.setText("Map");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.parseColor("#c8e6c9"));
        return placeholder;
    }

    public final GoogleMap getMap() {
        return map;
    }
}
