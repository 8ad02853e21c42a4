package org.NorneFen.UoR;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.at;

/**
 * Posts the timetable alert. It reads the "title" and "time" string extras from the intent.
 */
public class TimetableSetNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){
        // Tapping the notification opens TimetableView.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, TimetableView.class), 0);

        at builder = new at(context);
        builder.a().a(intent.getExtras().getString("title")).b(intent.getExtras().getString("time"));
        builder.a(contentIntent);
        builder.c();
        builder.b();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means a new alert replaces one still showing.
        mNotificationManager.notify(1, builder.d());
    }
}
