package com.quanerio.iclip.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanerio.iclip.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmScheduler {

    //가장 근접한 알람시간
    public static void scheduleAlarm(Context context, int atHour) {

        // The request code is the hour, so each hour has its own PendingIntent. If one already
        // exists for that hour, nothing is scheduled; being one-shot, it is gone once its alarm fired.
        boolean alarmUp = (PendingIntent.getBroadcast(context, atHour, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) != null);
        if(alarmUp)
            return;
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, atHour, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_ONE_SHOT);

        long currentTimeMillis = System.currentTimeMillis();

        Date nextUpdateTimeDate = new Date(currentTimeMillis);
        // Current hour, 0 to 23, in the default time zone.
        int result = Integer.parseInt(new SimpleDateFormat("HH").format(nextUpdateTimeDate));

        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), atHour, 0, 0);
        // Due at atHour:00:00 today unless that hour has already begun. At 12:30, hour 12 moves to
        // tomorrow while 18 stays today. Milliseconds keep the current value.
        if ( result >= atHour ) {cal.add(Calendar.DATE, 1);}

        // Exact wake-up alarm; on API 23 and later it also fires while the device is idle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //API 23 이상
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //API 19 이상
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else {
            //API 19 미만
            alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }
}
