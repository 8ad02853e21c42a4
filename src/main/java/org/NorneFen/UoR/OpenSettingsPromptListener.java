/*
 * On any dialog button click, starts SettingsActivity from the held HomeScreen; the dialog and
 * button index are not used.
 */
package org.NorneFen.UoR;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsPromptListener implements DialogInterface.OnClickListener {
	private HomeScreen screen;
	
	OpenSettingsPromptListener(HomeScreen screen) { this.screen = screen; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(screen, SettingsActivity.class);
		screen.startActivity(intent);
	}
}
