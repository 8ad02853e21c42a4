/*
 * Downloads the institution's JSON configuration over HTTP, copies its email, timetable and
 * Twitter fields onto the shared UniDataStore, and saves the same values in the "MyPreferences"
 * shared preferences. StartupRunnable runs it on its own thread. Any failure is only logged.
 */
package org.NorneFen.UoR.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONObject;

final class InstitutionConfigFetcher implements Runnable {

    private UniDataStore dataStore;
    private Context context;

    InstitutionConfigFetcher(UniDataStore store, Context c) {
        this.dataStore = store;
        this.context = c;
    }

    @Override
    public final void run() {
        try {
            InputStream is =
                    new URL(
                            System.getProperty("uor.api", "https://api.example") + "/api/v1/institutions/RDG.json?platform=android")
                            .openStream();
            BufferedReader rd =
                    new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            int cp;
            // Reads one character at a time until end of stream; the reader already decodes UTF-8,
            // so each int read is one UTF-16 char.
            while ((cp = rd.read()) != -1) {
                sb.append((char) cp);
            }
            String jsonText = sb.toString();

            JSONObject json = new JSONObject(jsonText);
            // getBoolean and getString throw when a key is missing, so one absent field stops the
            // update: fields already assigned keep their new values, but nothing is saved to
            // preferences.
            this.dataStore.emailEnabled = json.getBoolean("email_enabled");
            this.dataStore.emailLink = json.getString("email_link");
            this.dataStore.timetableEnabled = json.getBoolean("timetable_enabled");
            this.dataStore.timetableLink = json.getString("timetable_link");
            this.dataStore.institutionTwitterName = json.getString(
                    "institution_twitter_username");
            this.dataStore.institutionTweet = json.getString("institution_last_tweet_content");
            this.dataStore.unionTwitterName = json.getString("union_twitter_username");
            this.dataStore.unionTweet = json.getString("union_last_tweet_content");

            SharedPreferences preferences =
                    this.context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Preference keys differ from the JSON keys; for example, institution_twitter_username
            // is stored as uniTwitterName, so readers must use these names.
            editor.putBoolean("emailEnabled", this.dataStore.emailEnabled);
            editor.putString("emailLink", this.dataStore.emailLink);
            editor.putBoolean("timetableEnabled", this.dataStore.timetableEnabled);
            editor.putString("timetableLink", this.dataStore.timetableLink);
            editor.putString("uniTwitterName", this.dataStore.institutionTwitterName);
            editor.putString("uniTwitterTweet", this.dataStore.institutionTweet);
            editor.putString("unionTwitterName", this.dataStore.unionTwitterName);
            editor.putString("unionTwitterTweet", this.dataStore.unionTweet);
            editor.commit();

            is.close();
        } catch (Exception ex) {
            Log.e("unirdg", String.valueOf(ex));
        }
    }
}
