/*
 * Startup screen that prepares device state and then hands off to the Google join screen. onCreate
 * saves any push_url extra, asks Firebase for an instance token, loads or fetches the ad id, seeds
 * first-run settings and schedules two alarms. Half a second later, delayHandler checks the
 * phone-state permission. If it is granted, goToJoin opens GoogleJoinActivity and finishes;
 * otherwise the permission is requested and onRequestPermissionsResult either joins or quits.
 */
package com.quanerio.iclip.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import c.c.b.a.g.h;

import app.prefs.PrefsStore;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quanerio.iclip.R;
import com.quanerio.iclip.util.AlarmScheduler;
import com.quanerio.iclip.util.AppUtils;

public class IntroActivity extends RewardActivity {

    private String pushUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        handlePushUrl();

        requestInstanceId();

        // Message 1 starts the permission check after 500 ms, and onDestroy removes it so the
        // check never runs for a destroyed screen.
        delayHandler.sendEmptyMessageDelayed(1, 500);

        // An empty stored ad id starts adIdThread. Otherwise the stored value goes into
        // deviceIds[0], which GoogleJoinActivity posts as adid.
        if (PrefsStore.getAdid(this).equals("")) {
            adIdThread.start();
        } else {
            deviceIds[0] = PrefsStore.getAdid(this);
        }

        AppUtils.printKeyHashes(this);

        // This block runs only while the alarm flag is false: it sets the flag and a game count of
        // 5. Both alarms are scheduled on every launch.
        if (!PrefsStore.getAlarm(this)) {
            PrefsStore.setAlarm(this, true);
            PrefsStore.setGameCount(this, 5);
        }
        AlarmScheduler.scheduleAlarm(this, 12);
        AlarmScheduler.scheduleAlarm(this, 18);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeMessages(1);
    }

    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkPhonePermission();
            }
        }
    };


    private void handlePushUrl() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pushUrl = extras.getString("push_url");
            // An absent or empty push_url leaves the stored value as it was.
            if (!TextUtils.isEmpty(pushUrl))
                PrefsStore.setFcmPushUrl(this, pushUrl);
        }
    }

    private void requestInstanceId() {
        FirebaseInstanceId.i().b().a(new c.c.b.a.g.c_2<com.google.firebase.iid.a_2>() {
            @Override
            public void a(h<com.google.firebase.iid.a_2> task) {
                // Unless task.e() is true, the failure is logged and no token is stored.
                if (!task.e()) {
                    Log.w("zzzzzz", "getInstanceId failed", task.a());
                    return;
                }
                String deviceToken = task.b().a();
                PrefsStore.setFcmToken(IntroActivity.this, deviceToken);
            }
        });
    }

    private void goToJoin() {
        AppUtils.startClearTopActivity(this, GoogleJoinActivity.class);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        finish();
    }

    private void checkPhonePermission() {
        int hasReadPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);


        if (hasReadPermission == PackageManager.PERMISSION_GRANTED) {
            goToJoin();
        } else {
            boolean shouldProvideRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE);

            String[] perimissions = new String[]{android.Manifest.permission.READ_PHONE_STATE};

            // Both branches send the same request with code 1, and the answer arrives in
            // onRequestPermissionsResult.
            if (shouldProvideRationale) {
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        perimissions,
                        1);
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(IntroActivity.this,
                        perimissions,
                        1);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permission = "";
        int grantResult = PackageManager.PERMISSION_DENIED;

        if (requestCode == 1) {
            // If the request is cancelled, the arrays are empty, nothing runs and the screen
            // stays. A denial shows a toast and finishes, so the app cannot continue without the
            // permission.
            for (int i = 0; i < permissions.length; i++) {
                permission = permissions[i];
                grantResult = grantResults[i];
                if (permission.equals(android.Manifest.permission.READ_PHONE_STATE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        goToJoin();
                    } else {
                        Toast.makeText(this, "권한 수락을 하셔야 이용이 가능합니다.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }
}
