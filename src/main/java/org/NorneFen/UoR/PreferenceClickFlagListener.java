package org.NorneFen.UoR;

import android.preference.Preference;

/**
 * Username or password clicks set signingOut. Returning false lets the normal edit dialog open.
 */
final class PreferenceClickFlagListener implements Preference.OnPreferenceClickListener {
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (preference.getKey().equals("password")) {
			SettingsActivity.signingOut = true;
		}
		else if (preference.getKey().equals("username")) {
			SettingsActivity.signingOut = true;
		}
		
		return false;
	}
}
