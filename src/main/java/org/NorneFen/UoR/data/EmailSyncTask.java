/*
 * Synchronises the IMAP inbox into the local Realm store. onPreExecute tests a connection and
 * reports the result to the connection listener, starting the timetable service on success.
 * doInBackground fetches every inbox message with envelope, UID and flags. onPostExecute then
 * merges them: UIDs not yet stored become new Email rows, and known UIDs are deleted or have their
 * unread mark updated. After a non-empty sync it logs the unread count and records the sync day in
 * shared preferences.
 */
package org.NorneFen.UoR.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;

import org.NorneFen.UoR.data.model.Email;

final class EmailSyncTask extends AsyncTask {
    private UniDataStore dataStore;
    private Context context;

    EmailSyncTask(UniDataStore dataStore, Context context) {
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return new MailClient().fetchInbox(this.dataStore.getUsername(this.context),
                this.dataStore.getPassword(this.context), this.context);
    }

    @Override
    protected final void onPostExecute(Object response) {
        Message[] messages = (Message[]) response;
        MailClient client = new MailClient();
        Store mailStore = client.store;
        Folder inbox = client.folder;

        // An empty array, which fetchInbox also returns on any caught failure, skips every
        // database and preference update.
        if (messages.length > 0) {
            Realm realm = Realm.getInstance(this.context);
            // One transaction covers the whole batch, so all new and changed rows are committed
            // together after the loop.
            realm.beginTransaction();
            for (int i = 0; i < messages.length; i++) {
                long uuid;
                Message msg = messages[i];
                try {
                    Folder folder = msg.getFolder();
                    // The UID is read through the message's own folder, kept in the shared static
                    // currentFolder; that UID is what identifies an already-stored email.
                    UniDataStore.currentFolder = (UIDFolder) folder;
                    uuid = UniDataStore.currentFolder.getUID(msg);
                    RealmResults<Email> existingEmailResults =
                            realm.where(Email.class).equalTo("uuid", uuid).findAll();
                    if (existingEmailResults.isEmpty()) {
                        Email email = realm.createObject(Email.class);
                        //Only load the body of the most recent messages
                        if (i > messages.length - 25) {
                            this.dataStore.loadEmailBody(msg, email, this.context);
                        }
                        email.setUuid(uuid);
                        String emailSubject = msg.getSubject();
                        if (emailSubject == null) {
                            emailSubject = "(No subject)";
                        }
                        email.setSubject(emailSubject);
                        Address[] fromAddresses = msg.getFrom();
                        email.setFromAddress(
                                (fromAddresses == null) ? null :
                                        ((InternetAddress) fromAddresses[0]).getAddress());
                        Address[] replyToAddresses = msg.getReplyTo();
                        email.setToAddress(
                                (fromAddresses == null) ? null : ((InternetAddress) replyToAddresses[0]).getAddress());
                        String name = (fromAddresses == null) ? null :
                                ((InternetAddress) fromAddresses[0]).getPersonal();
                        // When the sender has no display name, the sender's address is used as the
                        // name.
                        name = (name == null && fromAddresses != null) ? ((InternetAddress) fromAddresses[0]).getAddress() :
                                name;
                        email.setFromName(name);
                        email.setSentAt(msg.getSentDate());
                        email.setReceivedAt(msg.getReceivedDate());
                        email.setFetched(false);
                        // Unread mirrors the server's SEEN flag as it was at fetch time.
                        email.setUnread(!msg.getFlags().contains(Flags.Flag.SEEN));
                    } else {
                        // For an existing UID, a DELETED flag removes the stored row, a SEEN flag
                        // clears its unread mark, and any other flag set leaves the row unchanged.
                        Flags flags = msg.getFlags();
                        if (flags.contains(Flags.Flag.DELETED)) {
                            Email email = existingEmailResults.first();
                            email.removeFromRealm();
                        } else if (flags.contains(Flags.Flag.SEEN)) {
                            Email email = existingEmailResults.first();
                            email.setUnread(!msg.getFlags().contains(Flags.Flag.SEEN));
                        }
                    }
                } catch (MessagingException e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
            realm.commitTransaction();

            // Logged after the commit so the count includes this batch.
            UniDataStore.logUnreadCount(realm);

            SharedPreferences preferences =
                    context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            Calendar cc = Calendar.getInstance();
            // Only the calendar day is stored, in dd-MMM-yyyy form, together with a flag showing
            // that a sync with messages has happened.
            SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
            String text = format.format(cc.getTime());
            editor.putString("lastEmailSync", text);
            editor.putBoolean("hasSyncedEmail", true);
            editor.commit();
        }

        //Close the mail client connection
        try {
            if (inbox != null && inbox.isOpen()) {
                inbox.close(true);
            }
            if (mailStore != null && mailStore.isConnected()) {
                mailStore.close();
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        //Test the connection to the mail server
        MailClient tester = new MailClient();
        // The connection test runs only when a listener is registered; on success the timetable
        // service is started as well.
        if (this.dataStore.connectionListener != null) {
            Boolean connected = tester.connect(this.dataStore.getUsername(this.context),
                    this.dataStore.getPassword(this.context))
                    .isConnected();
            if (connected) {
                this.dataStore.connectionListener.onFetchStateChanged(true);
                UniDataStore.startTimetableService(this.context);
            } else {
                this.dataStore.connectionListener.onFetchStateChanged(false);
            }
            try {
                // The test connection is closed straight away; doInBackground opens its own
                // connection for the real fetch.
                tester.store.close();
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
    }
}
