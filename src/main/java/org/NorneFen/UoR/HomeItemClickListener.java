/*
 * Handles a click on a home-screen item, choosing the action by its type. A "button" item switches
 * views on the HomeScreen by label, and "url" and "web" open WebViewActivity. An "app" item
 * launches an installed package, "email" composes mail and "phone" asks before calling. All five
 * values are fixed at construction. target holds the URL, package name, address or number that the
 * chosen branch uses, and only the phone branch reads message.
 */
package org.NorneFen.UoR;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

final class HomeItemClickListener implements View.OnClickListener {
	final HomeScreen screen;
	private final String label;
	private final String type;
	private final String target;
	private final String message;
	
	public HomeItemClickListener(HomeScreen screen, String label, String type,  String target, String message) {
		this.screen = screen;
		this.label = label;
		this.type = type;
		this.target = target;
		this.message = message;
	}
	
	@Override
    public final void onClick(View v) {
		if (type.equals("button")) {
			if (label == "Email") { screen.openEmails(); }
			else if (label == "Timetable") { screen.openTimetable(); }
			else if ((label == "Resources") || (label == "RUSU")) {
				// Resources and RUSU hide and empty the home button list before handing the label
				// to screen.toggleLinkList.
				LinearLayout buttonList = (LinearLayout) screen.findViewById(R.id.linear_list);
				
				buttonList.setVisibility(View.GONE);
				buttonList.removeAllViewsInLayout();
				
				screen.toggleLinkList(label);
			}
		}
		else if ((type.equals("url")) || (type.equals("web"))) {
			Intent intent = new Intent(screen, WebViewActivity.class);
			intent.putExtra("url", target);
			intent.putExtra("name", label);
			screen.startActivity(intent);
		} 
		else if (type.equals("app")) {
			// Opens the installed app. When none is found, opens its store page through the market
			// scheme instead, or says that no store app can open it.
			Intent intent = screen.getPackageManager().getLaunchIntentForPackage(target);
			
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				screen.startActivity(intent);
			} 
			else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://details?id=" + target));
				try {
					screen.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(screen, "No app store found to get " + label, Toast.LENGTH_LONG).show();
				}
			}
		} 
		else if (type.equals("email")) {
			// target is the mailto address; the subject is prefilled with the word Subject and the
			// chooser lets the user pick a mail app.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", target, null));
			intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
			screen.startActivity(Intent.createChooser(intent, "Send Email"));
		} 
		else if (type.equals("phone")) {
			String number = target;
			String dialogMsg = "Call this number?";
			
			// A null or empty message falls back to the default prompt, so message "" shows "Call
			// this number?".
			if ((message!=null) && !message.isEmpty()) { dialogMsg = message; }
			
			AlertDialog dialog = new AlertDialog.Builder(screen)
				.setTitle(number)
				.setMessage(dialogMsg)
				.setPositiveButton("Call", new CallClickListener(this, number))
				.setNegativeButton(android.R.string.no, new NoButtonDialogListener())
				.show();
		}
    }
}
