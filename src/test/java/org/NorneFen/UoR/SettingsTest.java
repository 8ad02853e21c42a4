/*
 * Drives SettingsFragment through its preference listeners rather than real dialogs. It then reads
 * the outcome from dialogs, toasts, started services, GreenMail's open IMAP connections,
 * preferences and Realm. Sign-in checks run in the background, so the helpers poll with waitUntil,
 * and edit saves the text only after the outcome shows. The three tests cover a wrong then a right
 * password, username and password validation, and sign-out clearing the account data.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.icegreen.greenmail.server.AbstractServer;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;
import android.support.v4.app.NavUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends UniAppTestBase {

    /**
     * The fragment is found by the content view id, where SettingsActivity places it.
     */
    static SettingsFragment settings() {
        SettingsActivity activity = start(SettingsActivity.class);
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Taps the preference and enters the value as its edit dialog does, saving it only once the
     * outcome shows: a check that read the stored value would see the one from before.
     */
    static void edit(SettingsFragment settings, String key, String value, BooleanSupplier outcome) {
        EditTextPreference preference = (EditTextPreference) settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        // The listener must accept the value; a false return would mean the change was refused.
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        waitUntil(outcome);
        preference.setText(value);
    }

    static boolean latestDialogIs(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns false when there is no dialog, and String.valueOf keeps a null title from
        // throwing in equals.
        return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
    }

    static long timetableDownloadsStarted() {
        // Counts the TimetableService start intents that the shadow application holds.
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent().getClassName().equals(TimetableService.class.getName())).count();
    }

    /** The connections that the mail server has open. */
    static int imapConnections() {
        try {
            // Reads the private handlers list of GreenMail's IMAPS server by reflection; if the
            // field is missing, the test fails with an AssertionError.
            Field handlers = AbstractServer.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            return ((List<?>) handlers.get(greenMail.getImaps())).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void settingsShowTheAccountAndAWrongThenTheRightPasswordSignsIn() {
        // A first sign-in: the username is stored, no password yet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", USER).putString("full_name", "Jo Bloggs").commit();
        SettingsFragment settings = settings();

        assertEquals("Jo Bloggs", settings.findPreference("full_name").getSummary());
        assertEquals(USER, settings.findPreference("username").getSummary());
        // A wrong password brings an error dialog titled Uh oh! whose message starts We couldn't
        // log you in.
        edit(settings, "password", "wrong", () -> latestDialogIs("Uh oh!"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("We couldn't log you in"));
        // Even the failed sign-in leads to one TimetableService start; the right password must
        // bring the count to three.
        waitUntil(() -> timetableDownloadsStarted() == 1);
        edit(settings, "password", PASSWORD, () -> "You are signed in!".equals(ShadowToast.getTextOfLatestToast()));
        // The summary shows one star per character, so the six-letter password shows as six stars.
        assertEquals("******", settings.findPreference("password").getSummary());
        waitUntil(() -> timetableDownloadsStarted() == 3);
        // The check's own connection is closed; the inbox that the sync opened stays open.
        waitUntil(() -> imapConnections() == 1);

        Preference share = settings.findPreference("share");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text to share sits in the chooser's wrapped intent and must hold the app's package
        // id.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("id=org.NorneFen.UoR"));
        assertTrue(shadowOf(settings.getActivity()).clickMenuItem(android.R.id.home));
        assertEquals(HomeScreen.class.getName(), NavUtils.getParentActivityIntent(settings.getActivity()).getComponent().getClassName());
    }

    @Test
    public void usernameMustNotBeAStudentNumberAndPasswordsShowAsStars() {
        SettingsFragment settings = settings();
        Preference username = settings.findPreference("username");
        Preference password = settings.findPreference("password");

        // A username shows lowercased, so AB123456 appears as ab123456.
        username.getOnPreferenceChangeListener().onPreferenceChange(username, "AB123456");
        assertEquals("ab123456", username.getSummary());
        // An all-digit value is refused as a student number with an error dialog, and the summary
        // keeps the last accepted username.
        username.getOnPreferenceChangeListener().onPreferenceChange(username, "12345678");
        assertTrue(latestDialogIs("Uh oh!"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("student number"));
        assertEquals("ab123456", username.getSummary());
        password.getOnPreferenceChangeListener().onPreferenceChange(password, "abc");
        assertEquals("***", password.getSummary());
    }

    @Test
    public void signOutClearsTheAccountAndStoredData() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(PASSWORD);
        // This Realm instance reads both tables again after sign-out to see them emptied.
        Realm realm = Realm.getInstance(app);
        realm.beginTransaction();
        realm.createObject(Email.class).setSubject("Hello");
        realm.createObject(TimetableDatabase.class).setTitle("Algorithms");
        realm.commitTransaction();
        // The flag is set true so that its clearing can be seen below.
        app.getSharedPreferences("MyPreferences", 0).edit().putBoolean("hasSyncedEmail", true).commit();
        SettingsFragment settings = settings();

        shadowOf(settings.getActivity()).clickMenuItem(R.id.sign_out);
        assertTrue(latestDialogIs("Sign out?"));
        // Confirming the dialog and idling the main looper lets the sign-out finish before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(((EditTextPreference) settings.findPreference("username")).getText());
        assertFalse(UniDataStore.getInstance(app).hasCredentials(app));
        // The default passed here is true, so a false result can only come from a stored false.
        assertFalse(app.getSharedPreferences("MyPreferences", 0).getBoolean("hasSyncedEmail", true));
        assertEquals(0, realm.where(Email.class).findAll().size());
        assertEquals(0, realm.where(TimetableDatabase.class).findAll().size());
    }
}
