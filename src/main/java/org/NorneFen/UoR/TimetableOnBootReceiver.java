package org.NorneFen.UoR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimetableOnBootReceiver extends BroadcastReceiver {
    /**
     * Runs on the main thread and returns without acting on the intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
