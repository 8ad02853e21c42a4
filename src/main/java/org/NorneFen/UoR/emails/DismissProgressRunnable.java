/*
 * Closes the list activity's progress dialog after MarkAllReadRunnable finishes, and is posted
 * through runOnUiThread so the dialog is touched on the UI thread.
 */
package org.NorneFen.UoR.emails;

final class DismissProgressRunnable implements Runnable {
	private MarkAllReadRunnable task;
	
	DismissProgressRunnable(MarkAllReadRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.progressDialog.dismiss();
	}
}
