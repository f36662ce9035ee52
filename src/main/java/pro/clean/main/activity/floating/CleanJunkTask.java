/*
 * Runs a one-shot memory clean for the floating ball. On a worker thread it asks JunkScanner for
 * running apps, kills each app's background process and totals their sizes. Then, on the main
 * thread, it records the clean time and asks FloatWindowManager to show the top result window. The
 * two counters are written only in doInBackground and read only in onPostExecute.
 */
package pro.clean.main.activity.floating;

import android.os.AsyncTask;

import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppIconUtil;
import pro.clean.main.util.JunkScanner;

/**
 * Frees the memory of running apps off the main thread, then shows the result window on the main
 * thread.
 */
final class CleanJunkTask extends AsyncTask<Void, Void, Void> {

    final FloatWindowManager manager;

    private int itemCount;

    private long totalSize;


    CleanJunkTask(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        final List<AppInfo> list = JunkScanner.scanProcessMemory(manager.context, null, null);
        if (list != null && list.size() > 0) { // 扫描到运行的应用
            for (final AppInfo info : list) {
                AppIconUtil.killBackgroundProcess(manager.context, info.getPackName());
                // Sums getCacheSize over every listed app; for example, three apps of 10, 20 and
                // 30 MB leave itemCount 3 and totalSize 60 MB.
                totalSize += info.getCacheSize();
                itemCount++;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        MyApplication.appConfig.setSpeedTime(System.currentTimeMillis());
        // Both values must be positive; a scan that found apps whose sizes add up to zero is still
        // reported as 0, 0.
        if (itemCount > 0 && totalSize > 0) {
            manager.showTopWindow(itemCount, totalSize);
        } else {
            manager.showTopWindow(0, 0);
        }
    }
}
