/*
 * Orders apps by cache size, largest first, using > and == so the long sizes are never subtracted;
 * AppSortManager uses it for sort mode 0.
 */
package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

final class SizeComparator implements Comparator {
    final AppSortManager owner;

    SizeComparator(AppSortManager appSortManager) {
        this.owner = appSortManager;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        return appInfo2.getCacheSize() > appInfo.getCacheSize() ? 1 : appInfo2.getCacheSize() == appInfo.getCacheSize() ? 0 : -1;
    }
}
