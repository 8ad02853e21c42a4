/*
 * Checks the timetable path from end to end. download signs in and calls UniDataStore.getInstance,
 * then runs the TimetableService this queues, which fills Realm and calendar.ics. The tests then
 * read the stored entries, the day-grouped list in TimetableView, and the alarms and notifications
 * from TimetableAlertsService, including its restart on boot. A last test checks that a wrong
 * password leaves the earlier download untouched. Each service runs through runStartedService,
 * which fails if a different service is next in line.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import org.NorneFen.UoR.data.UniDataStore;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class TimetableTest extends UniAppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** Signs in and has the app start, which downloads the timetable. */
    void download() throws Exception {
        signIn(PASSWORD);
        // Getting the store plays the app's start; runStartedService below fails unless the next
        // started service is TimetableService.
        UniDataStore.getInstance(app);
        runStartedService(TimetableService.class);
    }

    List<TimetableDatabase> entries() {
        // Sorted by tid, the order the tests index into.
        return Realm.getInstance(app).where(TimetableDatabase.class).findAllSorted("tid");
    }

    static long at(String time) throws Exception {
        // Parses a local time in the default time zone to epoch milliseconds, matching the form
        // the stored dates and alarms are compared in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }

    @Test
    public void signedInStartDownloadsAndStoresTheTimetable() throws Exception {
        download();

        assertTrue(new File(app.getFilesDir(), "calendar.ics").exists());
        assertEquals(3, entries().size());
        TimetableDatabase first = entries().get(0);
        assertEquals("Algorithms", first.getTitle());
        assertEquals("Palmer 1.09", first.getLocation());
        assertEquals("Lecture\nweek 1", first.getDescription());
        assertEquals("09:15", first.getTimeStart());
        assertEquals("10:15", first.getTimeEnd());
        // The alert time is 30 minutes before the 09:15 start.
        assertEquals("08:45", first.getAlertTime());
        assertEquals(at("2099-01-05 00:00"), first.getDate().getTime());
        // Entries are stored at midnight of their day; the third falls a day later, so the first
        // two share a day.
        assertEquals(at("2099-01-06 00:00"), entries().get(2).getDate().getTime());
        // The download must have queued TimetableAlertsService next, or this run fails.
        runStartedService(TimetableAlertsService.class);
    }

    @Test
    public void timetableListsEntriesByDayWithOneHeaderADay() throws Exception {
        download();

        TimetableView view = start(TimetableView.class);
        TimetableListFragment list = (TimetableListFragment) view.getFragmentManager().findFragmentById(R.id.timetable_list);
        waitUntil(() -> list.getListAdapter() != null && list.getListAdapter().getCount() == 3);
        ListAdapter adapter = list.getListAdapter();
        ListView parent = list.getListView();
        View[] rows = {adapter.getView(0, null, parent), adapter.getView(1, null, parent), adapter.getView(2, null, parent)};
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.timetable_date).getVisibility());
        // Row 1 falls on the same day as row 0, so its date header is hidden; row 2 starts the
        // next day and shows one.
        assertEquals(View.GONE, rows[1].findViewById(R.id.timetable_date).getVisibility());
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.timetable_date).getVisibility());
        assertEquals(new SimpleDateFormat("EEE dd MMM").format(at("2099-01-06 00:00")),
                ((TextView) rows[2].findViewById(R.id.timetable_date)).getText().toString());
        assertEquals("Databases", ((TextView) rows[1].findViewById(R.id.timetable_label)).getText().toString());
        assertEquals("JJ Thomson", ((TextView) rows[1].findViewById(R.id.timetable_location)).getText().toString());
        // The newline in the stored description Lecture\nweek 1 is not shown, giving Lectureweek
        // 1.
        assertEquals("Lectureweek 1", ((TextView) rows[0].findViewById(R.id.timetable_description)).getText().toString());
        // The start and end times are joined with a spaced dash.
        assertEquals("13:00 - 14:00", ((TextView) rows[1].findViewById(R.id.timetable_time)).getText().toString());
    }

    @Test
    public void alertsAreSetPerEntryPostTheNotificationAndComeBackAfterBoot() throws Exception {
        download();
        runStartedService(TimetableAlertsService.class);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One alarm per stored entry, three in all.
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(at("2099-01-05 08:45"), first.getTriggerAtMs());
        // Firing the earliest alarm's PendingIntent and idling posts its notification.
        first.operation.send();
        idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Algorithms", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("09:15 - 10:15", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens TimetableView.
        assertEquals(TimetableView.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The boot broadcast must start TimetableAlertsService again, which the next line checks
        // and runs.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        runStartedService(TimetableAlertsService.class);
    }

    @Test
    public void wrongTimetablePasswordKeepsTheEntriesAndCalendar() throws Exception {
        download();
        // The calendar from the good download, to compare byte for byte after the failed one.
        byte[] calendar = Files.readAllBytes(new File(app.getFilesDir(), "calendar.ics").toPath());
        signIn("wrong");
        UniDataStore.startTimetableService(app);
        // Queued alert-service starts ahead of it are dropped, so the next run finds
        // TimetableService.
        while (shadowOf(app).peekNextStartedService().getComponent().getClassName().equals(TimetableAlertsService.class.getName())) {
            shadowOf(app).getNextStartedService();
        }
        runStartedService(TimetableService.class);
        assertEquals(3, entries().size());
        assertArrayEquals(calendar, Files.readAllBytes(new File(app.getFilesDir(), "calendar.ics").toPath()));
    }
}
