/*
 * Takes one snapshot of installed apps when built and searches it by process name; a null manager
 * or a failing query leaves no snapshot, and every lookup then returns null.
 */
package pro.clean.main.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * 已安装应用查询辅助类
 */
public final class InstalledAppFinder {
    private List<ApplicationInfo> installedApps;

    public InstalledAppFinder(PackageManager manager) {
        if (manager != null) {
            try {
                installedApps = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按进程名查询应用信息
     */
    public final ApplicationInfo findAppByProcess(String processName) {
        ApplicationInfo info = null;
        if (processName != null && installedApps != null) {
            // Returns the first app whose processName matches, so with duplicates the earliest in
            // the list wins.
            for (ApplicationInfo app : installedApps) {
                if (app != null && processName.equals(app.processName)) {
                    info = app;
                    break;
                }
            }
        }
        return info;
    }
}
