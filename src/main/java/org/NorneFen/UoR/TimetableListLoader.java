package org.NorneFen.UoR;

import android.content.AsyncTaskLoader;
import android.content.Context;

import io.realm.Realm;

import java.util.List;

/**
 * Loads all timetable entries from Realm sorted by date and keeps the last result so it can be
 * delivered again.
 */
public final class TimetableListLoader extends AsyncTaskLoader {

    private List items;
    private Realm realm;

    public TimetableListLoader(Context context) {
        super(context);
        realm = Realm.getInstance(context); // Get a Realm instance for this thread
    }

    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    private void deliverData(List data) {
        // Test to see if we have been reset.
        if (isReset()) { }

        realm = Realm.getInstance(getContext());

        // Cached so onStartLoading can deliver again without reloading.
        items = data;

        // The loader is in a started state, so deliver the new data.
        if (isStarted()) { super.deliverResult(data); }
    }

        /****************/
       /* SUPERCLASSES */
      /****************/

    /**
     * We must implement loadInBackground() to load the data.
     * This is not run on the UI thread, so it's the place for long-running work
     * that would otherwise block the UI thread.
     *
     * Here, we are loading the stored timetable entries sorted by date.
     */
    @Override
    public final Object loadInBackground() {
        System.out.println("DataListLoader.loadInBackground");

        // Realm instances belong to the thread that opens them. This method runs on a worker
        // thread, so it opens its own instance.
        realm = Realm.getInstance(getContext());

        // Sorted by day only, since date holds midnight. Start time plays no part in the order.
        return realm.where(TimetableDatabase.class).findAllSorted("date");
    }

    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public final void deliverResult(Object data) { deliverData((List) data); }

    /**
     * Handles a client's request to start the Loader.  We must implement
     * onStartLoading(), which initiates the loading process.
     */
    @Override
    protected final void onStartLoading() {
        if (items != null) {
            // Deliver any previously loaded data immediately.
            deliverData(items);
        }

        // takeContentChanged also clears the changed flag, so one change triggers one reload.
        if (takeContentChanged() || (items == null)) {
            // If the content has changed (or if the current data
            // is null), we force a new load.
            forceLoad();
        }
    }

    /**
     * Handles a client's request to stop the Loader.  We must implement
     * onStopLoading(), which cancels the AsyncTask that loads the data.
     */
    @Override
    protected final void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to completely reset the Loader.  We must implement
     * onReset(), which is where we wipe any data (if necessary).
     */
    @Override
    protected final void onReset() {
        // Ensure the loader is stopped.
        super.onReset();
        onStopLoading();

        // Reset our reference to the data when the loader is reset.
        if (items != null) { items=null; }
    }
}
