/*
 * Shows a send result as a short toast, using the activity of the SendEmailTask that created it.
 */
package org.NorneFen.UoR.emails;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private SendEmailTask task;
	private String message;

	ToastRunnable(SendEmailTask task, String message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
	}
}
