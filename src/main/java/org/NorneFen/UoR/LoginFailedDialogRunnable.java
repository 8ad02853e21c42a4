/*
 * Runnable that shows a dialog telling the user the login failed; it builds UI, so it must run on
 * the activity's main thread.
 */
package org.NorneFen.UoR;

import android.app.AlertDialog;

final class LoginFailedDialogRunnable implements Runnable {
	private SettingsActivity activity;
	
	LoginFailedDialogRunnable(SettingsActivity activity) { this.activity = activity; }
	
	public final void run() {
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle("Uh oh!")
			.setMessage("We couldn't log you in - are you sure you entered your credentials correctly?")
			.setPositiveButton(android.R.string.yes, new LoginFailedDialogListener()).show();
	}
}
