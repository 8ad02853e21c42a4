/*
 * The OK button of the mark-all-read dialog shows an indeterminate progress dialog and stores it
 * on the activity for DismissProgressRunnable, then starts the update on a new thread.
 */
package org.NorneFen.UoR.emails;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class MarkReadClickListener implements DialogInterface.OnClickListener {
	private EmailsListActivity activity;
	
	MarkReadClickListener(EmailsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Mark all emails as read in a new thread
		activity.progressDialog = ProgressDialog.show(activity, "", "Emails marked as read", true);
		new Thread(new MarkAllReadRunnable(activity)).start();
	}
}
