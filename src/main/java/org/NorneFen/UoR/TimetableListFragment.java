package org.NorneFen.UoR;

import android.app.Activity;
import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import java.util.List;

/**
 * The list of TimetableView: loads the stored entries through TimetableListLoader into a
 * TimetableAdapter.
 */
public class TimetableListFragment extends ListFragment implements LoaderManager.LoaderCallbacks {

	/**
	 * The activity holding this fragment, or an EmptyFragmentHost while detached.
	 */
	private FragmentHost host = new EmptyFragmentHost();

	private TimetableAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setEmptyText("No timetable entries yet");

		adapter = new TimetableAdapter(getActivity());
		setListAdapter(adapter);

		// Start out with a progress indicator.
		setListShown(false);

		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (FragmentHost) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = new EmptyFragmentHost();
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new TimetableListLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		adapter.reloadTimetable((List) data);
		if (isResumed()) {
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		adapter.reloadTimetable(null);
	}
}
