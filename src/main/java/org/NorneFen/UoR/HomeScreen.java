/*
 * Runs the home screen: a grid of items, two Twitter toggle buttons whose text comes from tweets
 * stored in SharedPreferences, and lists of link buttons built from cached links. While the screen
 * is resumed it keeps BroadcastService running and displayReceiver registered for the
 * display-event action; onPause undoes both. loadLinks reads links from an intent using the keys
 * BroadcastService writes, sizing each array from LinkCache, then builds the sponsor and
 * extra-link buttons. toggleLinkList later uses the arrays that loadLinks filled. openTimetable
 * and openEmails open their screens only when credentials are stored, and otherwise offer to go to
 * settings.
 */
package org.NorneFen.UoR;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.NorneFen.UoR.data.LinkCache;
import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.BottomLink;
import org.NorneFen.UoR.data.model.ResourcesLink;
import org.NorneFen.UoR.data.model.RusuLink;
import org.NorneFen.UoR.data.model.SponsorsLink;
import org.NorneFen.UoR.emails.EmailsListActivity;

public class HomeScreen extends Activity {
    private UniDataStore accountManager;
    private SponsorsLink[] sponsorLinks;
    private RusuLink[] rusuLinks;
    private ResourcesLink[] resourcesLinks;
    private LinkCache linksData;
    /**
     * Name of the list shown under the grid, or "" after it is hidden; it stays null until the
     * first toggle. toggleLinkList compares against it to decide whether to show or hide.
     */
    private String currentList;
    private SharedPreferences preferences;
    /**
     * false selects the university feed and true selects the union feed. The Twitter toggle
     * methods set it, and tweetClick reads it.
     */
    private Boolean useUnionTwitter = false;
    /**
     * Built once in onCreate and reused by both startService and stopService, so they target the
     * same service.
     */
    private Intent serviceIntent;
    private BottomLink[] extraLinks;

    /**
     * One instance for the whole activity, because the object passed to unregisterReceiver in
     * onPause must be the one registered in onResume.
     */
    private BroadcastReceiver displayReceiver = new HomeScreenReceiver(this);

    /**
     * Selects the Twitter feed depending on whether the union or university tweets are wanted.
     *
     * @param v the view that has been clicked
     */
    public void leftTwitterClick(View v) {
        // The clicked button gets the lighter blue and the other button the darker one, so the
        // selected feed stands out.
        v.setBackgroundColor(Color.parseColor("#3da1dc"));
        Button otherButton = (Button) findViewById(R.id.rightTwitter);
        otherButton.setBackgroundColor(Color.parseColor("#066196"));
        useUnionTwitter = false;

        TextView twitterText = (TextView) findViewById(R.id.twitterText);
        // Falls back to an empty string when no university tweet has been stored.
        twitterText.setText(preferences.getString("uniTwitterTweet", ""));
    }

    /**
     * Selects the Twitter feed depending on whether the union or university tweets are wanted.
     *
     * @param v the view that has been clicked
     */
    public void rightTwitterClick(View v) {
        // Mirrors leftTwitterClick with the buttons reversed, and shows the stored union tweet
        // instead.
        v.setBackgroundColor(Color.parseColor("#3da1dc"));
        Button otherButton = (Button) findViewById(R.id.leftTwitter);
        otherButton.setBackgroundColor(Color.parseColor("#066196"));
        useUnionTwitter = true;

        TextView twitterText = (TextView) findViewById(R.id.twitterText);
        twitterText.setText(preferences.getString("unionTwitterTweet", ""));
    }

    /**
     * Open a web view to the university's Twitter page depending on whether the user wants union or university tweets.
     *
     * @param v the view that has been clicked
     */
    public void tweetClick(View v) {
        // The url and name extras are handed to WebViewActivity. The account follows the last
        // toggle and defaults to the university account.
        Intent nextScreen = new Intent(this, WebViewActivity.class);
        if (useUnionTwitter == true) {
            nextScreen.putExtra("url", "http://twitter.com/RUSUtweets");
            nextScreen.putExtra("name", "@RUSUtweets");
        } else {
            nextScreen.putExtra("url", "http://twitter.com/UniofReading");
            nextScreen.putExtra("name", "@UniofReading");
        }

        startActivity(nextScreen);
    }

    /**
     * Opens the View containing all the sponsors in list form.
     *
     * @param v View
     */
    public void sponsoredClick(View v) {
        Intent nextScreen = new Intent(this, SponsorActivity.class);

        // Each sponsor travels as a Parcelable extra named sponsor plus its index. SponsorActivity
        // reads them back counting with the same LinkCache size, so both counts agree only while
        // the cache is unchanged.
        for (int i = 0; i < linksData.sponsorLinks.size(); i++) {
            nextScreen.putExtra("sponsor" + i, (Parcelable) linksData.sponsorLinks.get(i));
        }

        this.startActivity(nextScreen);
    }

    /**
     * Actions to take after the onCreate() method is called.
     *
     * @param savedInstanceState any data persisted from the last running of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // Both stores are shared instances; accountManager decides whether the timetable and email
        // screens can open.
        accountManager = UniDataStore.getInstance(this);
        linksData = LinkCache.getInstance(this);

        final GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new HomeListAdapter(this));

        serviceIntent = new Intent(this, BroadcastService.class);

        // Private preferences file that holds the two stored tweets.
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        String unionTwitterTweet = preferences.getString("unionTwitterTweet", "");
        String uniTwitterTweet = preferences.getString("uniTwitterTweet", "");

        Button leftTwitterButton = (Button) findViewById(R.id.leftTwitter);

        // The university feed is preselected only when both tweets are stored. Otherwise neither
        // button is highlighted and the text stays as the layout sets it.
        if(!unionTwitterTweet.isEmpty() && !uniTwitterTweet.isEmpty()) {
            leftTwitterClick(leftTwitterButton);
        }

        // Records a screen view each time the activity is created.
        Tracker t = MyApplication.getTracker();
        t.setScreenName("Home Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Creates the menu with options in the action bar.
     *
     * @param menu Menu
     * @return boolean success result
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_screen, menu);
        // Returning true shows the menu.
        return true;
    }

    /**
     * Handle custom menu actions.
     *
     * @param item Menu Item
     * @return boolean if settings activity launched
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings and maps each open their own activity and report the item as handled.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            this.startActivity(i);
            return true;
        } else if (id == R.id.action_maps) {
            Intent i = new Intent(this, MapsActivity.class);
            this.startActivity(i);
            return true;
        }

        // Any other item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering and stopping the service here means no broadcasts are built or received while
     * the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.displayReceiver);
        this.stopService(serviceIntent);
    }

    /**
     * Each resume starts the service again, and its onStart reschedules the delayed task, so the
     * links are broadcast again after every return.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.startService(serviceIntent);

        // Must be the same action string that BroadcastService sets on displayIntent, or the
        // receiver never fires.
        IntentFilter filter = new IntentFilter("com.websmithing.broadcasttest.displayevent");
        LocalBroadcastManager.getInstance(this).registerReceiver(displayReceiver, filter);
    }

    /* Open "My Timetable" activity, or prompt user to log in. */
    public final void openTimetable() {
        // If the user is signed in, open their timetable, otherwise prompt
        if(accountManager.hasCredentials(this)) {
            // Timetable access requires stored credentials; the dialog's yes button goes through
            // OpenSettingsDialogListener.
            this.startActivity(new Intent(this, TimetableView.class));
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Not Signed In")
                    .setMessage("You haven't set up your credentials. Would you like to?")
                    .setPositiveButton(android.R.string.yes, new OpenSettingsDialogListener(this))
                    .setNegativeButton(android.R.string.no, new EmptyDialogListener())
                    .show();
        }
    }

    /**
     * Loads all links from a broadcast intent, display them in the lists on the home screen.
     *
     * @param intent An intent to take the links from
     */
    public final void loadLinks(Intent intent) {
        // Array lengths come from LinkCache, not from the intent, so a key the intent lacks leaves
        // a null in that slot.
        sponsorLinks = new SponsorsLink[linksData.sponsorLinks.size()];

        for (int i = 0; i < linksData.sponsorLinks.size(); i++) {
            sponsorLinks[i] = intent.getParcelableExtra("sponsor" + i);
        }

        extraLinks = new BottomLink[linksData.bottomLinks.size()];

        for (int i = 0; i < linksData.bottomLinks.size(); i++) {
            extraLinks[i] = intent.getParcelableExtra("extraLink" + i);
        }

        rusuLinks = new RusuLink[linksData.rusuLinks.size()];

        for (int i = 0; i < linksData.rusuLinks.size(); i++) {
            rusuLinks[i] = intent.getParcelableExtra("rusuLink" + i);
        }

        resourcesLinks = new ResourcesLink[linksData.resourceLinks.size()];

        for (int i = 0; i < linksData.resourceLinks.size(); i++) {
            resourcesLinks[i] = intent.getParcelableExtra("resourcesLink" + i);
        }

        LinearLayout sponsorList = (LinearLayout) findViewById(R.id.sponsor_list);
        LinearLayout extraLinksList = (LinearLayout) findViewById(R.id.extra_links_list);

        // Buttons are built only when resource links arrived. The sponsor loop then skips every
        // index from 2 up, so with five sponsors only sponsors 0 and 1 get buttons.
        if (resourcesLinks.length > 0) {
           for(int i = 0; i < linksData.sponsorLinks.size(); i++) {
               if(i < 2) {
                    LinearLayout ll = new LinearLayout(this);

                    Button b1 = new Button(this);
                    ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    b1.setLayoutParams(buttonParams);
                    // Html.fromHtml puts the sponsor name on one line and its subtitle in small
                    // text on the next.
                    b1.setText(Html.fromHtml(sponsorLinks[i].name + "<br />" + "<small>" + sponsorLinks[i].subtitle + "</small>"));
                    // Ids are just the loop index, so buttons in different lists can share an id.
                    b1.setId(i);
                    b1.setTextColor(Color.WHITE);
                    b1.setTextSize(17f);
                    b1.setBackground(null);
                    b1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // The click listener receives the sponsor's name, type, url and alertText, and
                    // the type also picks the icon below.
                    b1.setOnClickListener(new HomeItemClickListener(this,
                            sponsorLinks[i].name, sponsorLinks[i].type, sponsorLinks[i].url, sponsorLinks[i].alertText));

                    // Phone entries get a grey phone icon, email entries an email bitmap scaled to
                    // 41 by 28 pixels, and every other type a white chevron, each 10 px from the
                    // text.
                    if (sponsorLinks[i].type.equals("phone")) {
                        b1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.phonegrey, 0);
                        b1.setCompoundDrawablePadding(10);
                    } else if (sponsorLinks[i].type.equals("email")) {
                        Bitmap bmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.email)).getBitmap();
                        BitmapDrawable d = new BitmapDrawable(this.getResources(), Bitmap.createScaledBitmap(bmap, 41, 28, true));
                        b1.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                        b1.setCompoundDrawablePadding(10);
                    } else {
                        b1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevronwhite, 0);
                        b1.setCompoundDrawablePadding(10);
                    }

                    ll.addView(b1);
                    sponsorList.addView(ll);
               }
           }

            // Every bottom link becomes a button of type url with no alert text, under the same
            // resources-loaded condition as the sponsors.
            for(int i = 0; i < linksData.bottomLinks.size(); i++) {
                LinearLayout ll = new LinearLayout(this);

                Button b1 = new Button(this);
                ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                b1.setLayoutParams(buttonParams);
                b1.setText(extraLinks[i].name);
                b1.setId(i);
                b1.setTextColor(Color.WHITE);
                b1.setBackground(null);
                b1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                b1.setOnClickListener(new HomeItemClickListener(this,
                        extraLinks[i].name, "url", extraLinks[i].url, null));

                ll.addView(b1);
                extraLinksList.addView(ll);
            }
        }
    }

    /**
     * Toggles the link list underneath a grid view item on the home screen.
     *
     * @param name The name of the list to display
     */
    public final void toggleLinkList(String name) {
        // Shows or hides one shared list view under the grid, filling it with buttons for the RUSU
        // links or, for any other name, the resource links.
        LinearLayout linearList = (LinearLayout) findViewById(R.id.linear_list);

        // Give the grid a double-pixel bottom margin so the list displays
        // directly underneath
        GridView grid = (GridView) findViewById(R.id.gridview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grid.getLayoutParams();
        params.bottomMargin = 2;
        grid.setLayoutParams(params);

        // A different name builds and shows that list. Passing the current name again hides the
        // list and clears currentList, so a third call with the same name shows it again; for
        // example RUSU, RUSU, RUSU gives shown, hidden, shown.
        if (currentList != name) {
            // Buttons are added only after loadLinks has filled both arrays; before that the call
            // just changes visibility and currentList.
            if (resourcesLinks != null && resourcesLinks.length > 0 && rusuLinks != null && rusuLinks.length > 0) {
                // The loop count comes from the list that is shown.
                for (int i = 0; i < (name == "RUSU" ? linksData.rusuLinks : linksData.resourceLinks).size(); i++) {
                    LinearLayout ll = new LinearLayout(this);

                    Button b1 = new Button(this);

                    b1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                    ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    b1.setLayoutParams(buttonParams);

                    // Text is set only for non-null entries, so a link missing from the intent
                    // leaves a blank button.
                    if (name == "RUSU") {
                        if(rusuLinks[i] != null)
                            b1.setText(rusuLinks[i].name);
                    } else {
                        if(resourcesLinks[i] != null)
                            b1.setText(resourcesLinks[i].name);
                    }

                    b1.setId(i);
                    b1.setTextColor(Color.WHITE);
                    b1.setBackground(null);

                    // As in loadLinks, each button opens its link as type url with no alert text.
                    if (name == "RUSU") {
                        b1.setOnClickListener(new HomeItemClickListener(this,
                                rusuLinks[i].name, "url", rusuLinks[i].url, null));
                    } else {
                        b1.setOnClickListener(new HomeItemClickListener(this,
                                resourcesLinks[i].name, "url", resourcesLinks[i].url, null));
                    }

                    ll.addView(b1);
                    linearList.addView(ll);
                }
            }

            // The list becomes visible even when no buttons were added.
            linearList.setVisibility(View.VISIBLE);
            currentList = name;
        } else {
            linearList.setVisibility(View.GONE);

            currentList = "";
        }
    }

    /* Open "My Emails" activity, or prompt user to log in. */
    public final void openEmails() {
        // If the user is signed in, open their emails, otherwise prompt
        if(accountManager.hasCredentials(this)) {
            // Same credential check as openTimetable, but the dialog uses
            // OpenSettingsPromptListener and NoopDialogListener.
            this.startActivity(new Intent(this, EmailsListActivity.class));
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Not Signed In")
                    .setMessage("You haven't set up your credentials. Would you like to?")
                    .setPositiveButton(android.R.string.yes, new OpenSettingsPromptListener(this))
                    .setNegativeButton(android.R.string.no, new NoopDialogListener())
                    .show();
        }
    }
}
