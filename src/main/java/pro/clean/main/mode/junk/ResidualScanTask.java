/*
 * Measures running processes through JunkScanner on a worker thread with the shared context,
 * handler and cancel signal.
 */
package pro.clean.main.mode.junk;

import android.os.AsyncTask;

import java.util.List;

/**
 * Scan task for type 1; the JunkScanner result becomes the process list.
 */
final class ResidualScanTask extends AsyncTask {
    final ScanManager manager;

    ResidualScanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return pro.clean.main.util.JunkScanner.scanProcessMemory(this.manager.context, this.manager.handler, this.manager.cancelSignal);
    }

    @Override
    protected final void onPostExecute(Object result) {
        final List list = (List) result;
        // On the main thread the process list is cleared and refilled, so ItemDeleteTask sees only
        // the latest scan, then message 5 with arg1 1 is posted.
        this.manager.processItems.clear();
        this.manager.processItems.addAll(list);
        this.manager.handler.obtainMessage(5, 1, 0, list).sendToTarget();
    }
}
