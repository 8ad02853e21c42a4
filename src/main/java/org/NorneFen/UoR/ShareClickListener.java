/*
 * On click, opens a chooser to send a plain-text invitation with the store link, then returns true
 * to mark the click handled.
 */
package org.NorneFen.UoR;

import android.content.Intent;
import android.preference.Preference;

final class ShareClickListener implements Preference.OnPreferenceClickListener {
	private SettingsFragment fragment;
	
	ShareClickListener(SettingsFragment fragment) { this.fragment = fragment; }
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Get uniRDG free on the App Store: http://play.google.com/store/apps/details?id=org.NorneFen.UoR #unirdg @exampleapp");
		sendIntent.setType("text/plain");
		// The chooser is shown every time, even when one app is the default for text.
		fragment.startActivity(Intent.createChooser(sendIntent, "Spread the word"));
		return true;
	}
}
