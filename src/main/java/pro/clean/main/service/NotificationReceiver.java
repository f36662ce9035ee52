/*
 * On each "action_show_notification" broadcast, while message notifications are enabled, posts one
 * of two notifications in turn and then has NotificationScheduler cancel and schedule the next
 * one. The stored message type chooses which notification appears and is flipped before posting,
 * so the speed and rubbish notifications alternate.
 */
package pro.clean.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.SpeedActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.NotificationScheduler;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the setting is off, nothing is posted and nothing is rescheduled here.
        if (MyApplication.appConfig.isNotifiMessage() && null != intent) {
            String action = intent.getAction();
            if (action.equals("action_show_notification")) {
                // Example: stored type 0 shows the speed notification and stores 1. The next
                // broadcast sees 1, shows the rubbish notification and stores 0.
                if (MyApplication.appConfig.getNotifiMessageType() == 0) {
                    MyApplication.appConfig.setNotifiMessageType(1);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.drawable.ic_app);
                    builder.setContentTitle(context.getResources().getString(R.string.notification_speed_title));
                    builder.setContentText(context.getResources().getString(R.string.notification_speed_message));
                    // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so
                    // a tap opens the task built now.
                    builder.setContentIntent(
                            PendingIntent.getActivities(context, 0, buildTaskIntents(context, 0),
                                    PendingIntent.FLAG_CANCEL_CURRENT));
                    NotificationManager noticationMgr = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = builder.build();
                    // Assigning replaces the flags set by the builder, so the notification is
                    // dismissed when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Both branches use id 1, so a new notification replaces the previous one
                    // rather than stacking.
                    noticationMgr.notify(1, notification);
                } else {
                    MyApplication.appConfig.setNotifiMessageType(0);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                    builder.setSmallIcon(R.drawable.ic_app);
                    builder.setContentTitle(context.getResources().getString(R.string.notification_rubbish_title));
                    builder.setContentText(context.getResources().getString(R.string.notification_rubbish_message));
                    builder.setContentIntent(
                            PendingIntent.getActivities(context, 0, buildTaskIntents(context, 1),
                                    PendingIntent.FLAG_CANCEL_CURRENT));
                    NotificationManager noticationMgr = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = builder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    noticationMgr.notify(1, notification);
                }

                // Runs after either branch, so every posted notification is followed by a fresh
                // schedule.
                NotificationScheduler.getInstance().cancelNotification();
                NotificationScheduler.getInstance().scheduleNotification();
            }
        }
    }

    /**
     * Builds the back stack for a tap: ActivityMain as the root of a cleared task, then the target
     * on top, so Back returns to the main screen. Type 0 opens SpeedActivity; any other value
     * opens RubbishActivity.
     */
    private static Intent[] buildTaskIntents(Context context, int notificationType) {
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, ActivityMain.class));
        if (notificationType == 0) {
            intents[1] = new Intent(context, SpeedActivity.class);
        } else {
            intents[1] = new Intent(context, RubbishActivity.class);
        }
        return intents;
    }
}
