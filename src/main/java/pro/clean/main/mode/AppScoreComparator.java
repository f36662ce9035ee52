/*
 * Orders AppInfo items by last-used time, newest first, comparing the longs with > and == instead
 * of subtracting them; LockModeManager.sortGroups applies it inside each group.
 */
package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

final class AppScoreComparator implements Comparator {
    final LockModeManager owner;

    AppScoreComparator(LockModeManager lockModeManager) {
        this.owner = lockModeManager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return appInfo2.getLastUsed() > appInfo.getLastUsed() ? 1 : appInfo2.getLastUsed() == appInfo.getLastUsed() ? 0 : -1;
    }
}
