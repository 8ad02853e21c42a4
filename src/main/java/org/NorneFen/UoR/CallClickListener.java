/*
 * Dials a fixed number when a dialog button is pressed. onClick starts an ACTION_CALL intent for
 * "tel:" plus the number from the stored activity, whichever dialog or button fired it.
 */
package org.NorneFen.UoR;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The Call button of the phone dialogs: dials the number.
 */
final class CallClickListener implements DialogInterface.OnClickListener {
	private Activity activity;
	private String number;
	
	CallClickListener(HomeItemClickListener listener, String number) { this(listener.screen, number); }
	
	CallClickListener(Activity activity, String number) {
		this.activity = activity;
		this.number = number;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}
}
