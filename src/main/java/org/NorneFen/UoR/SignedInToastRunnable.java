/*
 * Runnable that shows a short "You are signed in!" toast on its SettingsActivity.
 */
package org.NorneFen.UoR;

import android.widget.Toast;

final class SignedInToastRunnable implements Runnable {
	private SettingsActivity activity;
	
	SignedInToastRunnable(SettingsActivity activity) { this.activity = activity; }
	
	public final void run() {
		Toast.makeText(activity, "You are signed in!", Toast.LENGTH_SHORT).show();
	}
}
