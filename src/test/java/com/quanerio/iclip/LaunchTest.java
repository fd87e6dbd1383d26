/*
 * Tests IntroActivity started with a push_url extra. Start-up must save the URL and an FCM token
 * to PrefsStore, schedule two alarms, set the game count to 5 and request READ_PHONE_STATE.
 * Granting the permission with request code 1 must open GoogleJoinActivity and finish. Refusing it
 * must show a toast, start no explicit screen and finish.
 */
package com.quanerio.iclip;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.GoogleJoinActivity;
import com.quanerio.iclip.activity.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    private IntroActivity launch() {
        Intent push = new Intent(app, IntroActivity.class).putExtra("push_url", "http://service.example/event?idx=1");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, push).setup().get();
        // run(600) lets delayed start-up steps complete before the tests inspect preferences,
        // alarms and the permission request.
        run(600);
        return intro;
    }

    @Test
    public void launchStoresPushUrlAndTokenArmsAlarmsAsksPermissionThenOpensJoin() {
        IntroActivity intro = launch();
        assertEquals("http://service.example/event?idx=1", PrefsStore.getFcmPushUrl(app));
        assertFalse(PrefsStore.getFcmToken(app).isEmpty());
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertEquals(5, PrefsStore.getGameCount(app));
        ShadowActivity screen = shadowOf(intro);
        assertArrayEquals(PHONE, screen.getLastRequestedPermission().requestedPermissions);

        // Robolectric only records the permission request, so the test gives the answer by calling
        // the callback itself with request code 1.
        intro.onRequestPermissionsResult(1, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GoogleJoinActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void refusedPermissionSaysItIsNeededAndCloses() {
        IntroActivity intro = launch();
        intro.onRequestPermissionsResult(1, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("권한 수락을 하셔야 이용이 가능합니다.", ShadowToast.getTextOfLatestToast());
        // Drains every started intent and requires each to have no component, so a refusal may
        // start implicit intents but never an explicit screen.
        for (Intent next; (next = shadowOf(intro).getNextStartedActivity()) != null; ) assertNull(next.getComponent());
        assertTrue(intro.isFinishing());
    }
}
