/*
 * Shows one stored email, found in Realm by matching the "item_id" argument against the uuid
 * field, and marks it read in a write transaction. If the stored body is empty, onCreate shows a
 * progress dialog, registers this fragment as the data store's body listener, and asks for the
 * body. It uses the data store's currently open folder when that supports UIDs, and otherwise runs
 * MessageFetchTask, which opens the inbox on a new connection. onFetchComplete then loads the body
 * into the WebView and closes the dialog. onCreateView fills the header and body from the same
 * record, and onDestroy closes the Realm that onCreate opened.
 */
package org.NorneFen.UoR.emails;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.mail.UIDFolder;

import org.NorneFen.UoR.MyApplication;
import org.NorneFen.UoR.R;
import org.NorneFen.UoR.data.FetchCompleteListener;
import org.NorneFen.UoR.data.MailClient;
import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;

/**
 * A fragment representing a single Email detail screen.
 * This fragment is either contained in a {@link org.NorneFen.UoR.emails.EmailsListActivity} in two-pane mode (on tablets) or a
 * {@link EmailsDetailActivity} on handsets.
 */
public final class EmailDetailFragment extends Fragment implements FetchCompleteListener {
	/**
	 * Activity context, used for the progress dialog and passed on to the body load.
	 */
	Context ctx;
	private Realm realm;
	private Email mItem;
	private View rootView;
	/**
	 * MessageFetchTask reads the first element of this result, so it must be set before that task
	 * runs.
	 */
	RealmResults<Email> results;
	/**
	 * MessageFetchTask connects through this client and keeps the resulting store in the field
	 * below.
	 */
	MailClient mailSession;
	Store store;
	/**
	 * Supplies the credentials for MessageFetchTask and loads the fetched body into the record.
	 */
	UniDataStore dataStore;

	@Override
	public final void onFetchComplete() {
		// Acts only while the loading dialog is up, that is, after onCreate started a body
		// download; once the dialog is dismissed, later calls change nothing.
		if (progressDialog.isShowing()) {
			((WebView) rootView.findViewById(R.id.emails_detail)).loadDataWithBaseURL("", mItem.getContents(), "text/html", "UTF-8", "");
			progressDialog.dismiss();
		}
	}

	private ProgressDialog progressDialog;
	private UIDFolder folder;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
	 */
	public EmailDetailFragment() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realm = Realm.getInstance(getActivity());
		dataStore = UniDataStore.getInstance(getActivity());
		mailSession = new MailClient();
		ctx = getActivity();
		if (getArguments().containsKey("item_id")) {
			RealmQuery<Email> query = realm.where(Email.class);
			// The uuid doubles as the server message UID, because the lookups below pass it to
			// getMessageByUID.
			query.equalTo("uuid", getArguments().getLong("item_id"));
			results = query.findAll();
			if (results.first().getContents().isEmpty()) {
				// The body has not been downloaded yet
				progressDialog = new ProgressDialog(ctx);
				progressDialog.setTitle("Loading");
				progressDialog.setMessage("Loading Email");
				progressDialog.show();
				// Registered before the fetch starts so the data store can report the finished
				// body through onFetchComplete.
				dataStore.setBodyListener(this);

				// Reuses the folder the data store already holds when it supports UIDs, so no new
				// connection is opened.
				folder = UniDataStore.currentFolder;
				if (folder instanceof UIDFolder) {
					try {
						Message m = folder.getMessageByUID(results.first().getUuid());
						dataStore.loadEmailBody(m, results.first(), ctx);
					} catch (MessagingException e) {
						// On a failed lookup the dialog is closed so the screen is not left
						// blocked, and the body stays empty.
						e.printStackTrace();
						progressDialog.dismiss();
					}

				} else {
					// No UID folder is open, so the message is fetched over a new connection off
					// the UI thread.
					MessageFetchTask messageFetch = new MessageFetchTask(this);
					messageFetch.execute();
				}

			}

			// Taken after the fetch request, so onCreateView shows whatever contents the record
			// holds at that moment.
			mItem = results.first();
		}
		// Opening an email marks it read, and Realm only accepts changes inside a write
		// transaction.
		realm.beginTransaction();
		mItem.setUnread(false);
		realm.commitTransaction();

		// [START screen_view_hit]
		Tracker tracker = MyApplication.getTracker();
		tracker.setScreenName("Email Detail Screen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// [END screen_view_hit]
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Pairs with the Realm.getInstance call in onCreate.
		realm.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_emails_detail, container, false);
		// The rootView is kept so onFetchComplete can later load the body into this same WebView.
		if (mItem != null) {
			((TextView) rootView.findViewById(R.id.to_name)).setText(mItem.getFromName());
			((TextView) rootView.findViewById(R.id.to_email)).setText("From: " + mItem.getFromAddress());
			((TextView) rootView.findViewById(R.id.email_subject)).setText(mItem.getSubject());
			((TextView) rootView.findViewById(R.id.email_date)).setText(DateUtils.getRelativeTimeSpanString(mItem.getSentAt().getTime(), System.currentTimeMillis(), 1));
			((WebView) rootView.findViewById(R.id.emails_detail)).loadDataWithBaseURL("", mItem.getContents(), "text/html", "UTF-8", "");
		}
		return rootView;
	}
}
