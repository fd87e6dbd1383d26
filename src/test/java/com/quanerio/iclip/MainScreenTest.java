/*
 * Tests MainActivity for a "ready" member. open sets the help-seen flag and the stored push URL
 * before building, because main reads both when it starts. The tests cover the values shown once
 * the server data arrives, and a shake opening the purchased coupons. They also cover the update
 * dialog sending an old versionCode to the market page, the review dialog and two-second
 * double-back exit, and the first run opening help plus the stored push page only once.
 */
package com.quanerio.iclip;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.*;
import com.quanerio.iclip.util.AppUtils;
import com.quanerio.iclip.util.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private ActivityController<MainActivity> open(boolean helpSeen, String pushUrl) {
        PrefsStore.setHelp(app, helpSeen);
        PrefsStore.setFcmPushUrl(app, pushUrl);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void mainShowsMemberGoodsTimeClipAndFoundPointsAndShakeOpensMyCoupons() throws Exception {
        // The displayed name is the part of the member's email before '@'.
        String name = member("ready").split("@")[0];
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Registers an accelerometer so main has a sensor to listen to; otherwise hasListener and
        // the shake below could not pass.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = open(true, "").get();
        String points = AppUtils.formatPoints(3000);
        // The points arrive in the background, so this polls up to 50 times (about 100 ms sleep
        // plus run(100) each) and then asserts, so a timeout reports the last text.
        for (int i = 0; i < 50 && !points.equals(text(main, R.id.txt_userPoint)); i++) { Thread.sleep(100); run(100); }
        assertEquals(points, text(main, R.id.txt_userPoint));
        assertEquals(name + "님", text(main, R.id.txt_userName));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_sp_goods)).getAdapter().getItemCount());
        assertEquals(3, ((ListView) main.findViewById(R.id.lv_hot_coupon)).getAdapter().getCount());
        assertEquals("타임클립 아메리카노", text(main, R.id.tv_time_clip_title));
        // The time-clip list must have been fetched through the TLS path.
        assertTrue(BackendServer.overTls.contains("/app/get_time_clip_list.php"));
        assertEquals(AppUtils.formatPoints(1000), text(main, R.id.tv_time_clip_selprice));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_okcash_point).getVisibility());
        assertEquals(name + "님의 사용가능한 OK캐시백", text(main, R.id.txt_okcashMain));
        assertEquals(AppUtils.formatPoints(1250) + "를 찾았습니다.", text(main, R.id.txt_okcashSub));
        // Calling the version check directly must give "001", and at this version no dialog and no
        // screen are expected.
        assertEquals("001", ServerApi.checkAppVersion(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        assertTrue(shadowOf(sensors).hasListener(main));
        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A reading at rest comes first, and after a 350 ms gap a jump from 0 to 100 on every axis
        // is the shake that must start BuyCouponListActivity.
        main.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{0, 0, 0}).build());
        Thread.sleep(350);
        main.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[]{100, 100, 100}).build());
        assertEquals(BuyCouponListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderAppIsToldTheUpdateMessageAndSentToThePackagesStorePage() {
        member("ready");
        // Sets the installed versionCode to 0, so the check at start sees an older app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        MainActivity main = open(true, "").get();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("새로운 버전이 나왔습니다. 업데이트 후 이용해주세요.", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(10);
        // The positive button must open this package's store page and close main.
        assertEquals("market://details?id=com.quanerio.iclip", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstBackAsksForReviewThenBackTwiceWithinTwoSecondsExits() throws Exception {
        member("ready");
        // With the review flag false, the first back press must show the review dialog and set the
        // flag even before the dialog is answered.
        PrefsStore.setReview(app, false);
        MainActivity main = open(true, "").get();
        main.onBackPressed();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("아이클립은 소중한 리뷰를\n기다리고 있어요 ^^", shadowOf(review).getMessage().toString());
        assertTrue(PrefsStore.getReview(app));
        review.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Counts toasts so far, so the two back presses below can be shown to add exactly two
        // exit-warning toasts.
        int toasts = ShadowToast.shownToastCount();
        main.onBackPressed();
        assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms passes the two-second window, so the next press warns again instead of
        // exiting. Only the press after it, within the window, finishes.
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunOpensHelpAndStoredPushOpensOnce() {
        member("ready");
        ActivityController<MainActivity> main = open(false, "http://service.example/event?idx=2");
        // The push page is started before help, so the first intent taken is the push one.
        Intent push = shadowOf(main.get()).getNextStartedActivity();
        Intent help = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HelpDescActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(FcmWebviewActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("http://service.example/event?idx=2", push.getStringExtra("url"));
        // The stored URL is cleared once used, so pausing and resuming starts nothing new.
        assertEquals("", PrefsStore.getFcmPushUrl(app));
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
