/*
 * Holds one shared list of installed apps and a copy of it without new apps; LoadAppsTask refills
 * both on each load. Sorting follows sortMode through SizeComparator or ScoreComparator, and each
 * change ends in notifyChanged to the registered UpdateCallbacks. loadApps must run before
 * reloadApps or getSortLabel, since it sets the Context that both use.
 */
package pro.clean.main.mode;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import pro.clean.main.model.AppInfo;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class AppSortManager {
    private static AppSortManager instance;
    /**
     * Set true by LoadAppsTask before it starts and false when its result arrives, including a
     * null result.
     */
    public static boolean loading = false;
    Context context;
    final List apps = new ArrayList();
    /**
     * Holds the apps whose isNew is false and is rebuilt only after a load, so setSortMode does
     * not reorder it.
     */
    final List visibleApps = new ArrayList();
    private final List callbacks = new ArrayList();
    /**
     * 0 sorts by cache size and 1 by install time; it starts at 0. Each load sorts by the current
     * mode.
     */
    private int sortMode;

    public static AppSortManager getInstance() {
        if (instance == null) {
            instance = new AppSortManager();
        }
        return instance;
    }

    final void sortApps() {
        if (this.sortMode == 0) {
            Collections.sort(this.apps, new SizeComparator(this));
        } else if (this.sortMode == 1) {
            Collections.sort(this.apps, new ScoreComparator(this));
        }
    }

    /**
     * Passing the current mode does nothing; otherwise apps is re-sorted and listeners are told.
     * For example, going from 0 to 1 reorders apps by install time, newest first.
     */
    public final void setSortMode(int mode) {
        if (mode != this.sortMode) {
            this.sortMode = mode;
            sortApps();
            notifyChanged();
        }
    }

    public final void loadApps(Context context, Executor executor) {
        this.context = context;
        new LoadAppsTask(this).executeOnExecutor(executor, new String[0]);
    }

    public final void removeApp(AppInfo appInfo) {
        this.apps.remove(appInfo);
        this.visibleApps.remove(appInfo);
        notifyChanged();
    }

    public final void registerCallback(UpdateCallback updateCallback) {
        this.callbacks.add(updateCallback);
    }

    public final void unregisterCallback(UpdateCallback updateCallback) {
        this.callbacks.remove(updateCallback);
    }

    public final List getApps() {
        return this.apps;
    }

    public final List getVisibleApps() {
        return this.visibleApps;
    }

    public final String getSortLabel() {
        switch (this.sortMode) {
            case 0:
                return this.context.getString(R.string.uninstall_sort_0);
            case 1:
                return this.context.getString(R.string.uninstall_sort_1);
            default:
                // Unknown modes show the mode 0 label.
                return this.context.getString(R.string.uninstall_sort_0);
        }
    }

    public final void reloadApps() {
        new LoadAppsTask(this).execute(new String[0]);
    }

    public final void notifyChanged() {
        for (Object callback : this.callbacks) {
            ((UpdateCallback) callback).onChanged();
        }
    }
}
