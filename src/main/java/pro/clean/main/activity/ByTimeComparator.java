/*
 * Orders apps by ascending last-used time for NotificationSettingLoadTask's list, so the oldest
 * stamp comes first.
 */
package pro.clean.main.activity;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

final class ByTimeComparator implements Comparator<AppInfo>
{
    final NotificationSettingLoadTask task;

    ByTimeComparator(NotificationSettingLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public final int compare(AppInfo first, AppInfo second) {
        long firstTime = first.getLastUsed();
        long secondTime = second.getLastUsed();
        // Comparing rather than subtracting avoids overflow when a long difference is narrowed to
        // int.
        return firstTime < secondTime ? -1 : (firstTime == secondTime ? 0 : 1);
    }
}
