package org.NorneFen.UoR;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.NorneFen.UoR.data.FetchStateListener;
import org.NorneFen.UoR.data.UniDataStore;

/**
 * Listeners, account store, dialog and credential-edit flag are static, so every instance and the
 * fragment share them.
 */
public class SettingsActivity extends PreferenceActivity implements FetchStateListener {
    public static Preference.OnPreferenceClickListener preferenceClickListener = new PreferenceClickFlagListener();
    static Preference.OnPreferenceChangeListener preferenceChangeListener = new SettingsChangeListener();
    static UniDataStore accountManager;
    static ProgressDialog progressDialog;
    static Boolean editingCredentials;

    /**
     * Attaches the change listener to a preference and shows its stored value,
     * masking the password.
     *
     * @param preference the preference to bind
     */
    static void bindPreferenceSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(preferenceChangeListener);

        if (preference.getKey().equals("password")) {
            // Every character becomes "*", so a stored "abc" shows as "***".
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), "").replaceAll(".", "*"));
        } else {
            preferenceChangeListener.onPreferenceChange(preference,
                    PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                            .getString(preference.getKey(), ""));
        }
    }

    /**
     * Handle state of fetching user data when a sign in or out is in progress.
     *
     * @param connected whether the mail server accepted the credentials
     */
    @Override
    public final void onFetchStateChanged(boolean connected) {
        if(connected) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
                // The callback may arrive off the UI thread, so the message is posted to it.
                runOnUiThread(new SignedInToastRunnable(this));
            }
        } else {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
                runOnUiThread(new LoginFailedDialogRunnable(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable back button in action bar for forwards compatibility
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            getActionBar().setDisplayHomeAsUpEnabled(true);

        // Replace PreferenceActivity with PreferenceFragment for forwards compatibility
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        // Reset on every creation, so no credential edit carries over from an earlier instance.
        editingCredentials = false;

        Tracker t = MyApplication.getTracker();
        t.setScreenName("Settings Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu which adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Navigate up to the parent activity
            NavUtils.navigateUpFromSameTask(this);

            result = true;
        } else if (id == R.id.sign_out) {
            // Allow SettingsFragment to handle sign out
            SettingsFragment fragment = (SettingsFragment)getFragmentManager().findFragmentById(android.R.id.content);
            // Assumes the fragment added in onCreate is still the one in android.R.id.content.
            SettingsFragment.showSignOutDialog(fragment);
            result = true;
        } else {
            // Fall back to default behaviour
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
