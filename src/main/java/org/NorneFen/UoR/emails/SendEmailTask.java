/*
 * Sends the composed email for NewEmailActivity. onPreExecute copies the recipient, subject and
 * body from the form into the activity on the UI thread. doInBackground sends them with the stored
 * credentials through MailClient, and onPostExecute shows the returned text as a toast and closes
 * the activity.
 */
package org.NorneFen.UoR.emails;

import android.os.AsyncTask;
import android.widget.EditText;

import org.NorneFen.UoR.R;
import org.NorneFen.UoR.data.MailClient;

final class SendEmailTask extends AsyncTask {
	final NewEmailActivity activity;

	SendEmailTask(NewEmailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		MailClient mail = new MailClient();
		// The result is cast to String in onPostExecute and shown as the toast text.
		return mail.sendEmail(activity.username, activity.password, activity.recipient, activity.subject, activity.body);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String message = (String) result;
		activity.runOnUiThread(new ToastRunnable(this, message));
		activity.finish();
	}

	@Override
	protected final void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the background send sees the field
		// values captured here.
		EditText recipientTextField = (EditText) activity.findViewById(R.id.editText);
		EditText subjectTextField = (EditText) activity.findViewById(R.id.editText2);
		EditText bodyTextField = (EditText) activity.findViewById(R.id.editText3);
		activity.recipient = recipientTextField.getText().toString();
		activity.subject = subjectTextField.getText().toString();
		activity.body = bodyTextField.getText().toString();
	}
}
