package org.NorneFen.UoR;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;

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
     * Runs on the worker thread. Sets an alarm for each stored entry still to come, at its alert
     * time on its day, which has TimetableSetNotification post the entry's title and time. The
     * service stops itself once no intents are queued.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        RealmResults<TimetableDatabase> lectures = Realm.getInstance(this).where(TimetableDatabase.class).findAll();

        for (int i = 0; i < lectures.size(); i++) {
            TimetableDatabase lecture = lectures.get(i);
            String[] alertTime = lecture.getAlertTime().split(":");
            Calendar alert = Calendar.getInstance();
            alert.setTime(lecture.getDate());
            alert.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alertTime[0]));
            alert.set(Calendar.MINUTE, Integer.parseInt(alertTime[1]));

            if (alert.getTimeInMillis() > System.currentTimeMillis()) {
                Intent notification = new Intent(this, TimetableSetNotification.class);
                notification.putExtra("title", lecture.getTitle());
                notification.putExtra("time", lecture.getTimeStart() + " - " + lecture.getTimeEnd());
                // One request code an entry, so each entry keeps its own alarm.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alert.getTimeInMillis(),
                        PendingIntent.getBroadcast(this, i, notification, 0));
            }
        }
    }

}
