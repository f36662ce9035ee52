/*
 * Deletes the selected system junk groups on a worker thread through the shared SystemFileManager,
 * then posts message 7 with arg1 3 from the main thread.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

final class SystemCleanTask extends AsyncTask {
    final ScanManager manager;

    SystemCleanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        this.manager.fileManager.cleanSelected(this.manager.systemItems);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.manager.handler.obtainMessage(7, 3, 0).sendToTarget();
    }
}
