/*
 * Keeps the app-lock state: groups of installed apps for display, the apps currently locked and
 * the recommended package names. loadRecommendedPackages must be called first, since it stores the
 * Context that lockApp, unlockApp and LoadGroupsTask use and starts the task that fills the lists.
 * Locking and unlocking update the hasCache flag, the in-memory list and the database together,
 * and start or stop LockService.
 */
package pro.clean.main.mode;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.service.LockService;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class LockModeManager {
    Context context;
    private static LockModeManager instance;
    final List recommendPackages = new ArrayList();
    final List lockedApps = new ArrayList();
    final List sortedGroups = new ArrayList();
    /**
     * Optional; LoadGroupsTask calls it after each load when it is not null.
     */
    RefreshCallback callback;

    public static synchronized LockModeManager getInstance() {
        LockModeManager lockModeManager;
        synchronized (LockModeManager.class) {
            if (instance == null) {
                instance = new LockModeManager();
            }
            lockModeManager = instance;
        }
        return lockModeManager;
    }

    /**
     * The recommended list is replaced before the task starts because the task's background loop
     * reads it to preselect apps.
     */
    public final void loadRecommendedPackages(Context context, Executor executor) {
        this.context = context;
        String[] stringArray = context.getResources().getStringArray(R.array.recommend_package_array);
        this.recommendPackages.clear();
        this.recommendPackages.addAll(Arrays.asList(stringArray));
        new LoadGroupsTask(this).executeOnExecutor(executor, new String[0]);
    }

    /**
     * Using the current time as last-used puts the newly locked app first in its group on the next
     * getGroups sort.
     */
    public final void lockApp(AppInfo appInfo) {
        appInfo.setHasCache(true);
        appInfo.setLastUsed(System.currentTimeMillis());
        this.lockedApps.add(appInfo);
        if (this.lockedApps.size() > 0) {
            this.context.startService(new Intent(this.context, LockService.class));
        }
        AppDatabaseManager.getInstance().insertLockedApp(appInfo);
    }

    public final void setCallback(RefreshCallback refreshCallback) {
        this.callback = refreshCallback;
    }

    public final boolean isLocked(String packageName) {
        for (AppInfo appInfo : (List<AppInfo>) this.lockedApps) {
            if (packageName.equals(appInfo.getPackName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-sorts in place on every call, so lock and unlock changes to last-used times show up in
     * the order.
     */
    public final List getGroups() {
        if (this.sortedGroups.size() > 0) {
            sortGroups(this.sortedGroups);
        }
        return this.sortedGroups;
    }

    /**
     * Stops at the first match across the groups in their current order and returns null when no
     * group holds the package.
     */
    public final AppInfo findItem(String packageName) {
        Iterator it = this.sortedGroups.iterator();
        AppInfo appInfo = null;
        while (it.hasNext()) {
            if (appInfo != null) {
                break;
            }
            for (AppInfo app : (List<AppInfo>) ((AppGroup) it.next()).apps) {
                if (app.getPackName().equals(packageName)) {
                    appInfo = app;
                    break;
                }
            }
        }
        return appInfo;
    }

    List sortGroups(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Collections.sort(((AppGroup) it.next()).apps, new AppScoreComparator(this));
        }
        Collections.sort(list, new GroupOrderComparator(this));
        return list;
    }

    public final void unlockApp(AppInfo appInfo) {
        appInfo.setHasCache(false);
        // A last-used time of zero sends the app to the end of its group on the next sort, and the
        // service stops once no locked app remains.
        appInfo.setLastUsed(0);
        this.lockedApps.remove(appInfo);
        if (this.lockedApps.size() <= 0) {
            this.context.stopService(new Intent(this.context, LockService.class));
        }
        AppDatabaseManager.getInstance().deleteLockedApp(appInfo);
    }
}
