/*
 * Handles the swipe-to-refresh gesture by posting RefreshDelayRunnable, delayed 2500 ms, to a
 * Handler on the current thread's looper.
 */
package org.NorneFen.UoR.emails;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final EmailsListActivity activity;
	
	RefreshListener(EmailsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		Log.i("uniRDG", "onRefresh called from SwipeRefreshLayout");
		// Created on the thread that delivers onRefresh, so the delayed runnable runs on that same
		// thread.
		new Handler().postDelayed(new RefreshDelayRunnable(this), 2500);
	}
}
