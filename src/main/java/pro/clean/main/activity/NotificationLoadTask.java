/*
 * Loads the stored notifications from AppDatabaseManager off the UI thread, behind the loading
 * dialog. It then replaces the activity's items with them and hands that list to the adapter.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import java.util.List;

import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.util.LoadingDialog;

final class NotificationLoadTask extends AsyncTask<Object, Object, Object> {
    final NotificationActivity activity;

    NotificationLoadTask(NotificationActivity notificationActivity) {
        this.activity = notificationActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return AppDatabaseManager.getInstance().getNotifications();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List notifications = (List) result;
        LoadingDialog.getInstance().dismiss();
        // The list is cleared and refilled in place rather than replaced, so the adapter receives
        // the same list object on every load.
        this.activity.items.clear();
        this.activity.items.addAll(notifications);
        this.activity.adapter.setItems(this.activity.items);
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialog.getInstance().show(activity);
    }
}
