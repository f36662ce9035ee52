/*
 * Loads apk entries through the FileScanner singleton on a worker thread with the shared handler
 * and cancel signal.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

import java.util.List;

import pro.clean.main.mode.FileScanner;

/**
 * Scan task for type 2; the FileScanner result becomes the apk list.
 */
final class JunkScanTask extends AsyncTask {
    final ScanManager manager;

    JunkScanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return FileScanner.getInstance().loadApks(this.manager.handler, this.manager.cancelSignal);
    }

    @Override
    protected final void onPostExecute(Object result) {
        final List list = (List) result;
        // On the main thread the shared apk list is replaced, not appended to, before message 5
        // with arg1 2 carries the same list.
        this.manager.apkItems.clear();
        this.manager.apkItems.addAll(list);
        this.manager.handler.obtainMessage(5, 2, 0, list).sendToTarget();
    }
}
