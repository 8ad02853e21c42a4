package org.NorneFen.UoR.emails;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.NorneFen.UoR.R;

public class EmailsDetailActivity extends Activity {

	/// This is called when the activity is created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emails_detail);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			arguments.putLong("item_id", getIntent().getLongExtra("item_id", 1));
			EmailDetailFragment fragment = new EmailDetailFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction().add(R.id.emails_detail_container, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_delete) {
			return true;
		}
		
		if (id == R.id.action_reply) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
