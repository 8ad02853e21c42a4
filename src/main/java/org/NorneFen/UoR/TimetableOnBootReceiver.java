package org.NorneFen.UoR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimetableOnBootReceiver extends BroadcastReceiver {
    /**
     * Alarms don't survive a reboot, so the timetable alerts are set again.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TimetableAlertsService.class));
    }
}
