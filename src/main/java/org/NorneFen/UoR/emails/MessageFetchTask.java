/*
 * Fetches the selected email's server message off the UI thread when no UID folder is already
 * open. It connects with the stored credentials, opens INBOX read-only and looks the message up
 * using the record's uuid as its UID. On the UI thread the message is passed to the data store,
 * which loads its body into the record.
 */
package org.NorneFen.UoR.emails;

import android.os.AsyncTask;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.UIDFolder;

import org.NorneFen.UoR.data.MailClient;

final class MessageFetchTask extends AsyncTask {
	private EmailDetailFragment fragment;

	MessageFetchTask(EmailDetailFragment emailDetailFragment) {
		super();
		fragment = emailDetailFragment;
	}

	private javax.mail.Message fetchMessage() {
		// The connected store is kept on the fragment.
		fragment.store = this.fragment.mailSession.connect(this.fragment.dataStore.username, this.fragment.dataStore.password);
		javax.mail.Message msg = null;
		try {
			Folder inbox = fragment.store.getDefaultFolder().getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
			UIDFolder uidFolder = (UIDFolder) inbox;
			msg  = uidFolder.getMessageByUID(fragment.results.first().getUuid());
		} catch (MessagingException e) {
			// Failures are only printed, and msg stays null, which is still returned and passed on
			// to onPostExecute.
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return msg;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchMessage();
	}

	@Override
	protected final void onPostExecute(Object msgObject) {
		// This is null when the background fetch failed.
		javax.mail.Message msg = (javax.mail.Message) msgObject;
		try {
			fragment.dataStore.loadEmailBody(msg, this.fragment.results.first(), this.fragment.ctx);
			
			// Closes the folder and store of a newly created MailClient, each only when it exists
			// and is open or connected.
			MailClient session = new MailClient();
			Store store = session.store;
			Folder folder = session.folder;
			try {
				if (folder != null && folder.isOpen()) {
					folder.close(true);
				}
				if (store != null && store.isConnected()) {
					store.close();
				}
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Any exception from loading the body or closing the connection is printed and not
			// rethrown.
			e.printStackTrace();
		}
	}
}
