/*
 * Turns each incoming push message into up to two system notifications that open IntroActivity. A
 * data payload yields a notification built from its title, body and url keys, with the url passed
 * on as the push_url extra. A notification payload yields one with a fixed resource title and its
 * body. Both builders use the same channel id, request code 0 and notification id 0, so when one
 * message carries both payloads the second notification replaces the first and its PendingIntent
 * update drops push_url.
 */
package com.quanerio.iclip.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.quanerio.iclip.R;
import com.quanerio.iclip.activity.IntroActivity;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Absent keys come back as null and are passed on unchanged, giving a notification
            // without that title, text or extra.
            showUrlNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("url"));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // This branch runs after the data branch, so its notification with id 0 is the one
            // left showing when both payloads are present.
            showMessageNotification(remoteMessage.getNotification().getBody());
        }
    }

    private void showUrlNotification(String title, String content, String url) {
        Intent notificationIntent = new Intent(this, IntroActivity.class);
        // With CLEAR_TOP, activities above an existing IntroActivity are closed and it is started
        // again with this intent.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Notification 클릭시 실행될 액티비티로 데이터 전달
        notificationIntent.putExtra("push_url", url);

        // Request code 0 is shared with showMessageNotification. FLAG_ONE_SHOT lets the intent be
        // sent only once; FLAG_UPDATE_CURRENT puts this message's url in a pending one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change that channel's
            // importance, so repeating this on every message keeps the first settings.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Id 0 is shared with showMessageNotification, so each new notification from this service
        // replaces the one shown before it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void showMessageNotification(String messageBody) {
        Intent notificationIntent = new Intent(this, IntroActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // No push_url is put here, and FLAG_UPDATE_CURRENT replaces the extras of the shared
        // request-code-0 PendingIntent, so a url from an earlier data message that is still
        // pending is removed.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.fcm_message))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendTokenToServer(token);
    }

    private void sendTokenToServer(String FCM_Token) {
        // Token upload is not implemented.
    }
}
