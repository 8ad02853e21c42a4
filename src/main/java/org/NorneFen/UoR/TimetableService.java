package org.NorneFen.UoR;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.ParserException;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStart;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * IntentService that downloads the timetable feed and saves it as calendar.ics. It then replaces
 * every Realm timetable entry with the parsed events and starts TimetableAlertsService; a failed
 * download changes nothing. Each intent is handled on one worker thread.
 */
public class TimetableService extends IntentService {

    public TimetableService(){
        super("TimetableService");
    }

    @Override
    protected void onHandleIntent(Intent intent){
        //read the stored credentials
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Null when not yet set. String.valueOf at the credentials step turns null into the text
        // "null".
        String username = sharedPref.getString("username", null);
        String password = sharedPref.getString("password", null);

        try {
            //create credentials
            HttpClient httpclient = new DefaultHttpClient();
            UsernamePasswordCredentials creds = new UsernamePasswordCredentials(String.valueOf(username), String.valueOf(password));

            //add credentials and create data object
            URI timetableUri = new URI(System.getProperty("uor.timetable.url", "https://www.reading.ac.uk/mytimetable/m"));
            ((AbstractHttpClient) httpclient).getCredentialsProvider().setCredentials(new AuthScope(timetableUri.getHost(), AuthScope.ANY_PORT), creds);
            HttpGet getref = new HttpGet();

            //attempt to get timetable
            getref.setURI(timetableUri);
            HttpResponse resp = httpclient.execute(getref);
            // A refused sign-in or a server error leaves calendar.ics as it was.
            if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("Timetable download failed: " + resp.getStatusLine());
            }

            //create both input and output streams
            InputStream in = new BufferedInputStream(resp.getEntity().getContent());
            // MODE_PRIVATE replaces any earlier calendar.ics, and the file stays private to this
            // app.
            FileOutputStream filestream = openFileOutput("calendar.ics", MODE_PRIVATE);
            byte[] buffer = new byte[5400];

            //store results in a file
            int bytesread;
            while ((bytesread = in.read(buffer)) != -1) {
                filestream.write(buffer, 0, bytesread);
            }

            //close streams
            filestream.flush();
            filestream.close();
            in.close();

        } catch( IOException e ){
            // A failed download keeps the stored entries and their alerts.
            e.printStackTrace();
            return;
        } catch (URISyntaxException e ){
            e.printStackTrace();
            return;
        }

        CalendarBuilder builder = new CalendarBuilder();
        Calendar calendar = null;

        try {
            // Read from the app's files directory, where openFileOutput wrote calendar.ics.
            calendar = builder.build(openFileInput("calendar.ics"));

        } catch(IOException e) {
            e.printStackTrace();
        } catch (ParserException e) {
            e.printStackTrace();
        }

        // Null when the file is missing or cannot be parsed. The alerts service is still started
        // below.
        if (calendar != null) {
            //create a new realm object
            Realm realmTimetable = Realm.getInstance(this);

            //empty the database
            realmTimetable.beginTransaction();
            // Entries are cleared only once the new calendar has been downloaded and parsed.
            realmTimetable.where(TimetableDatabase.class).findAll().clear();
            realmTimetable.commitTransaction();

            // Ids are sequential strings in feed order: "0", "1", "2", and so on. Only events are
            // entries: a time zone or other component has no start of its own.
            int i=0;
            for (Component event : (Iterable<Component>) calendar.getComponents(Component.VEVENT)) {
                // One transaction per event, so events already committed remain if a later one
                // fails.
                realmTimetable.beginTransaction();
                TimetableDatabase entry = realmTimetable.createObject(TimetableDatabase.class);

                Date day = null;

                SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
                SimpleDateFormat dayFormatter = new SimpleDateFormat("yyyy-MM-dd");

                // Casts assume every event carries DTSTART and DTEND.
                DtStart startElement = (DtStart)event.getProperty("DTSTART");
                DtEnd endElement = (DtEnd)event.getProperty("DTEND");

                String dateString = dayFormatter.format(startElement.getDate());
                Date newDate = startElement.getDate();
                long newTime = newDate.getTime();
                // 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
                long difference = 30 * 60 * 1000;
                // Alert fires 30 minutes before the start, e.g. a 09:15 start gives 08:45.
                Date notificationTime = new Date(newTime - difference);

                try{
                    // Formatting as yyyy-MM-dd and parsing back drops the time. This leaves
                    // midnight of the start day in the default time zone.
                    day = dayFormatter.parse(dateString);
                } catch (ParseException e){
                    e.printStackTrace();
                }

                entry.setTid(String.valueOf(i));
                // Each event needs SUMMARY, LOCATION and DESCRIPTION, since getProperty returns
                // null for a missing one.
                entry.setTitle(event.getProperty("SUMMARY").getValue());
                entry.setLocation(event.getProperty("LOCATION").getValue());
                entry.setDescription(event.getProperty("DESCRIPTION").getValue());
                // Start and end are stored as HH:mm text in the default time zone.
                entry.setTimeStart(timeFormatter.format(startElement.getDate()));
                entry.setTimeEnd(timeFormatter.format(endElement.getDate()));
                entry.setDate(day);
                entry.setAlertTime(timeFormatter.format(notificationTime));

                realmTimetable.commitTransaction();
                i++;
            }
            realmTimetable.close();
        }
        else{
            Log.e("Calendar object error", "calendar object is null");
        }
        startService(new Intent(this, TimetableAlertsService.class));
    }
}
