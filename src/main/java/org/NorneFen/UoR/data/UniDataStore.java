/*
 * Process-wide singleton that holds institution configuration and mail credentials and starts the
 * app's background work. Creating the instance launches StartupRunnable on a new thread, which
 * syncs email and fetches configuration. The configuration fields stay null until
 * InstitutionConfigFetcher assigns them. Static helpers start the timetable service and link
 * cache, log the unread count and pull text from mail parts, while loadEmailBody and syncEmails
 * hand work to the async tasks.
 */
package org.NorneFen.UoR.data;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.UIDFolder;

import org.NorneFen.UoR.TimetableService;
import org.NorneFen.UoR.data.model.Email;

public final class UniDataStore {

    /**
     * Filled in by InstitutionConfigFetcher from the JSON configuration; null until that finishes.
     */
    public Boolean emailEnabled;
    public String emailLink;
    public Boolean timetableEnabled;
    public String timetableLink;
    public String institutionTwitterName;
    public String institutionTweet;
    public String unionTwitterName;
    public String unionTweet;
    /**
     * Set by EmailSyncTask to the folder of the message it is currently processing.
     */
    public static UIDFolder currentFolder;
    private static UniDataStore instance = null;
    /**
     * Read directly by the async tasks, which skip the callback when it is null.
     */
    FetchStateListener connectionListener;
    FetchCompleteListener bodyListener;
    public String username;
    public String password;

    /**
     * Only the first getInstance call runs this, so startup happens once per process unless
     * startSync is called again.
     */
    private UniDataStore(Context context) {
        startSync(context);
    }

    /**
     * Reads line by line, appending a newline after every line including the last, and closes the
     * reader in every case; an IOException is printed and the text read so far is returned.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = r.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized UniDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new UniDataStore(context);
        }
        return instance;
    }

    public static void logUnreadCount(Realm realm) {
        Log.e("uniRDG", "Unread Email Count: " + realm.where(Email.class).equalTo("unread", true).findAll().size());
    }

    static String getTextContent(Part messagePart)
            throws IOException, MessagingException {
        String body = "";
        // String content is returned trimmed; for a multipart, only the first sub-part's raw
        // stream is read, and an empty multipart or any other content type yields an empty string.
        if (messagePart.getContent() instanceof String) {
            body = (String) messagePart.getContent();
        } else if (messagePart.getContent() instanceof Multipart) {
            Multipart multipart = (Multipart) messagePart.getContent();
            if (multipart.getCount() > 0) {
                Part firstPart = multipart.getBodyPart(0);
                try {
                    InputStream is = firstPart.getInputStream();
                    if (!(is instanceof BufferedInputStream)) {
                        is = new BufferedInputStream(is);
                    }
                    body = readStream(is);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return body.trim();
    }

    public static void startTimetableService(Context context) {
        Intent i = new Intent(context, TimetableService.class);
        context.startService(i);
    }

    public static void startSyncing(Context context) {
        LinkCache.getInstance(context);
    }

    public final void loadEmailBody(Part part, Email email, Context context) {
        // Registers handlers for text, multipart and rfc822 content on the default command map
        // before loading, so getContent can turn those types into Strings and Multipart objects.
        MailcapCommandMap mc = (MailcapCommandMap) CommandMap.getDefaultCommandMap();
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap(
                "multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(mc);
        new EmailBodyLoader(this, part, context, email).execute();
    }

    public final void setConnectionListener(FetchStateListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public final void setBodyListener(FetchCompleteListener bodyListener) {
        this.bodyListener = bodyListener;
    }

    public final synchronized void startSync(final Context context) {
        //Run the startup work on a background thread
        Thread startupThread = new Thread(new StartupRunnable(this, context, context));
        startupThread.start();
    }

    public final Boolean hasCredentials(Context context) {
        // getPassword returns an empty string when nothing is stored, so this is false until a
        // non-empty password is saved.
        return !(getPassword(context) == null || getPassword(context).isEmpty());
    }

    /**
     * Each call rereads the default shared preferences and overwrites the public field with the
     * result.
     */
    public final String getUsername(Context c) {
        username = PreferenceManager.getDefaultSharedPreferences(c)
                .getString("username", "");
        return username;
    }

    public final String getPassword(Context c) {
        password = PreferenceManager.getDefaultSharedPreferences(c)
                .getString("password", "");
        return password;
    }

    public final void syncEmails(Context context) {
        //Sync the email data.
        new EmailSyncTask(this, context).execute();
    }


}
