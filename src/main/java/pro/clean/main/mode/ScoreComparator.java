package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

/**
 * Orders by install time, newest first, with explicit comparisons so the long values cannot
 * overflow.
 */
final class ScoreComparator implements Comparator {
    final AppSortManager owner;

    ScoreComparator(AppSortManager appSortManager) {
        this.owner = appSortManager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return appInfo2.getInstallTime() > appInfo.getInstallTime() ? 1 : appInfo2.getInstallTime() == appInfo.getInstallTime() ? 0 : -1;
    }
}
