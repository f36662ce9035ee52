/*
 * Takes the foreground app to be the package with the latest last-used time among the usage stats
 * of the past 1,000 seconds.
 */
package pro.clean.main.util;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

final class ForegroundAppUsageDetector extends AppDetector {
    private UsageStatsManager usageStatsManager;

    public ForegroundAppUsageDetector(Context context) {
        usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
    }

    @Override
    @SuppressLint("NewApi")
    public final String getForegroundPackage() {
        String packageName = null;
        long endTime = System.currentTimeMillis();
        // The window is 1000 * 1000 ms, about 16.7 minutes back from now, and an app not used
        // within it is not found. A null or empty result makes the method return null.
        List list = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, endTime - 1000 * 1000, endTime);
        if (list != null && list.size() > 0) {
            UsageStats currApp = null;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                UsageStats usageStats = (UsageStats) iterator.next();
                // Keeps the entry with the strictly greatest getLastTimeUsed, so on a tie the
                // earlier entry in the list wins.
                currApp = currApp == null || currApp.getLastTimeUsed() < usageStats.getLastTimeUsed() ? usageStats : currApp;
            }
            packageName = currApp.getPackageName();
        }
        return packageName;
    }
}
