/*
 * Loads installed apps for WhitelistActivity off the UI thread and merges them with the stored
 * process whitelist (mode 0) or cache whitelist (any other mode). Matched apps get the stored time
 * and the running or ignored flag, and stored entries with no installed match are deleted. The
 * list is sorted newest first, and onPostExecute replaces the activity's items and refreshes the
 * adapter.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.util.AppListLoader;
import pro.clean.main.util.LoadingDialog;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class WhitelistLoadTask extends AsyncTask<Object, Object, Object>
{
    final WhitelistActivity activity;

    WhitelistLoadTask(WhitelistActivity whitelistActivity)
    {
        this.activity = whitelistActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params){
        List<AppInfo> installedApps = AppListLoader.loadInstalledApps(this.activity, false, false);
        List<AppInfo> savedList;
        if (this.activity.mode == 0)
            savedList = AppDatabaseManager.getInstance().getProcessWhitelist();
        else
            savedList = AppDatabaseManager.getInstance().getCacheWhitelist();
        for (AppInfo appInfo : installedApps){
            // Matching uses AppInfo.equals. The stored copy is flagged as well, so the cleanup
            // loop can find entries that matched nothing.
            int index = savedList.indexOf(appInfo);
            if (index != -1){
                AppInfo savedInfo = savedList.get(index);
                appInfo.setLastUsed(savedInfo.getLastUsed());
                if (this.activity.mode == 0){
                    appInfo.setRunning(true);
                    savedInfo.setRunning(true);
                }
                else {
                    appInfo.setIgnored(true);
                    savedInfo.setIgnored(true);
                }
            }
        }

        // Stored entries that matched no installed app are removed.
        for (AppInfo appInfo : savedList){
            if (this.activity.mode == 0){
                if (!appInfo.isRunning())
                    AppDatabaseManager.getInstance().deleteProcessWhitelist(appInfo);
                continue;
            }
            if (!appInfo.isIgnored())
                AppDatabaseManager.getInstance().deleteCacheWhitelist(appInfo);
        }
        // Sorting happens on the background thread, so onPostExecute only copies the result into
        // items.
        Collections.sort(installedApps, new DescendingTimeComparator(this));
        return installedApps;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List list = (List) result;
        LoadingDialog.getInstance().dismiss();
        this.activity.items.clear();
        this.activity.items.addAll(list);
        // The empty view is set only after loading, so the empty message does not appear while the
        // list is still being filled.
        this.activity.listView.setEmptyView(this.activity.findViewById(R.id.whitelist_empty));
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute()
    {
        LoadingDialog.getInstance().show(this.activity);
    }
}
