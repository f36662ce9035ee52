/*
 * Runs the system junk walk on a worker thread and, on the main thread, swaps its three group
 * items into the shared system list and posts message 5 with arg1 3.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

import java.util.List;

final class SystemScanTask extends AsyncTask {
    final ScanManager manager;

    SystemScanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return manager.fileManager.scanAll();
    }

    @Override
    protected final void onPostExecute(Object result) {
        final List list = (List) result;
        this.manager.systemItems.clear();
        this.manager.systemItems.addAll(list);
        this.manager.handler.obtainMessage(5, 3, 0, list).sendToTarget();
    }
}
