/*
 * Clears every app cache on a worker thread through CacheManager, then reports the cache list as
 * cleaned with message 6 and signals completion with message 7, both with arg1 0 for the cache
 * type.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

final class CacheCleanTask extends AsyncTask {
    final ScanManager manager;

    CacheCleanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        pro.clean.main.util.CacheManager.clearAllCaches(this.manager.context);
        this.manager.handler.obtainMessage(6, 0, 0, this.manager.cacheItems).sendToTarget();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.manager.handler.obtainMessage(7, 0, 0).sendToTarget();
    }
}
