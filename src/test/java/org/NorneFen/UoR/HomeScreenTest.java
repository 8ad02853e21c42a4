/*
 * Drives the home screen: its grid of four buttons, and link buttons built from the API's links
 * once BroadcastService delivers them. Clicks are checked through the next started intent: web
 * pages open in WebViewActivity, phone links raise a call dialog, app links go to the store, and
 * email links open a chooser. The tests also cover the Resources and RUSU link lists, the two
 * tweet feeds, the sponsor list and the sign-in prompt.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.NorneFen.UoR.data.LinkCache;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends UniAppTestBase {

    /** The home screen once the links have come from the API and BroadcastService has sent them. */
    static HomeScreen homeWithLinks() throws Exception {
        // The links are ready once cache.json exists in the files directory. BroadcastService is
        // then run so the home screen receives them.
        HomeScreen home = start(HomeScreen.class);
        waitUntil(() -> new File(home.getFilesDir(), "cache.json").exists());
        runStartedService(BroadcastService.class);
        return home;
    }

    static Button button(ViewGroup list, int i) {
        // Each link list row is a ViewGroup whose first child is the Button.
        return (Button) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
    }

    static View gridButton(HomeScreen home, int i) {
        GridView grid = home.findViewById(R.id.gridview);
        // Asks the adapter for a fresh view of position i rather than reading the grid's own
        // children.
        return grid.getAdapter().getView(i, null, grid);
    }

    /** Checks that the next screen is the page of url titled name, and returns its WebView. */
    static WebView assertOpensPage(String url, String name) {
        Intent intent = nextActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // WebViewActivity sets a bare WebView as its content, so it is the first child of
        // android.R.id.content, and its title comes from the "name" extra.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(name, page.getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    static void assertCallDialog(String number, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(number, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // The positive button runs CallClickListener, which starts ACTION_CALL for "tel:" plus the
        // number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = nextActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void appStartSetsUpCrashReportingAndAnalyticsAndShowsTheGrid() {
        HomeScreen home = start(HomeScreen.class);

        // Crash reporting logs under the "Fabric" tag, and its first message must mention
        // Crashlytics.
        assertTrue(ShadowLog.getLogsForTag("Fabric").get(0).msg.contains("Crashlytics"));
        assertNotNull(MyApplication.getTracker());
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            labels.append(((Button) gridButton(home, i)).getText()).append(' ');
        }
        // The loop appends a space after every label, hence the trailing space.
        assertEquals("Email Timetable Resources RUSU ", labels.toString());
        GridView grid = home.findViewById(R.id.gridview);
        // Passing button 0 as the recycled view for position 3 checks that the adapter rewrites
        // its text to "RUSU".
        assertEquals("RUSU", ((Button) grid.getAdapter().getView(3, gridButton(home, 0), grid)).getText().toString());
    }

    @Test
    public void linksFromTheApiBecomeButtons() throws Exception {
        HomeScreen home = homeWithLinks();

        LinearLayout sponsors = home.findViewById(R.id.sponsor_list);
        LinearLayout extraLinks = home.findViewById(R.id.extra_links_list);
        assertEquals(2, sponsors.getChildCount());
        // Sponsor buttons show the name and subtitle on two lines, while extra links show the name
        // alone.
        assertEquals("Bookshop\nTen percent off", button(sponsors, 0).getText().toString());
        assertEquals("Taxi\nRide home", button(sponsors, 1).getText().toString());
        assertEquals(2, extraLinks.getChildCount());
        assertEquals("News", button(extraLinks, 0).getText().toString());
        assertEquals("Term dates", button(extraLinks, 1).getText().toString());
    }

    @Test
    public void linkButtonsOpenPagesAndCallNumbers() throws Exception {
        HomeScreen home = homeWithLinks();
        LinearLayout sponsors = home.findViewById(R.id.sponsor_list);

        button(sponsors, 0).performClick();
        assertOpensPage("http://localhost/bookshop", "Bookshop");
        button((ViewGroup) home.findViewById(R.id.extra_links_list), 1).performClick();
        assertOpensPage("http://localhost/terms", "Term dates");
        button(sponsors, 1).performClick();
        assertCallDialog("0118000111", "Call the taxi?");
    }

    @Test
    public void appEmailAndPhoneLinksWithoutAlertText() {
        HomeScreen home = start(HomeScreen.class);

        // "app" links to another package open its store page; the app's own package launches
        // HomeScreen instead.
        new HomeItemClickListener(home, "Bus", "app", "org.example.bus", null).onClick(null);
        assertEquals("market://details?id=org.example.bus", nextActivity().getDataString());
        new HomeItemClickListener(home, "Us", "app", home.getPackageName(), null).onClick(null);
        assertEquals(HomeScreen.class.getName(), nextActivity().getComponent().getClassName());
        new HomeItemClickListener(home, "Careers", "email", "careers@students.example", null).onClick(null);
        // The email link starts a chooser whose EXTRA_INTENT is the SENDTO intent for the address.
        Intent mail = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("careers@students.example", mail.getData().getSchemeSpecificPart());
        // An empty alert text gives the default message "Call this number?".
        new HomeItemClickListener(home, "Desk", "phone", "0118000222", "").onClick(null);
        assertCallDialog("0118000222", "Call this number?");
        // With activity checking on, the store intent can no longer be resolved, so the toast is
        // shown instead.
        shadowOf(home.getApplication()).checkActivities(true);
        new HomeItemClickListener(home, "Bus", "app", "org.example.bus", null).onClick(null);
        assertEquals("No app store found to get Bus", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreThanTenLinksOfAKindAllShow() throws Exception {
        apiAt(1);
        StringBuilder links = new StringBuilder();
        // Builds eleven url links, joined by commas, used for all four link kinds below.
        for (int i = 0; i < 11; i++) {
            links.append(i == 0 ? "" : ",").append("{\"type\":\"url\",\"name\":\"Link ").append(i)
                    .append("\",\"subtitle\":\"\",\"alert_text\":\"\",\"url\":\"u\",\"url_scheme\":\"\",\"weight\":\"1\"}");
        }
        LinkCache.getInstance(RuntimeEnvironment.getApplication()).parseLinks("{\"primary_section\":{\"resources\":[" + links
                + "],\"rusu\":[" + links + "]},\"secondary_section\":{\"sponsors\":[" + links
                + "]},\"bottom_section\":{\"links\":[" + links + "]}}");
        HomeScreen home = start(HomeScreen.class);
        runStartedService(BroadcastService.class);

        // The home screen's sponsor strip holds two entries even with eleven sponsors, while the
        // extra links show all eleven, including index 10.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.sponsor_list)).getChildCount());
        assertEquals("Link 10", button((ViewGroup) home.findViewById(R.id.extra_links_list), 10).getText().toString());
        // Grid button 3 is RUSU, whose list must show all eleven links.
        gridButton(home, 3).performClick();
        assertEquals(11, ((ViewGroup) home.findViewById(R.id.linear_list)).getChildCount());
        home.sponsoredClick(null);
        // The full sponsor list is not cut down, so item 10 exists.
        SponsorActivity sponsors = Robolectric.buildActivity(SponsorActivity.class, nextActivity()).setup().get();
        assertEquals("Link 10", ((ListView) sponsors.findViewById(R.id.listView)).getAdapter().getItem(10));
    }

    @Test
    public void resourcesAndRusuButtonsToggleTheirLinkLists() throws Exception {
        HomeScreen home = homeWithLinks();
        LinearLayout list = home.findViewById(R.id.linear_list);

        // Resources and RUSU share linear_list: a click shows the button's links, and a second
        // click on the same button hides the list with GONE.
        gridButton(home, 2).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        assertEquals("Timetables", button(list, 1).getText().toString());
        gridButton(home, 2).performClick();
        assertEquals(View.GONE, list.getVisibility());
        gridButton(home, 3).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getChildCount());
        assertEquals("Venues", button(list, 2).getText().toString());
        button(list, 0).performClick();
        assertOpensPage("http://localhost/rusu", "RUSU home");
    }

    @Test
    public void tweetButtonsSwitchFeedsAndOpenTheAccount() {
        HomeScreen home = start(HomeScreen.class);
        SharedPreferences preferences = home.getSharedPreferences("MyPreferences", 0);
        // The tweets are in once "unionTwitterTweet" is saved in MyPreferences.
        waitUntil(() -> preferences.contains("unionTwitterTweet"));

        // The right arrow switches to the union feed, and clicking the text then opens that
        // account's page; the left arrow switches back to the university feed.
        home.findViewById(R.id.rightTwitter).performClick();
        assertEquals("Freshers fair today", ((TextView) home.findViewById(R.id.twitterText)).getText().toString());
        home.findViewById(R.id.twitterText).performClick();
        assertOpensPage("http://twitter.com/RUSUtweets", "@RUSUtweets");
        home.findViewById(R.id.leftTwitter).performClick();
        assertEquals("Welcome back, everyone!", ((TextView) home.findViewById(R.id.twitterText)).getText().toString());
        home.findViewById(R.id.twitterText).performClick();
        assertOpensPage("http://twitter.com/UniofReading", "@UniofReading");
    }

    @Test
    public void sponsorListShowsEverySponsorAndActsByType() throws Exception {
        HomeScreen home = homeWithLinks();

        home.sponsoredClick(null);
        SponsorActivity sponsors = Robolectric.buildActivity(SponsorActivity.class, nextActivity()).setup().get();
        ListView list = sponsors.findViewById(R.id.listView);
        // The sponsor screen lists all four sponsors, while the home screen showed two. Items are
        // url (0), phone (1), email (2) and app (3), each handled by its type.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Bus app", list.getAdapter().getItem(3));
        shadowOf(list).performItemClick(0);
        assertOpensPage("http://localhost/bookshop", "Bookshop");
        shadowOf(list).performItemClick(3);
        assertEquals("market://details?id=org.example.bus", nextActivity().getDataString());
        shadowOf(list).performItemClick(2);
        assertEquals("careers@students.example",
                ((Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        shadowOf(list).performItemClick(1);
        assertCallDialog("0118000111", "Call the taxi?");
    }

    @Test
    public void emailAndTimetableAskToSignInFirst() {
        HomeScreen home = start(HomeScreen.class);

        // Positions 0 and 1 are Email and Timetable; both ask to sign in, and confirming opens
        // SettingsActivity.
        for (int i = 0; i < 2; i++) {
            gridButton(home, i).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Not Signed In", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(SettingsActivity.class.getName(), nextActivity().getComponent().getClassName());
        }
    }
}
