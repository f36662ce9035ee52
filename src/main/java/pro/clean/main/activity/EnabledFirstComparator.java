/*
 * Puts apps with hasCache set ahead of the rest. The ranks are -1 and 1, so compare returns -2, 0
 * or 2 and cannot overflow.
 */
package pro.clean.main.activity;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

final class EnabledFirstComparator implements Comparator<AppInfo>
{
    final NotificationSettingLoadTask task;

    EnabledFirstComparator(NotificationSettingLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public final int compare(AppInfo first, AppInfo second) {
        int secondRank = second.isHasCache() ? -1 :1;
        int firstRank = first.isHasCache() ? -1 :1;
        return firstRank - secondRank;
    }
}
