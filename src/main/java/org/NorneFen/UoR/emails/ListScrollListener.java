/*
 * Enables swipe-to-refresh only when the email list sits fully at the top, so pulling down
 * mid-list scrolls the list instead of refreshing it.
 */
package org.NorneFen.UoR.emails;

import android.widget.AbsListView;
import android.widget.ListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
	private EmailsListActivity activity;
	private ListView listView;

	ListScrollListener(EmailsListActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The top offset of the first visible row, or 0 when there are no rows, so an empty list
		// still allows refresh; a row partly scrolled off gives a negative top and disables it.
		int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
		if (activity.refreshLayout != null) {
			activity.refreshLayout.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
		}
	};

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
