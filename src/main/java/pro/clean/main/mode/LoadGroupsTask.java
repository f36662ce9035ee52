/*
 * Builds LockModeManager's lock data. In the background it loads installed apps, merges the stored
 * locked entries into them, prunes stale database rows, marks recommended packages as selected and
 * groups apps by selection state. On the main thread it replaces sortedGroups and lockedApps,
 * starts or stops LockService depending on whether any app is locked, and calls the
 * RefreshCallback if one is set. The hasCache flag serves as the locked marker throughout.
 */
package pro.clean.main.mode;

import android.content.Intent;
import android.os.AsyncTask;

import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.service.LockService;
import pro.clean.main.util.AppListLoader;

final class LoadGroupsTask extends AsyncTask {
    final LockModeManager owner;

    LoadGroupsTask(LockModeManager lockModeManager) {
        super();
        this.owner = lockModeManager;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        List load = AppListLoader.loadInstalledApps(this.owner.context, true, false);
        List lockedApps = AppDatabaseManager.getInstance().getLockedApps();
        // Matching uses indexOf, so it relies on AppInfo equality. A match copies the stored
        // last-used time and flags both copies, so the pruning loop below keeps that row.
        for (AppInfo appInfo : (List<AppInfo>) load) {
            int indexOf = lockedApps.indexOf(appInfo);
            if (indexOf != -1) {
                AppInfo appInfo2 = (AppInfo) lockedApps.get(indexOf);
                appInfo.setLastUsed(appInfo2.getLastUsed());
                appInfo.setHasCache(true);
                appInfo2.setHasCache(true);
            }
            if (this.owner.recommendPackages.indexOf(appInfo.getPackName()) != -1) {
                appInfo.select();
            }
        }
        // Stored entries that are still unflagged matched no installed app, so their database rows
        // are deleted.
        for (AppInfo appInfo3 : (List<AppInfo>) lockedApps) {
            if (!appInfo3.isHasCache()) {
                AppDatabaseManager.getInstance().deleteLockedApp(appInfo3);
            }
        }
        // split the apps into groups sharing the same selection state
        List remaining = new ArrayList(load);
        List groups = new ArrayList();
        while (!remaining.isEmpty()) {
            // remove(0) seeds each group and shrinks the list, so the loop ends even when no other
            // app matches.
            AppGroup appGroup = new AppGroup((AppInfo) remaining.remove(0));
            for (AppInfo appInfo : (List<AppInfo>) remaining) {
                if (appGroup.selected == appInfo.isSelected()) {
                    appGroup.apps.add(appInfo);
                }
            }
            remaining.removeAll(appGroup.apps);
            groups.add(appGroup);
        }
        // Sorting here works on the new list, off the main thread: apps by last-used time inside
        // each group, then selected groups first.
        return this.owner.sortGroups(groups);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        this.owner.lockedApps.clear();
        this.owner.sortedGroups.clear();
        if (list != null && !list.isEmpty()) {
            this.owner.sortedGroups.addAll(list);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                for (AppInfo appInfo : (List<AppInfo>) ((AppGroup) it.next()).apps) {
                    if (appInfo.isHasCache()) {
                        this.owner.lockedApps.add(appInfo);
                    }
                }
            }
        }
        if (this.owner.lockedApps.size() > 0) {
            this.owner.context.startService(new Intent(this.owner.context, LockService.class));
            LogUtil.debug("devlog", "LoadAppTask--->启动应用锁服务");
        } else {
            this.owner.context.stopService(new Intent(this.owner.context, LockService.class));
            LogUtil.debug("devlog", "LoadAppTask--->关闭应用锁服务");
        }
        if (this.owner.callback != null) {
            this.owner.callback.onChanged();
        }
    }
}
