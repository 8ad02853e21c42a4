package org.NorneFen.UoR.emails;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import org.NorneFen.UoR.R;
import org.NorneFen.UoR.data.UniDataStore;

public class EmailsListActivity extends Activity implements OnEmailSelectedListener {

	// Whether or not the activity is in two-pane mode, i.e. running on a tablet device.
	private boolean twoPane;

	// Called by EmailsListFragment when an email has been selected
	@Override
	public final void onEmailSelected(long uuid) {
		if (twoPane) {
			// In two-pane mode, adds (or replaces) the detail fragment
			// inside the item detail container.
			Bundle arguments = new Bundle();
			arguments.putLong("item_id", uuid);
			EmailDetailFragment fragment = new EmailDetailFragment();
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction().replace(R.id.emails_detail_container, fragment).commit();
		} else {
			// In single-pane mode, starts the detail activity.
			Intent detailIntent = new Intent(this, EmailsDetailActivity.class);
			detailIntent.putExtra("item_id", uuid);
			startActivity(detailIntent);
		}
	}

	UniDataStore dataStore;
	SwipeRefreshLayout refreshLayout;
	ProgressDialog progressDialog;

	/// This is called when the activity is created.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emails_list);

		dataStore = UniDataStore.getInstance(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
		EmailsListFragment fragment = (EmailsListFragment) getFragmentManager().findFragmentById(R.id.emails_list);
		ListView listView = fragment.getListView();

		// Configure the pull down or swipe to refresh list
		listView.setOnScrollListener(new ListScrollListener(this, listView));
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(new RefreshListener(this));
		}

		// Two-pane detection
		if (findViewById(R.id.emails_detail_container) != null) {
			twoPane = true;
			EmailsListFragment listFragment = (EmailsListFragment) getFragmentManager().findFragmentById(R.id.emails_list);
			ListView listViewChoiceMode = listFragment.getListView();
			listViewChoiceMode.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu, this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.email_list_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.new_email) {
			Intent intent = new Intent(this, NewEmailActivity.class);
			startActivity(intent);
			return true;
		} else if (id == R.id.read_all) {
			new AlertDialog.Builder(this).setTitle("Mark all as read?").setPositiveButton(android.R.string.ok, new MarkReadClickListener(this)).setNegativeButton(android.R.string.cancel,
					new CancelClickListener()).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
