package org.NorneFen.UoR.emails;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import org.NorneFen.UoR.R;

public class NewEmailActivity extends Activity {

	// Variables for the email to be sent
	public String username;
	public String password;
	String recipient;
	String subject;
	String body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_email);
		setTitle("New Email");
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.container, new NewEmailFragment()).commit();
		}

		// Get the saved settings
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		username = sharedPrefs.getString("username", "");
		password = sharedPrefs.getString("password", "");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_new_email, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue;
		int id = item.getItemId();
		if (id == R.id.send_email) {
			// Send the email
			new SendEmailTask(this).execute();
			returnValue = true;
		} else {
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

}
