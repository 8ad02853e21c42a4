/*
 * Click listener with an empty body; its button only dismisses the login-failed dialog.
 */
package org.NorneFen.UoR;

import android.content.DialogInterface;

final class LoginFailedDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
