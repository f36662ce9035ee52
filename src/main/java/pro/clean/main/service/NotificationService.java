/*
 * Listens to posted notifications and, while the notification switch is on, cancels clearable ones
 * from apps that AppDatabaseManager marks as intercepted, then hands them to NotificationSaveTask.
 * When one of this app's own notifications is removed, it starts LockService again.
 */
package pro.clean.main.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lb.library.DisplayUtil;
import com.lb.library.LogUtil;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.onenumber.cleanerr.ramcpu.R;

@SuppressLint("NewApi") 
public class NotificationService extends NotificationListenerService {

    Context context;
    
    int itemHeight;
    
    int iconSize;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the superclass binder, through which the system delivers the notification
        // callbacks.
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Not a foreground service: the same system call as startForeground(0, null) on SDK 22.
        stopForeground(true);
        // Set here and read in onNotificationPosted, so those callbacks depend on onCreate having
        // run.
        context = getApplicationContext();
        iconSize = DisplayUtil.getIconSize(context);
        itemHeight = (int) context.getResources().getDimension(R.dimen.notifi_item_height);
    }
    
    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
    
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Non-clearable notifications and this app's own are left alone.
        if (null != sbn && sbn.isClearable() && MyApplication.appConfig.isNotificationSwitch()) {
            String packageName = sbn.getPackageName();
            if (!context.getPackageName().equals(packageName)) {
                if (AppDatabaseManager.getInstance().isIntercepted(packageName)) {
                    // The notification is removed from the shade first; the StatusBarNotification
                    // is still passed to the save task, which runs on AsyncTask's default
                    // executor.
                    cancelNotification(packageName, sbn.getTag(), sbn.getId());
                    new NotificationSaveTask(NotificationService.this, packageName, sbn).execute(new String[0]);
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        if (this.getPackageName().equals(packageName)) {
            // 重新启动锁服务
            LogUtil.info("devlog", "--->重新启动应用锁服务");
            startService(new Intent(getApplicationContext(), LockService.class));
        }
    }
}
