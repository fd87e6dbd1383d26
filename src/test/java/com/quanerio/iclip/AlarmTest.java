/*
 * Drives the alarm receiver and scheduler inside Robolectric and checks their effects through
 * shadows. The first test calls AlarmReceiver.onReceive directly and then inspects the game count,
 * the shown notifications and the alarms left armed. The second schedules both alarms through
 * AlarmScheduler, fires one through the shadow alarm manager and checks that rearming leaves
 * exactly two.
 */
package com.quanerio.iclip;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.prefs.PrefsStore;

import com.quanerio.iclip.activity.IntroActivity;
import com.quanerio.iclip.receiver.AlarmReceiver;
import com.quanerio.iclip.util.AlarmScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AlarmTest extends AppTest {

    @Test
    public void alarmTopsPlaysUpToFiveNotifiesAndRearmsNoonAndSixPm() {
        // Count 3 is raised to 5 while 7 is left alone, so the receiver tops up to five and does
        // not lower a larger count.
        PrefsStore.setGameCount(app, 3);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(5, PrefsStore.getGameCount(app));
        PrefsStore.setGameCount(app, 7);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(7, PrefsStore.getGameCount(app));

        // After both receives only one notification is present, and its tap intent opens
        // IntroActivity.
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("게임기회가 충전되었습니다.", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(IntroActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        List<ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            // The request code doubles as the alarm's hour. The expected time is that hour on the
            // hour today, or tomorrow once the hour is reached: at 14:20 the 12 alarm is due
            // tomorrow at 12:00 and the 18 alarm today at 18:00. Times are compared in whole
            // seconds.
            int hour = shadowOf(alarm.operation).getRequestCode();
            Calendar due = Calendar.getInstance();
            int now = due.get(Calendar.HOUR_OF_DAY);
            due.set(Calendar.HOUR_OF_DAY, hour);
            due.set(Calendar.MINUTE, 0);
            due.set(Calendar.SECOND, 0);
            if (now >= hour) due.add(Calendar.DATE, 1);
            assertEquals("alarm for " + hour, due.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        }
    }

    @Test
    public void aFiredAlarmIsArmedAgainAndTheOtherIsNotDoubled() {
        AlarmScheduler.scheduleAlarm(app, 12);
        AlarmScheduler.scheduleAlarm(app, 18);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (shadowOf(alarm.operation).getRequestCode() == 12) alarms.fireAlarm(alarm);
        // A short idle of the main looper lets the delivered broadcast be handled before the
        // checks.
        run(10);
        assertEquals(5, PrefsStore.getGameCount(app));
        List<ScheduledAlarm> armed = alarms.getScheduledAlarms();
        // Two alarms with different request codes means the fired 12 alarm was armed again and the
        // 18 alarm was not added twice.
        assertEquals(2, armed.size());
        assertNotEquals(shadowOf(armed.get(0).operation).getRequestCode(), shadowOf(armed.get(1).operation).getRequestCode());
    }
}
