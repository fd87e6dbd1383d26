/*
 * Handles each alarm broadcast: it raises the stored game count to at least five, posts a fixed
 * notification that opens IntroActivity, and then asks AlarmScheduler for the 12 and 18 o'clock
 * alarms again.
 */
package com.quanerio.iclip.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.prefs.PrefsStore;

import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.IntroActivity;
import com.quanerio.iclip.util.AlarmScheduler;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Holds the context of the latest broadcast; it is only read within onReceive.
     */
    private Context context = null;

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        context = arg0;
        int iCnt = PrefsStore.getGameCount(context); // 게임하기 횟수 추가
        // A floor, not an increment: a count of 3 becomes 5, while a count of 7 stays 7.
        if(iCnt<5) PrefsStore.setGameCount(context, 5);

        context.getResources();

        CharSequence contentTitle = "게임기회가 충전되었습니다.";
        CharSequence contentText = "아이클립게임을 통해 추가 적립하세요.";

        Intent notificationIntent = new Intent(context, IntroActivity.class);

        // Request code 0 with a plain IntroActivity intent, so FLAG_UPDATE_CURRENT keeps one
        // shared PendingIntent across alarms.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = "channel";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is the same id FirebaseMessagingService uses, so this replaces any
        // push notification still shown, and a later push replaces this one.
        notificationManager.notify(0, mBuilder.build());

        // Both hours are requested every time; scheduleAlarm skips an hour whose PendingIntent
        // already exists, which is the hour that has not fired yet.
        AlarmScheduler.scheduleAlarm(arg0, 12);
        AlarmScheduler.scheduleAlarm(arg0, 18);
    }
}
