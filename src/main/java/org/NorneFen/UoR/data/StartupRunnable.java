/*
 * Background startup sequence: if a password is stored it syncs email and starts the timetable
 * service. It then always calls UniDataStore.startSyncing and runs the institution config fetch on
 * a new thread. Exceptions are caught and printed.
 */
package org.NorneFen.UoR.data;

import android.content.Context;

final class StartupRunnable implements Runnable {
    private UniDataStore dataStore;
    private Context context;
    private Context appContext;

    StartupRunnable(UniDataStore store, Context context, Context appContext) {
        this.dataStore = store;
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        try {
            // hasCredentials checks only the password, so a blank username still triggers a sync.
            if (dataStore.hasCredentials(context)) {
                //Sync to get new email.
                UniDataStore.getInstance(appContext).syncEmails(context);

                //Start up the timetable service
                UniDataStore.startTimetableService(context);
            }
            UniDataStore.startSyncing(context);
            new Thread(
                    new InstitutionConfigFetcher(UniDataStore.getInstance(appContext),
                            context)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
