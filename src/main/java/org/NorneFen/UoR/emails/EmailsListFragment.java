package org.NorneFen.UoR.emails;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

import java.util.List;

import org.NorneFen.UoR.MyApplication;
import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;

/**
 * A list fragment representing a list of Data. This fragment also supports tablet devices by allowing list items to be
 * given an 'activated' state upon selection. This helps indicate which item is currently being viewed in a {@link EmailDetailFragment}.
 * <p>
 * Activities containing this fragment MUST implement the {@link OnEmailSelectedListener} interface.
 */
public class EmailsListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

	/**
	 * The serialization (saved instance state) Bundle key representing the activated item position. Only used on tablets.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	/**
	 * The fragment's current callback object, which is notified of list item clicks.
	 */
	private OnEmailSelectedListener callbacks;

	/**
	 * A dummy implementation of the {@link OnEmailSelectedListener} interface that does nothing. Used only when this fragment is not attached to an activity.
	 */
	private static OnEmailSelectedListener emptyCallbacks = new NoOpEmailSelectedListener();
	private int activatedPosition = ListView.INVALID_POSITION;
	


	private EmailListAdapter adapter;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
	 */
	public EmailsListFragment() {
		callbacks = emptyCallbacks;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		UniDataStore.getInstance(getActivity());
		Realm.getInstance(getActivity());

		// Give some text to display if there is no data.
		setEmptyText("No emails found yet");

		// Create an empty adapter we will use to display the loaded data.
		adapter = new EmailListAdapter(getActivity());
		setListAdapter(adapter);

		// Start out with a progress indicator.
		setListShown(false);

		// Prepare the loader.  Either re-connect with an existing one, or start a new one.
		getLoaderManager().initLoader(0, null, this);

		// [START screen_view_hit]
		Tracker tracker = MyApplication.getTracker();
		tracker.setScreenName("Emails Screen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// [END screen_view_hit]
	}

	/**
	 * Initialization when the fragment and activities are attached.
	 * 
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Activities containing a list fragment must implement the callbacks interface.
		if (!(activity instanceof OnEmailSelectedListener)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}
		callbacks = (OnEmailSelectedListener) activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// This is called when a new Loader needs to be created.  This sample only has one Loader with no arguments, so it is simple.
		return new EmailsLoader(getActivity());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the active callbacks interface to the dummy implementation.
		callbacks = emptyCallbacks;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);

		// Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
		// Here we get the UUID passed into the intent
		Email item = (Email) getListAdapter().getItem(position);
		callbacks.onEmailSelected(item.getUuid());
	}

	/*
	 * For Loaders - called when the Loader has finished loading.
	 * 
	 * @see android.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.content.Loader, java.lang.Object)
	 */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Set the new data in the adapter.
		adapter.reloadEmails((List) data);
		// The list should now be shown.
		System.out.println("DataListFragment.onLoadFinished");
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	/*
	 * For Loaders - called when the last data set given to onLoadFinished() is about to be closed.
	 * 
	 * @see android.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.content.Loader)
	 */
	@Override
	public void onLoaderReset(Loader loader) {
		adapter.reloadEmails(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (activatedPosition != ListView.INVALID_POSITION) {
			// Serialize and persist the activated item position.
			outState.putInt(STATE_ACTIVATED_POSITION, activatedPosition);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restore the previously serialized activated item position.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			int position = savedInstanceState.getInt(STATE_ACTIVATED_POSITION);
			if (position == ListView.INVALID_POSITION) {
				getListView().setItemChecked(activatedPosition, false);
			} else {
				getListView().setItemChecked(position, true);
			}
			activatedPosition = position;
		}
	}
}
