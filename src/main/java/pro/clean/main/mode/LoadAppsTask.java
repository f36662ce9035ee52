/*
 * Loads installed apps off the main thread for AppSortManager. Back on the main thread it replaces
 * apps, sorts them by the current mode and rebuilds visibleApps before notifying listeners.
 */
package pro.clean.main.mode;

import android.os.AsyncTask;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppListLoader;

final class LoadAppsTask extends AsyncTask {
    final AppSortManager owner;

    LoadAppsTask(AppSortManager appSortManager) {
        super();
        this.owner = appSortManager;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return AppListLoader.loadInstalledApps(this.owner.context, false, true);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List<AppInfo> list = (List) obj;
        AppSortManager.loading = false;
        // A null result leaves both lists as they were, but loading is still cleared and listeners
        // are still notified.
        if (list != null) {
            this.owner.apps.clear();
            this.owner.apps.addAll(list);
            this.owner.sortApps();
            this.owner.visibleApps.clear();
            for (AppInfo appInfo : (List<AppInfo>) this.owner.apps) {
                // This filter runs after sortApps, so visibleApps keeps the sorted order.
                if (!appInfo.isNew()) {
                    this.owner.visibleApps.add(appInfo);
                }
            }
        }
        this.owner.notifyChanged();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        AppSortManager.loading = true;
    }
}
