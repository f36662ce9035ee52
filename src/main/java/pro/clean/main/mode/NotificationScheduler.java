/*
 * Schedules and cancels a one-shot broadcast alarm with the action action_show_notification.
 * setContext must run first, since it supplies both the context and the alarm manager.
 */
package pro.clean.main.mode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import pro.clean.main.activity.base.MyApplication;

public final class NotificationScheduler
{
    private static NotificationScheduler instance;
    private Context context;
    private AlarmManager alarmManager;

    public static synchronized NotificationScheduler getInstance()
    {
        if(instance == null)
        {
            instance = new NotificationScheduler();
        }
        return instance;
    }

    public final void setContext(Context context)
    {
        this.context = context;
        // alarmManager stays null if the service lookup returns null; schedule and cancel then do
        // nothing with the alarm.
        alarmManager = (AlarmManager)context.getSystemService("alarm");
    }

    public final void scheduleNotification()
    {
        // Fire two days from now
        long triggerAt = System.currentTimeMillis() + 172800000L;
        // The delay above is 172800000 ms, which is 48 hours. Request code 0 and the bare action
        // make this PendingIntent match the one built in cancelNotification, and setting an alarm
        // with it again replaces the earlier one.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, new Intent("action_show_notification"), 0);
        if(alarmManager != null)
        {
            // The alarm wakes the device at that wall-clock time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingintent);
            // The running flag is set only when an alarm manager exists; cancelNotification leaves
            // the flag untouched.
            MyApplication.appConfig.setNotifiRuning(true);
        }
    }

    public final void cancelNotification()
    {
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, new Intent("action_show_notification"), 0);
        if(alarmManager != null)
        {
            alarmManager.cancel(pendingintent);
        }
    }
}
