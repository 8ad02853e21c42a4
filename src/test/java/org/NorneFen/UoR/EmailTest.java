/*
 * Exercises the email screens and sync against the greenMail server of UniAppTestBase. deliver
 * puts messages straight into the signed-in user's mailbox, and stored() reads back what the app
 * saved in Realm, newest first. The tests cover listing and pull-to-refresh, the two-pane layout,
 * fetching a body on open, a failed fetch, sending over SMTP, following server-side flags, a wrong
 * password, and the schema check of EmailRealmProxy.
 */
package org.NorneFen.UoR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMailUtil;

import io.realm.EmailRealmProxy;
import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.NorneFen.UoR.data.UniDataStore;
import org.NorneFen.UoR.data.model.Email;
import org.NorneFen.UoR.emails.EmailDetailFragment;
import org.NorneFen.UoR.emails.EmailsDetailActivity;
import org.NorneFen.UoR.emails.EmailsListActivity;
import org.NorneFen.UoR.emails.EmailsListFragment;
import org.NorneFen.UoR.emails.NewEmailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EmailTest extends UniAppTestBase {
    /**
     * Robolectric application shared by every Realm lookup in these tests.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** Puts a message from the tutor into the user's inbox; html, when given, is its other part. */
    static void deliver(String subject, String text, String html, long sentAt) throws Exception {
        // The session only builds the message; it is never used to connect, because delivery below
        // goes straight into the user's mailbox.
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("tutor@students.example", "Dr Tutor"));
        message.setRecipients(Message.RecipientType.TO, ADDRESS);
        message.setSubject(subject);
        // sentAt is the field stored() sorts on, so the times passed in set each message's list
        // position.
        message.setSentDate(new Date(sentAt));
        if (html == null) {
            message.setText(text);
        } else {
            // With html given, the message is multipart/alternative with the plain part first and
            // the HTML part second. The sync test expects the HTML part to be what gets stored.
            MimeMultipart alternative = new MimeMultipart("alternative");
            MimeBodyPart plain = new MimeBodyPart();
            plain.setText(text);
            MimeBodyPart rich = new MimeBodyPart();
            rich.setContent(html, "text/html");
            alternative.addBodyPart(plain);
            alternative.addBodyPart(rich);
            message.setContent(alternative);
        }
        // Counts as a received message on greenMail, which the send tests rely on when checking
        // getReceivedMessages.
        greenMail.getUserManager().getUser(ADDRESS).deliver(message);
    }

    List<Email> stored() {
        // Sorted by sentAt descending (false), so 1_600_000_000_000 comes before 1_500_000_000_000
        // at index 0.
        return Realm.getInstance(app).where(Email.class).findAllSorted("sentAt", false);
    }

    /** Signs in with one message in the inbox and has the app's start sync it, body and all. */
    void syncOneEmail() throws Exception {
        signIn(PASSWORD);
        deliver("Hello", "Hi there", null, 1_600_000_000_000L);
        start(EmailsListActivity.class);
        // Waiting for non-empty contents as well as the row means the body has been fetched too,
        // so callers start from a fully synced email.
        waitUntil(() -> stored().size() == 1 && !stored().get(0).getContents().isEmpty());
    }

    /** Empties the body of the one stored email, as when it has not been fetched yet. */
    void forgetBody() {
        Realm realm = Realm.getInstance(app);
        // setContents must run inside a transaction; emptying the body makes the app treat the
        // email as not yet fetched.
        realm.beginTransaction();
        stored().get(0).setContents("");
        realm.commitTransaction();
    }

    static ListAdapter emailList(EmailsListActivity activity) {
        EmailsListFragment list = (EmailsListFragment) activity.getFragmentManager().findFragmentById(R.id.emails_list);
        // The list fills in after loading, so this waits for an adapter with at least one row
        // before handing it back.
        waitUntil(() -> list.getListAdapter() != null && !list.getListAdapter().isEmpty());
        return list.getListAdapter();
    }

    @Test
    public void emailListSyncsTheInboxAndListsNewestFirst() throws Exception {
        signIn(PASSWORD);
        deliver("Older", "one", null, 1_500_000_000_000L);
        deliver("Newer", "two", null, 1_600_000_000_000L);
        start(EmailsListActivity.class);
        waitUntil(() -> stored().size() == 2);

        // A second activity is started after the sync so its list is built from both stored rows.
        EmailsListActivity activity = start(EmailsListActivity.class);
        ListAdapter adapter = emailList(activity);
        // Row 0 is "Newer" because its sentAt 1_600_000_000_000 beats 1_500_000_000_000.
        View newest = adapter.getView(0, null, new ListView(activity));
        assertEquals("Newer", ((TextView) newest.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("Older", ((Email) adapter.getItem(1)).getSubject());
        TextView sender = newest.findViewById(R.id.tv_label);
        assertEquals("tutor@students.example", sender.getText().toString());
        assertEquals(Color.parseColor("#964BA0"), sender.getCurrentTextColor());

        deliver("Newest", "three", null, 1_700_000_000_000L);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Reads SwipeRefreshLayout's private mListener so onRefresh can be called directly, as a
        // pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Advances the main looper by 2.5 seconds so work the refresh posts with a delay up to
        // that long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitUntil(() -> stored().size() == 3);

        shadowOf(activity).clickMenuItem(R.id.read_all);
        // Mark-all-read needs confirming, so the dialog's positive button is pressed before every
        // stored email is expected read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> stored().stream().noneMatch(Email::isUnread));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenShowsTheEmailBesideTheList() {
        // The email is written straight into Realm with uuid 7, so no server or sync is involved.
        Realm realm = Realm.getInstance(app);
        realm.beginTransaction();
        Email email = realm.createObject(Email.class);
        email.setUuid(7);
        email.setSubject("Hello");
        email.setContents("<p>Hi</p>");
        realm.commitTransaction();
        EmailsListActivity activity = start(EmailsListActivity.class);
        emailList(activity);

        EmailsListFragment list = (EmailsListFragment) activity.getFragmentManager().findFragmentById(R.id.emails_list);
        shadowOf(list.getListView()).performItemClick(0);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.emails_detail_container) instanceof EmailDetailFragment);
        // On an sw600dp screen the item click fills the detail container in place, so no new
        // activity may be started.
        assertNull(nextActivity());
    }

    @Test
    public void readingAnEmailFetchesItsBodyAndMarksItRead() throws Exception {
        syncOneEmail();
        forgetBody();
        // As after a restart: the body is fetched over a new connection.
        UniDataStore.currentFolder = null;

        EmailsListActivity activity = start(EmailsListActivity.class);
        // Clicking row 0 starts EmailsDetailActivity, whose intent is then built and run below.
        shadowOf(((EmailsListFragment) activity.getFragmentManager().findFragmentById(R.id.emails_list)).getListView())
                .performItemClick(0);
        EmailsDetailActivity detail = Robolectric.buildActivity(EmailsDetailActivity.class, nextActivity()).setup().get();
        View view = detail.findViewById(R.id.emails_detail_container);
        assertEquals("Dr Tutor", ((TextView) view.findViewById(R.id.to_name)).getText().toString());
        assertEquals("From: tutor@students.example", ((TextView) view.findViewById(R.id.to_email)).getText().toString());
        assertEquals("Hello", ((TextView) view.findViewById(R.id.email_subject)).getText().toString());
        assertFalse(((TextView) view.findViewById(R.id.email_date)).getText().toString().isEmpty());
        WebView body = view.findViewById(R.id.emails_detail);
        // The body arrives through loadDataWithBaseURL once fetched, so the test waits for data
        // containing the plain text "Hi there".
        waitUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
                && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Hi there"));
        // Opening the email also clears its unread flag in Realm.
        assertFalse(stored().get(0).isUnread());
    }

    @Test
    public void aBodyThatCannotBeFetchedClosesTheLoadingDialog() throws Exception {
        syncOneEmail();
        // The detail screen finds the email by its uuid in the "item_id" extra.
        Intent open = new Intent(app, EmailsDetailActivity.class).putExtra("item_id", stored().get(0).getUuid());

        // The server goes away: the next body fetch fails, and the synced inbox loses its connection.
        greenMail.stop();
        forgetBody();
        Robolectric.buildActivity(EmailsDetailActivity.class, open).setup();
        // The first opening after the server stops must leave some contents stored before the body
        // is cleared again. The second opening then must end with the latest dialog no longer
        // showing.
        waitUntil(() -> !stored().get(0).getContents().isEmpty());
        forgetBody();
        Robolectric.buildActivity(EmailsDetailActivity.class, open).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newEmailIsSentOverSmtp() throws Exception {
        signIn(PASSWORD);
        NewEmailActivity compose = start(NewEmailActivity.class);
        ((EditText) compose.findViewById(R.id.editText)).setText("friend@students.example");
        ((EditText) compose.findViewById(R.id.editText2)).setText("Lunch?");
        ((EditText) compose.findViewById(R.id.editText3)).setText("At noon");

        shadowOf(compose).clickMenuItem(R.id.send_email);
        waitUntil(() -> "Sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(compose.isFinishing());
        // No mail was in greenMail before, so index 0 is the message just sent.
        MimeMessage sent = greenMail.getReceivedMessages()[0];
        assertEquals("Lunch?", sent.getSubject());
        assertEquals("friend@students.example", sent.getAllRecipients()[0].toString());
        assertEquals("At noon", GreenMailUtil.getBody(sent).trim());
    }

    @Test
    public void syncAddsNewMessagesFollowsSeenAndDeletedFlagsAndPrefersHtml() throws Exception {
        signIn(PASSWORD);
        deliver("Keep", "Plain words", "<p>Rich words</p>", 1_700_000_000_000L);
        deliver("Read elsewhere", "Plain only", null, 1_600_000_000_000L);
        deliver("Deleted elsewhere", "Gone", null, 1_500_000_000_000L);
        // getInstance alone starts a sync here, since no activity is launched before the wait.
        UniDataStore store = UniDataStore.getInstance(app);
        waitUntil(() -> stored().size() == 3 && stored().stream().noneMatch(e -> e.getContents().isEmpty()));
        // Sorted newest first: index 0 is "Keep" (1_700_000_000_000), whose HTML part is stored in
        // place of its plain text; index 1 is "Read elsewhere" with plain text only.
        assertEquals("<p>Rich words</p>", stored().get(0).getContents().trim());
        assertEquals("Plain only", stored().get(1).getContents().trim());
        assertTrue(stored().stream().allMatch(Email::isUnread));

        Properties properties = new Properties();
        // Trusts any certificate, so JavaMail accepts the test server's IMAPS connection.
        properties.setProperty("mail.imaps.ssl.trust", "*");
        Store mail = Session.getInstance(properties).getStore("imaps");
        mail.connect("127.0.0.1", greenMail.getImaps().getPort(), ADDRESS, PASSWORD);
        Folder inbox = mail.getFolder("INBOX");
        inbox.open(Folder.READ_WRITE);
        // Message numbers are 1-based in delivery order, so 2 is "Read elsewhere" and 3 is
        // "Deleted elsewhere".
        inbox.getMessage(2).setFlag(Flags.Flag.SEEN, true);
        inbox.getMessage(3).setFlag(Flags.Flag.DELETED, true);
        // close(false) leaves the deleted message on the server with only its DELETED flag set, so
        // the app's sync must act on the flag.
        inbox.close(false);
        mail.close();

        store.syncEmails(app);
        // After the sync, the deleted email is gone and the one marked SEEN elsewhere is read
        // locally, while "Keep" stays unread.
        waitUntil(() -> stored().size() == 2 && !stored().get(1).isUnread());
        assertEquals("Read elsewhere", stored().get(1).getSubject());
        assertTrue(stored().get(0).isUnread());
    }

    @Test
    public void wrongMailPasswordFetchesNothingAndCannotSend() throws Exception {
        signIn("wrong");
        deliver("Hello", "Hi", null, 1_600_000_000_000L);
        UniDataStore.getInstance(app);
        // A failed sign-in shows a toast, and nothing may be stored from the inbox.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, stored().size());

        NewEmailActivity compose = start(NewEmailActivity.class);
        ((EditText) compose.findViewById(R.id.editText)).setText("friend@students.example");
        shadowOf(compose).clickMenuItem(R.id.send_email);
        // The compose screen finishes even when sending fails, but without the "Sent" toast.
        waitUntil(compose::isFinishing);
        assertNotEquals("Sent", ShadowToast.getTextOfLatestToast());
        // The one received message is the one deliver put in, so nothing was sent.
        assertEquals(1, greenMail.getReceivedMessages().length);
    }

    @Test
    public void storeTableCheckRejectsAMissingOrChangedTable() {
        ImplicitTransaction transaction = new ImplicitTransaction(new HashMap<>());
        // Validation before initTable fails because the table does not exist yet.
        assertThrows(RealmMigrationNeededException.class, () -> EmailRealmProxy.validateTable(transaction));
        Table table = EmailRealmProxy.initTable(transaction);
        EmailRealmProxy.validateTable(transaction);
        // One extra column makes the count eleven-plus-one, which fails the exact count check.
        table.addColumn(ColumnType.STRING, "extra");
        assertEquals("Column count does not match",
                assertThrows(IllegalStateException.class, () -> EmailRealmProxy.validateTable(transaction)).getMessage());

        ImplicitTransaction changed = new ImplicitTransaction(new HashMap<>());
        Table wrongType = changed.getTable("class_Email");
        // Eleven columns with the right names, so the count check passes and only the type checks
        // can fail.
        String[] names = {"uuid", "fromName", "fromAddress", "subject", "toAddress", "from", "sentAt", "receivedAt",
                "fetched", "unread", "contents"};
        // Every type matches except unread, given STRING instead of BOOLEAN, so the error names
        // unread and its expected type.
        ColumnType[] types = {ColumnType.INTEGER, ColumnType.STRING, ColumnType.STRING, ColumnType.STRING,
                ColumnType.STRING, ColumnType.STRING, ColumnType.DATE, ColumnType.DATE, ColumnType.BOOLEAN,
                ColumnType.STRING, ColumnType.STRING};
        for (int i = 0; i < names.length; i++) {
            wrongType.addColumn(types[i], names[i]);
        }
        assertEquals("Invalid type 'boolean' for column 'unread'",
                assertThrows(IllegalStateException.class, () -> EmailRealmProxy.validateTable(changed)).getMessage());
    }
}
