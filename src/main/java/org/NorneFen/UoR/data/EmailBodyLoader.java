/*
 * Extracts a displayable body string from one mail Part on a background thread, then stores it on
 * the given Email inside a Realm transaction and notifies the data store's body listener. loadBody
 * chooses by MIME type. Plain text is returned directly, and multipart/alternative prefers HTML
 * over plain text. Other multipart content yields its first non-attachment part. Any exception or
 * unmatched type yields "No Message".
 */
package org.NorneFen.UoR.data;

import android.content.Context;
import android.os.AsyncTask;

import com.sun.mail.util.QPDecoderStream;

import io.realm.Realm;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;

import org.NorneFen.UoR.data.model.Email;

final class EmailBodyLoader extends AsyncTask {
    private UniDataStore dataStore;
    private Part part;
    private Context context;
    private Email email;

    EmailBodyLoader(UniDataStore store, Part messagePart, Context c, Email currentEmail) {
        this.dataStore = store;
        this.part = messagePart;
        this.context = c;
        this.email = currentEmail;
    }

    private String loadBody() {
        try {

            // Text parts whose content comes back as a quoted-printable stream rather than a
            // String skip this branch, because the String cast would fail; they match no later
            // branch and end as "No Message".
            if (this.part.isMimeType("text/*")
                    && !(this.part.getContent() instanceof QPDecoderStream)) {
                String s = (String) part.getContent();
                return String.valueOf(s);
            } else if (this.part.isMimeType("multipart/alternative")) {
                Object content = this.part.getContent();
                if (content instanceof Multipart) {
                    // prefer html text over plain text
                    Multipart mp = (Multipart) this.part.getContent();
                    String text = null;
                    // Walks the alternatives in order: the first plain-text part is remembered, an
                    // HTML part returns at once, and any other type returns immediately. For
                    // example, parts [text/plain, text/html] yield the HTML, and [text/plain]
                    // alone yields the plain text after the loop.
                    for (int i = 0; i < mp.getCount(); i++) {
                        BodyPart bp = mp.getBodyPart(i);
                        String disposition = bp.getDisposition();
                        if (disposition != null) {
                            if (disposition.equals(Part.ATTACHMENT)) {
                                bp.getDataHandler();
                            }
                        }
                        if (bp.isMimeType("text/plain")) {
                            if (text == null) {
                                //Get plain text content if html isn't found.
                                text = bp.getContent().toString();
                            }//Don't return just yet!
                        } else if (bp.isMimeType("text/html")) {
                            String s = bp.getContent().toString();
                            if (s != null) {
                                return String.valueOf(s);
                            }
                        } else {
                            return bp.getContent().toString();
                        }
                    }
                    return text;
                } else {
                    return content.toString();
                }
            } else if (this.part.isMimeType("multipart/*")) {
                Multipart mp = (Multipart) this.part.getContent();
                String fileNames = "";
                // Attachment parts are passed over, and the first non-attachment part is returned
                // through UniDataStore.getTextContent; if every part is an attachment the method
                // ends with "No Message".
                for (int i = 0; mp != null && i < mp.getCount(); i++) {
                    MimeBodyPart bp = (MimeBodyPart) mp.getBodyPart(i);
                    if (Part.ATTACHMENT.equalsIgnoreCase(bp.getDisposition())) {
                        bp.getDataHandler();
                        fileNames += bp.getFileName() + ", ";
                        if (fileNames.length() > 1) {
                            fileNames = fileNames.substring(0, fileNames.length() - 2);
                        }
                    } else {
                        return UniDataStore.getTextContent(bp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "No Message";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBody();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground; the write to email is wrapped in begin and
        // commit because the object was created inside Realm by EmailSyncTask.
        String body = (String) result;
        Realm realm = Realm.getInstance(this.context);
        realm.beginTransaction();
        this.email.setContents(body);
        realm.commitTransaction();
        if (this.dataStore.bodyListener != null) {
            this.dataStore.bodyListener.onFetchComplete();
        }
    }


}
