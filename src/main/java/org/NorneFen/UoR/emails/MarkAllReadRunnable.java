/*
 * Runs on the worker thread started by MarkReadClickListener. It clears the unread flag of every
 * stored email in a single Realm transaction, logs the unread count, then hands dismissal of the
 * dialog to the UI thread.
 */
package org.NorneFen.UoR.emails;

import io.realm.Realm;
import io.realm.RealmResults;

import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;

final class MarkAllReadRunnable implements Runnable {
	
	final EmailsListActivity activity;
	
	MarkAllReadRunnable(EmailsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A separate Realm instance is opened here because Realm instances are bound to their
		// thread; it is closed before the UI hand-off.
		Realm realm = Realm.getInstance(activity);
		RealmResults<Email> realmResults = realm.where(Email.class).findAll();
		realm.beginTransaction();
		for (int i = 0; i < realmResults.size(); i++) {
			realmResults.get(i).setUnread(false);
		}
		realm.commitTransaction();
		UniDataStore.logUnreadCount(realm);
		realm.close();

		activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
