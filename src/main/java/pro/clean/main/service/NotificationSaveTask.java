package pro.clean.main.service;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import pro.clean.main.mode.ListenerRegistry;
import pro.clean.main.model.NotificationEntity;
import pro.clean.main.util.BitmapUtils;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Turns an intercepted notification into an image file and records it. The view is built and
 * drawn on the main thread, the file is written in the background, and the record is stored and
 * announced to the listeners on the main thread again.
 */
final class NotificationSaveTask extends AsyncTask<String, Object, String> {
    final NotificationService service;
    final String packageName;
    final StatusBarNotification sbn;
    /**
     * Made on the main thread in onPreExecute and only read in doInBackground. While it is null,
     * no file is written.
     */
    private Bitmap bitmap;

    NotificationSaveTask(NotificationService service, String packageName, StatusBarNotification sbn) {
        this.service = service;
        this.packageName = packageName;
        this.sbn = sbn;
    }

    @Override
    protected final void onPreExecute() {
        Notification notification = sbn.getNotification();
        View view;
        try {
            // The notification's own layout; newer systems keep only the builder, which makes it.
            RemoteViews contentView = notification.contentView != null ? notification.contentView
                    : Notification.Builder.recoverBuilder(service.context, notification).createContentView();
            view = contentView.apply(service.context, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to build or inflate the notification's own layout falls back to a plain
            // row, so an image is still made.
            view = buildRow(notification);
        }
        // Every saved image gets the full screen width and the service's item height.
        bitmap = BitmapUtils.captureView(view, ScreenUtil.getScreenWidth(service.context), service.itemHeight);
    }

    /**
     * A row of the app's icon with the notification's title and text.
     */
    private View buildRow(Notification notification) {
        View row = LayoutInflater.from(service.context).inflate(R.layout.notification_save_item, null);
        ImageView icon = (ImageView) row.findViewById(R.id.notification_save_icon);
        icon.setLayoutParams(new LinearLayout.LayoutParams(service.iconSize, service.iconSize));
        try {
            // The icon of the app that posted the notification. A package that cannot be found
            // gets the launcher icon.
            icon.setImageDrawable(service.context.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.drawable.ic_launcher);
        }
        // A title or text missing from extras is null, and setText shows it as empty text.
        Bundle extras = notification.extras;
        ((TextView) row.findViewById(R.id.notification_save_title)).setText(extras.getCharSequence(Notification.EXTRA_TITLE));
        ((TextView) row.findViewById(R.id.notification_save_text)).setText(extras.getCharSequence(Notification.EXTRA_TEXT));
        return row;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Only the file writing runs here, off the main thread.
        return bitmap != null ? BitmapUtils.saveBitmap(bitmap) : null;
    }

    @Override
    protected final void onPostExecute(String path) {
        // No path: the image could not be made, or another one took this second's file name.
        if (path == null) {
            return;
        }
        NotificationEntity entity = new NotificationEntity();
        entity.packageName = packageName;
        entity.path = path;
        // The date is the time the notification was posted, not the time its image was saved.
        entity.date = sbn.getPostTime();
        // Called on the main thread, so listeners may update views.
        ListenerRegistry.getInstance().addNotification(entity);
    }
}
