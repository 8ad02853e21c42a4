/*
 * Broadcast receiver that posts a timetable notification titled from the intent's "title" extra,
 * with the "time" extra as its text; tapping it opens TimetableView and removes it.
 */
package org.NorneFen.UoR;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class TimetableSetNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent){
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, TimetableView.class), 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The intent must carry extras, or getExtras returns null and this line throws.
        builder.setSmallIcon(R.drawable.calendar).setContentTitle(intent.getExtras().getString("title")).setContentText(intent.getExtras().getString("time"));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new notification replaces the previous one instead of adding
        // another.
        mNotificationManager.notify(1, builder.build());
    }
}
