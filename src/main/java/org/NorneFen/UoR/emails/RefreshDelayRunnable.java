/*
 * Runs 2500 ms after a pull-to-refresh; it starts the sync on a background thread and hides the
 * spinner at once, without waiting for the sync.
 */
package org.NorneFen.UoR.emails;

final class RefreshDelayRunnable implements Runnable {
	final RefreshListener refreshListener;
	
	RefreshDelayRunnable(RefreshListener refreshListener) {
		super();
		this.refreshListener = refreshListener;
	}

	@Override
	public final void run() {
		new Thread(new RefreshFetchRunnable(this)).start();
		refreshListener.activity.refreshLayout.setRefreshing(false);
	}
}
