package org.NorneFen.UoR;

import android.app.IntentService;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 *
 */
public class TimetableAlertsService extends IntentService {

    public TimetableAlertsService() {
        super("TimetableAlertsService");
    }

    /**
     * Runs on the worker thread. The service stops itself once no intents are queued.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

}
