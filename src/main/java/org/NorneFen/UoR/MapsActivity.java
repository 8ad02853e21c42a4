package org.NorneFen.UoR;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Google map centred on Whiteknights. The options menu opens PDF maps of four sites.
 */
public class MapsActivity extends FragmentActivity {
    GoogleMap map;

    private View.OnClickListener radioListener = new MapCenterClickListener(this);

    /**
     * Set up the google map, centering around WhiteKnights, when in view.
     */
    private void setUpMap() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
            // Check if we were successful in obtaining the map.
            if (map != null) {
                // The Map is verified. It is now safe to manipulate the map.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.4393517, -0.9451023), 15f));
                // Needs a location permission granted to the app, or the map throws a
                // SecurityException.
                map.setMyLocationEnabled(true);

                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // getActionBar exists only from Honeycomb (API 11), so older devices get no up button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setUpMap();

        RadioButton radioMap = (RadioButton) findViewById(R.id.radioPopular);
        radioMap.setOnClickListener(radioListener);

        Tracker t = MyApplication.getTracker();
        t.setScreenName("Maps Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maps_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns to the parent activity declared for this one and does not just finish.
        if (id == android.R.id.home) {
            // Navigate up to the parent activity
            NavUtils.navigateUpFromSameTask(this);

            return true;
        } else if (id == R.id.map_town) {
            // The "map" extra is one of the fixed strings "town", "whiteknights", "londonroad" or
            // "greenlands".
            Intent nextScreen = new Intent(this, PDFMapsActivity.class);
            nextScreen.putExtra("map", "town");
            startActivity(nextScreen);
            return true;
        } else if (id == R.id.map_whiteknights) {
            Intent nextScreen = new Intent(this, PDFMapsActivity.class);
            nextScreen.putExtra("map", "whiteknights");
            startActivity(nextScreen);
            return true;
        } else if (id == R.id.map_londonroad) {
            Intent nextScreen = new Intent(this, PDFMapsActivity.class);
            nextScreen.putExtra("map", "londonroad");
            startActivity(nextScreen);
            return true;
        } else if (id == R.id.map_greenlands) {
            Intent nextScreen = new Intent(this, PDFMapsActivity.class);
            nextScreen.putExtra("map", "greenlands");
            startActivity(nextScreen);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setUpMap();
    }
}
