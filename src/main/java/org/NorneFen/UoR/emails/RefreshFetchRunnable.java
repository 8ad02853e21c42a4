/*
 * Syncs emails with the server on the background thread started by RefreshDelayRunnable, reaching
 * the activity's data store through the refresh listener.
 */
package org.NorneFen.UoR.emails;

final class RefreshFetchRunnable implements Runnable {
	private RefreshDelayRunnable delayRunnable;
	
	RefreshFetchRunnable(RefreshDelayRunnable delayRunnable) {
		super();
		this.delayRunnable = delayRunnable;
	}

	@Override
	public final void run() {
		try {
			// Fetch emails from server
			delayRunnable.refreshListener.activity.dataStore.syncEmails(delayRunnable.refreshListener.activity);
		} catch (Exception e) {
			// Errors are only printed, because the spinner was already hidden.
			e.printStackTrace();
		}
	}
}
