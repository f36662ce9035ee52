/*
 * Reports the foreground package by asking the usage-stats detector first, and the running-app
 * detector only when that returns null. Both detectors are built once in the constructor from the
 * same context.
 */
package pro.clean.main.util;

import android.content.Context;

final class ForegroundAppDetector extends AppDetector {
    private RunningAppDetector fallbackDetector;
    private ForegroundAppUsageDetector usageStatsDetector;

    public ForegroundAppDetector(Context context) {
        fallbackDetector = new RunningAppDetector(context);
        usageStatsDetector = new ForegroundAppUsageDetector(context);
    }

    @Override
    public final String getForegroundPackage() {
        String packageName = usageStatsDetector.getForegroundPackage();
        if (packageName != null) {
            return packageName;
        }
        return fallbackDetector.getForegroundPackage();
    }
}
