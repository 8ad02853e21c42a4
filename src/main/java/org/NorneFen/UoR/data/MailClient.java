/*
 * Wraps JavaMail for the student mail account. connect opens an IMAPS store, and fetchInbox opens
 * INBOX read-only and prefetches envelope, content info, UID and flags for every message.
 * sendEmail sends one plain-text message over SMTP with STARTTLS. Each entry point first calls
 * configure, which fills host, port and account fields from system properties with defaults. store
 * and folder are public fields so callers can close them after use.
 */
package org.NorneFen.UoR.data;

import android.content.Context;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

public final class MailClient {
    private String imapHost;
    private int imapPort;
    private String username;
    private String password;
    /**
     * Set by fetchInbox and left open when it returns, as store is left connected after connect.
     */
    public Folder folder;
    public Store store;
    private String smtpHost;
    private int smtpPort;

    private void configure(String username,
            String password) {

        this.imapHost = System.getProperty("uor.imap.host", "outlook.office365.com");
        this.imapPort = Integer.getInteger("uor.imap.port", 993);
        // The student domain is appended here, so callers pass the bare username, not the full
        // address.
        this.username = username + "@students.example";
        this.password = password;

        this.smtpHost = System.getProperty("uor.smtp.host", "smtp.office365.com");
        this.smtpPort = Integer.getInteger("uor.smtp.port", 587);
    }

    public final String sendEmail(String username,
            String password, String recipient, String subject,
            String message) {
        String output;
        try {
            configure(username, password);

            // These settings are written into the JVM-wide System properties, so they persist for
            // the process; getDefaultInstance also returns the first session created in the
            // process, with the properties it was created with.
            Properties props = System.getProperties();

            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.smtp.host", this.smtpHost);
            props.put("mail.smtp.user", this.username);
            props.put("mail.smtp.password", this.password);
            props.put("mail.smtp.port", this.smtpPort);
            props.put("mail.smtp.auth", "true");
            Session session = Session.getDefaultInstance(props, null);
            // Define message
            ByteArrayDataSource ds = new ByteArrayDataSource("".getBytes(), "text/plain");
            DataHandler dh = new DataHandler(ds);
            MimeMessage msg = new MimeMessage(session);

            msg.setFrom(new InternetAddress(this.username));

            msg.setDataHandler(dh);

            MimeMultipart attachments = new MimeMultipart();

            InternetAddress addressTo = new InternetAddress(recipient);
            msg.addRecipient(Message.RecipientType.TO, addressTo);

            msg.setSubject(subject);
            msg.setContent(attachments);
            // setText after setContent replaces the empty multipart, so the message goes out as a
            // single text/plain body.
            msg.setText(message);

            Transport transport = session.getTransport("smtp");
            transport.connect(this.smtpHost, this.username, this.password);

            transport.sendMessage(msg, msg.getAllRecipients());
            transport.close();
            // Returns "Sent" on success or the exception message on failure, so callers tell the
            // outcomes apart by comparing against that string.
            output = "Sent";
        } catch (MessagingException e) {
            output = e.getMessage();
            e.printStackTrace();
        }
        return output;
    }

    public final Store connect(String username, String password) {
        Properties props = System.getProperties();
        props.setProperty("mail.store.protocol",
                "imaps");

        configure(username, password);
        try {
            Session session = Session.getDefaultInstance(props, null);
            this.store = session.getStore("imaps");
            this.store.connect(this.imapHost, this.imapPort, this.username, this.password);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        // Connection failures are only printed, so the returned store may be unconnected or null;
        // EmailSyncTask checks isConnected on it.
        return this.store;
    }

    public final Message[] fetchInbox(String username, String password, Context context) {
        Message[] messages;
        Message[] fetched;
        try {
            connect(username, password);

            this.folder = this.store.getFolder("INBOX");
            int unread = this.folder.getUnreadMessageCount();
            System.out.println("No of Unread Messages : " + unread);
            //Open Folder
            this.folder.open(Folder.READ_ONLY);
            messages = this.folder.getMessages();
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.ENVELOPE);
            fp.add(FetchProfile.Item.CONTENT_INFO);
            fp.add(UIDFolder.FetchProfileItem.UID);
            fp.add(FetchProfile.Item.FLAGS);
            // fetch pulls the listed attributes for all messages in one batch, so later subject,
            // flag and UID reads avoid a round trip per message.
            this.folder.fetch(messages, fp);
            fetched = messages;
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            fetched = new Message[0];
        } catch (MessagingException e) {
            e.printStackTrace();
            fetched = new Message[0];
        } catch (IllegalStateException e) {
            e.printStackTrace();
            try {
                new ErrorToastThread(context, e).start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            fetched = new Message[0];
        }
        return fetched;
    }
}
