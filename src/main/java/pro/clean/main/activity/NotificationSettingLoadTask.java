/*
 * Builds the notification interception settings list. Installed apps are loaded off the UI thread.
 * Those found among the intercepted apps in AppDatabaseManager get hasCache and their stored time,
 * and stored entries matching no installed app are deleted. onPostExecute then sorts the list and
 * gives it to the adapter.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.util.AppListLoader;
import pro.clean.main.util.LoadingDialog;

final class NotificationSettingLoadTask extends AsyncTask<Object, Object, Object> {
    final NotificationSettingActivity activity;

    NotificationSettingLoadTask(NotificationSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        List<AppInfo> installedApps = AppListLoader.loadInstalledApps(activity, true, false);
        List<AppInfo> interceptedApps = AppDatabaseManager.getInstance().getInterceptedApps();

        for (AppInfo appInfo : installedApps) {
            // indexOf relies on AppInfo.equals to match an installed app to its stored entry. The
            // stored copy is flagged too, so the cleanup loop below can tell matched entries
            // apart.
            int index = interceptedApps.indexOf(appInfo);
            if (index != -1) {
                appInfo.setHasCache(true);
                appInfo.setLastUsed(interceptedApps.get(index).getLastUsed());
                interceptedApps.get(index).setHasCache(true);
            }
        }
        // Stored entries that matched no installed app are removed.
        for (AppInfo appInfo : interceptedApps) {
            if (appInfo.isHasCache()) {
                continue;
            }
            AppDatabaseManager.getInstance().deleteIntercept(appInfo);
        }

        return installedApps;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<AppInfo> installedApps = (List<AppInfo>) result;
        LoadingDialog.getInstance().dismiss();
        if (installedApps == null || installedApps.isEmpty())
            return;
        this.activity.items.clear();
        this.activity.items.addAll(installedApps);
        Collections.sort(this.activity.items, new EnabledFirstComparator(this));
        // Collections.sort is stable, so this second sort sets the final order by ascending time,
        // and the hasCache order only breaks ties between equal times.
        Collections.sort(this.activity.items, new ByTimeComparator(this));
        this.activity.adapter.setItems(this.activity.items);
    }

    @Override
    protected final void onPreExecute() {
        LoadingDialog.getInstance().show(activity);
    }
}
