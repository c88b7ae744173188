/*
 * The daily sale alarm. setAlarm schedules a repeating broadcast to this receiver once a day,
 * cancelAlarm removes that same alarm, and each broadcast posts a notification that opens the
 * main screen.
 */
package com.jaltavik.regg.giltredesign.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltavik.regg.giltredesign.R;
import com.jaltavik.regg.giltredesign.beta.activities.MainActivity;

public class SaleAlarm extends BroadcastReceiver {

    /**
     * A fixed id, so each day's notification replaces the previous one instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Tapping the notification opens MainActivity; with auto-cancel set, the tap also
        // dismisses it.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, notification);
    }

    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first broadcast comes one day after this call and then one every day; RTC_WAKEUP
        // wakes the device. Calling setAlarm again replaces the earlier schedule, because the
        // PendingIntent matches.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public void cancelAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling works because alarmIntent builds a PendingIntent equal to the scheduled one:
        // the same SaleAlarm target and request code 0.
        am.cancel(alarmIntent(context));
    }

    /**
     * Shared by setAlarm and cancelAlarm so both always name the same alarm.
     */
    private PendingIntent alarmIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, SaleAlarm.class), 0);
    }
}
