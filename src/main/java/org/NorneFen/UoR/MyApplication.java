/*
 * Sets up crash reporting and verbose analytics logging when the app starts, and hands out one
 * shared analytics Tracker. getTracker needs the application context that onCreate stores, so it
 * must be called after onCreate.
 */
package org.NorneFen.UoR;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    private static Tracker tracker;
    private static Context appContext;

    @SuppressWarnings("unused")
    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Synchronized, so concurrent first calls create only one tracker from the global_tracker
     * configuration; later calls return that same one.
     */
    public static synchronized Tracker getTracker() {
        if(tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);

            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        // Stored for getTracker, which builds the tracker lazily from it.
        appContext = getApplicationContext();
    }
}
