package org.NorneFen.UoR;

import android.preference.Preference;

/**
 * Username or password clicks set editingCredentials. Returning false lets the normal edit dialog
 * open.
 */
final class PreferenceClickFlagListener implements Preference.OnPreferenceClickListener {
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("password")) {
			SettingsActivity.editingCredentials = true;
		}
		else if (preference.getKey().equals("username")) {
			SettingsActivity.editingCredentials = true;
		}
		
		return false;
	}
}
