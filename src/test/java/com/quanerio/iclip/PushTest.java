/*
 * Sends three incoming pushes to the Firebase messaging service under Robolectric and checks the
 * notification each one posts. The helper receive starts the service with the push as its intent.
 * It then requires exactly one notification to be showing, and that notification's tap intent must
 * open IntroActivity. Data pushes carry title, body and url extras, and the url must come back as
 * the push_url extra of the tap intent. A notification push with only a body gets the app's
 * fcm_message string as its title.
 */
package com.quanerio.iclip;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.quanerio.iclip.activity.IntroActivity;
import com.quanerio.iclip.fcm.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private Notification receive(Intent message) {
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // This runs three times in one test and expects one notification each time, so each new
        // push must replace the earlier notification rather than add a second.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals(IntroActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        return n;
    }

    @Test
    public void dataAndNotificationMessagesPostANotificationThatOpensIntro() {
        String url = "http://service.example/event?idx=2";
        Notification data = receive(new Intent(app, FirebaseMessagingService.class)
                .putExtra("title", "새 이벤트").putExtra("body", "지금 참여하세요").putExtra("url", url));
        assertEquals("새 이벤트", shadowOf(data).getContentTitle().toString());
        assertEquals("지금 참여하세요", shadowOf(data).getContentText().toString());
        assertEquals(url, shadowOf(data.contentIntent).getSavedIntent().getStringExtra("push_url"));
        Notification next = receive(new Intent(app, FirebaseMessagingService.class).putExtra("title", "t").putExtra("url", url + "3"));
        assertEquals(url + "3", shadowOf(next.contentIntent).getSavedIntent().getStringExtra("push_url"));

        Notification plain = receive(new Intent(app, FirebaseMessagingService.class).putExtra("gcm.notification.body", "안내"));
        assertEquals(app.getString(R.string.fcm_message), shadowOf(plain).getContentTitle().toString());
        assertEquals("안내", shadowOf(plain).getContentText().toString());
    }
}
