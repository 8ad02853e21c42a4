/*
 * Dialog click listener that starts SettingsActivity from the HomeScreen it holds, whichever
 * button triggered it, since which is ignored.
 */
package org.NorneFen.UoR;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
	private HomeScreen screen;
	
	OpenSettingsDialogListener(HomeScreen screen) { this.screen = screen; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(screen, SettingsActivity.class);
		screen.startActivity(intent);
	}
}
