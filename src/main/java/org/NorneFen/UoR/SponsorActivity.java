/*
 * Lists sponsor names taken from the sponsors in its launch intent. onCreate reads the extras
 * sponsor0, sponsor1 and onward as HomeScreen.sponsoredClick writes them, taking the count from
 * LinkCache. It copies each name into a string array, shows the names through an ArrayAdapter, and
 * leaves taps to SponsorClickListener.
 */
package org.NorneFen.UoR;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.NorneFen.UoR.data.LinkCache;
import org.NorneFen.UoR.data.model.SponsorsLink;

public class SponsorActivity extends Activity {
    SponsorsLink[] sponsorLinks;
    private LinkCache linksData;

    /**
     * Actions to take after the onCreate() method is called.
     *
     * @param savedInstanceState any data persisted from the last running of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);

        setTitle("Sponsors");

        linksData = LinkCache.getInstance(this);

        ListView listView = (ListView) findViewById(R.id.listView);
        String data[];

        // The count comes from LinkCache, so a size of 3 reads sponsor0 to sponsor2, and any of
        // those keys missing from the intent leaves a null in its slot.
        sponsorLinks = new SponsorsLink[linksData.sponsorLinks.size()];

        for (int i = 0; i < linksData.sponsorLinks.size(); i++) {
            sponsorLinks[i] = getIntent().getParcelableExtra("sponsor" + i);
        }

        data = new String[linksData.sponsorLinks.size()];

        // Names keep the order of sponsorLinks, so list position i is sponsorLinks[i].
        for (int i = 0; i < linksData.sponsorLinks.size(); i++) {
            data[i] = sponsorLinks[i].name;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);

        listView.setOnItemClickListener(new SponsorClickListener(this));
        listView.setAdapter(adapter);

        Tracker t = MyApplication.getTracker();
        t.setScreenName("Sponsor Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
