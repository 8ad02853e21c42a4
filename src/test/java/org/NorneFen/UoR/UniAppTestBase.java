package org.NorneFen.UoR;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.NorneFen.UoR.data.LinkCache;
import org.NorneFen.UoR.data.UniDataStore;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.UniServer;

/**
 * Runs the app under Robolectric with the stand-in API and timetable server and GreenMail on this
 * machine, the app's settings pointed at them, and does the system's part for started services.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class UniAppTestBase {
    static final String USER = "ab123456";
    static final String PASSWORD = "secret";
    static final String ADDRESS = USER + "@students.example";

    static UniServer server;
    static GreenMail greenMail;

    @Before
    public void startServers() throws Exception {
        if (server == null) {
            server = new UniServer(0, new File("src/test/resources/server"));
            greenMail = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] {ServerSetupTest.SMTP, ServerSetupTest.IMAPS}));
            greenMail.start();
        }
        greenMail.reset();
        greenMail.setUser(ADDRESS, ADDRESS, PASSWORD);
        apiAt(server.getPort());
        System.setProperty("uor.timetable.url", "http://localhost:" + server.getPort() + "/mytimetable/m");
        System.setProperty("uor.imap.host", "127.0.0.1");
        System.setProperty("uor.imap.port", String.valueOf(greenMail.getImaps().getPort()));
        System.setProperty("uor.smtp.host", "127.0.0.1");
        System.setProperty("uor.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        System.setProperty("mail.imaps.ssl.trust", "*");
        // GreenMail marks a message seen when its body is read from a read-only folder, which an
        // IMAP server doesn't do; peeking keeps it from that.
        System.setProperty("mail.imaps.peek", "true");
        forgetStores();
        UniDataStore.currentFolder = null;
        // Analytics hits stay on this machine.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
    }

    /** The app's stores are process-wide: forgetting them starts the app afresh. */
    static void forgetStores() throws Exception {
        for (Class<?> singleton : new Class<?>[] {UniDataStore.class, LinkCache.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void apiAt(int port) {
        System.setProperty("uor.api", "http://localhost:" + port);
    }

    static void signIn(String password) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("username", USER).putString("password", password).commit();
    }

    static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Does the system's part: runs the next service that the app started, to its end. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runStartedService(Class<T> expected) throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        T service = Robolectric.buildService(expected, intent).create().startCommand(0, 1).get();
        if (service instanceof IntentService) {
            waitUntil(() -> shadowOf(service).isStoppedBySelf());
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        return service;
    }
}
