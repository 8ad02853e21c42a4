/*
 * Preference screen that loads the general, data-sync and disclaimer settings in that order. It
 * hooks click and summary handling onto the three login fields and opens a share chooser from the
 * share entry. showSignOutDialog asks for confirmation and passes a yes to SignOutConfirmListener.
 */
package org.NorneFen.UoR;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import org.NorneFen.UoR.data.UniDataStore;

public final class SettingsFragment extends PreferenceFragment {

    // Asks the user to confirm signing out, which resets the app's data.
    static void showSignOutDialog(SettingsFragment fragment) {
        // The No button's listener does nothing, so cancelling only closes the dialog.
        new AlertDialog.Builder(fragment.getActivity()).setTitle("Sign out?")
                .setMessage("Are you sure you want to sign out? This will reset all your data in the app.")
                .setPositiveButton(android.R.string.yes, new SignOutConfirmListener(fragment))
                .setNegativeButton(android.R.string.no, new SignOutCancelListener())
                .show();
    }
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set before the preferences load, since the change listener and the sign-out listener
        // read this static field.
        SettingsActivity.accountManager = UniDataStore.getInstance(getActivity());
        
        addPreferencesFromResource(R.xml.pref_general);

        // These click listeners set editingCredentials before the change listener sees an edit.
        findPreference("full_name").setOnPreferenceClickListener(SettingsActivity.preferenceClickListener);
        findPreference("username").setOnPreferenceClickListener(SettingsActivity.preferenceClickListener);
        findPreference("password").setOnPreferenceClickListener(SettingsActivity.preferenceClickListener);

        SettingsActivity.bindPreferenceSummaryToValue(findPreference("full_name"));
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("username"));
        SettingsActivity.bindPreferenceSummaryToValue(findPreference("password"));

        addPreferencesFromResource(R.xml.pref_data_sync);
        addPreferencesFromResource(R.xml.pref_disclaimer);
        
        // share must be in one of the loaded resources, or findPreference returns null here and
        // this call throws.
        findPreference("share").setOnPreferenceClickListener(new ShareClickListener(this));
    }
}
