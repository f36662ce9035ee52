/*
 * Sorts apps by last-used time, newest first, for WhitelistLoadTask. Because setChecked stamps the
 * current time on check and 0 on uncheck, the most recently whitelisted apps come first.
 */
package pro.clean.main.activity;

import java.util.Comparator;

import pro.clean.main.model.AppInfo;

final class DescendingTimeComparator implements Comparator<AppInfo>
{
  final WhitelistLoadTask task;

    DescendingTimeComparator(WhitelistLoadTask loadTask){
        this.task = loadTask;
    }

    @Override
    public final int compare(AppInfo first, AppInfo second){
        long secondTime = second.getLastUsed();
        long firstTime = first.getLastUsed();
        int result;
        if (secondTime > firstTime)
            result = 1;
        else if (secondTime == firstTime)
            result = 0;
        else
            result = -1;
        return result;
    }
}
