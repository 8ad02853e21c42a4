/*
 * Checks that MapsActivity opens centred on one fixed point at zoom 15 with the location layer on,
 * and that the popular button recentres the camera after a move. It also checks that up leads to
 * HomeScreen and that each site in the menu opens PDFMapsActivity loading that site's PDF.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import android.support.v4.app.NavUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapsTest extends UniAppTestBase {

    /**
     * A delta of 0 demands exact equality of latitude, longitude and zoom.
     */
    static void assertCentredOnWhiteknights(GoogleMap map) {
        assertEquals(51.4393517, map.getCameraPosition().target.latitude, 0);
        assertEquals(-0.9451023, map.getCameraPosition().target.longitude, 0);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void mapIsCentredOnWhiteknightsAndPopularRecentresIt() {
        HomeScreen home = start(HomeScreen.class);
        shadowOf(home).clickMenuItem(R.id.action_maps);
        // Built from the intent HomeScreen started, so the activity gets the same extras as in the
        // app.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, nextActivity()).setup().get();

        assertCentredOnWhiteknights(maps.map);
        assertTrue(maps.map.isMyLocationEnabled());
        // Moving to another point at zoom 12 first makes the recentring observable.
        maps.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.45, -0.97), 12f));
        maps.findViewById(R.id.radioPopular).performClick();
        assertCentredOnWhiteknights(maps.map);
        assertTrue(shadowOf(maps).clickMenuItem(android.R.id.home));
        assertEquals(HomeScreen.class.getName(), NavUtils.getParentActivityIntent(maps).getComponent().getClassName());
    }

    @Test
    public void mapsMenuOpensEachSitesPdfMap() {
        MapsActivity maps = start(MapsActivity.class);
        // The two arrays run in step: index i pairs a menu item with the map extra and URL part it
        // should give, for example map_town with town and town.pdf.
        int[] items = {R.id.map_town, R.id.map_whiteknights, R.id.map_londonroad, R.id.map_greenlands};
        String[] sites = {"town", "whiteknights", "londonroad", "greenlands"};

        for (int i = 0; i < items.length; i++) {
            shadowOf(maps).clickMenuItem(items[i]);
            Intent intent = nextActivity();
            assertEquals(sites[i], intent.getStringExtra("map"));
            PDFMapsActivity pdf = Robolectric.buildActivity(PDFMapsActivity.class, intent).setup().get();
            // The WebView is read as the first child of the activity's content view.
            WebView webView = (WebView) ((ViewGroup) pdf.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://www.reading.ac.uk/maps/" + sites[i] + ".pdf", shadowOf(webView).getLastLoadedUrl());
        }
    }
}
