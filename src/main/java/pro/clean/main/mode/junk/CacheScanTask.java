/*
 * Scans app caches on a worker thread and, back on the main thread, replaces the shared cache list
 * with the result and posts message 5 with arg1 0.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

import java.util.List;

final class CacheScanTask extends AsyncTask {
    final ScanManager manager;

    CacheScanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return pro.clean.main.util.CacheManager.scanAppCaches(this.manager.context, this.manager.handler, this.manager.cancelSignal);
    }

    @Override
    protected final void onPostExecute(Object result) {
        final List list = (List) result;
        // Cleared before refilling so a repeated scan does not duplicate items.
        this.manager.cacheItems.clear();
        this.manager.cacheItems.addAll(list);
        this.manager.handler.obtainMessage(5, 0, 0, list).sendToTarget();
    }
}
