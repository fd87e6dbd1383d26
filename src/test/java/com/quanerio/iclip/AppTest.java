/*
 * Base class for the Robolectric tests. Before each test it boots the device through Device.boot,
 * points RewardActivity.activeContext at it and installs today's request key. Subclasses then
 * create members with member(), reach the backend with post and get, and drive screens with open,
 * next, text, press and run.
 */
package com.quanerio.iclip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.os.Looper;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.RewardActivity;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a booted device with the backend stand-in up, and members made through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so every member email in one run gets a distinct number.
     */
    private static final AtomicInteger members = new AtomicInteger();
    protected Context app;

    @Before
    public void boot() {
        app = Device.boot();
        RewardActivity.activeContext = app;
        RewardActivity.saltKey = key(new Date());
    }

    /** The request key as RewardActivity makes it for a day. */
    protected static String key(Date day) {
        // Locale.US keeps the yyyyMMdd digits ASCII whatever the default locale. The fixed part is
        // 24 characters, so with the eight date digits the key is 32 bytes.
        return "KEY_PLACEHOLDER_24_CHARS" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(day);
    }

    /** A new member at a join stage: "joined", "identified" or "ready" (PIN 123456); the app is logged in as it. */
    protected String member(String stage) {
        // The counter and nanoTime keep emails unique within a run and across runs against the
        // same backend.
        String email = "m" + members.incrementAndGet() + "t" + System.nanoTime() + "@gmail.com";
        // The uid sent at join, "u" plus the email's hash, is the same one stored in prefs below,
        // so the app and server agree on it.
        post("http://app-server.example/app/google_join.php", "&userid=" + email + "&uid=u" + email.hashCode() + "&adid=a&model=m&app_version=1&pm_id=");
        // Stages build on each other: every stage but joined also passes identification, and ready
        // adds the PIN.
        if (!stage.equals("joined")) get("http://service.example/identification/success?userid=" + email);
        if (stage.equals("ready")) post("http://app-server.example/app/set_pin_pwd.php", "&userid=" + email + "&pwd=123456");
        PrefsStore.setUserId(app, email);
        PrefsStore.setUid(app, "u" + email.hashCode());
        // Runs last, once the prefs hold the new login; AttendanceTest calls it again to reread
        // the member's points.
        ServerApi.requestIntro(app, email);
        return email;
    }

    protected static String post(String url, String body) {
        return call(url, body);
    }

    protected static String get(String url) {
        return call(url, null);
    }

    /**
     * A non-null body makes the request a POST through setDoOutput. Responses are read whole and
     * decoded as EUC-KR for posts and UTF-8 for gets. Any failure, including an error status that
     * makes getInputStream throw, surfaces as a RuntimeException that fails the test.
     */
    private static String call(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), body != null ? "EUC-KR" : "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start and resume, so the loads in onCreate
        // have run when it returns.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    protected static Intent next(Activity a, Class<?> c) {
        // Consumes the next started intent; if nothing was started it is null and the test fails
        // with a NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses a PIN on the shuffled keypad (number1..number10). */
    protected static void press(Activity a, String pin) {
        // For each digit, scans the ten buttons for the one now labelled with it and clicks the
        // first match; a digit with no such button is skipped.
        for (char d : pin.toCharArray())
            for (int n = 1; n <= 10; n++) {
                Button b = a.findViewById(a.getResources().getIdentifier("number" + n, "id", a.getPackageName()));
                if (b.getText().toString().equals("" + d)) { b.performClick(); break; }
            }
    }

    /** Lets the main looper run for a while, as the phone's would. */
    protected static void run(long millis) {
        // Advances the main looper's clock and runs every task due within that time, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
