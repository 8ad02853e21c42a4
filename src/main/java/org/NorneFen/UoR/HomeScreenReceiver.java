/*
 * Broadcast receiver that refreshes the home screen's sponsor and extra-link lists from each
 * intent it receives.
 */
package org.NorneFen.UoR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

final class HomeScreenReceiver extends BroadcastReceiver {
	private HomeScreen screen;
	
	HomeScreenReceiver(HomeScreen screen) { this.screen = screen; }
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		LinearLayout sponsorContainer = (LinearLayout) screen.findViewById(R.id.sponsor_list);
		LinearLayout linkContainer = (LinearLayout) screen.findViewById(R.id.extra_links_list);
		
		// Both containers are emptied before loadLinks reads the intent, so views from an earlier
		// broadcast are dropped.
		sponsorContainer.removeAllViewsInLayout();
		linkContainer.removeAllViewsInLayout();

		screen.loadLinks(intent);
	}
}
