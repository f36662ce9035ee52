package pro.clean.main.mode.junk;

import android.os.AsyncTask;

import pro.clean.main.mode.FileScanner;

/**
 * Clean task for type 2; per-item progress is left to FileScanner through the handler and cancel
 * signal passed in.
 */
final class ThumbnailCleanTask extends AsyncTask {
    final ScanManager manager;

    ThumbnailCleanTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        FileScanner.getInstance().deleteItems(this.manager.apkItems, this.manager.handler, this.manager.cancelSignal);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Message 7 with arg1 2 marks the apk clean as finished.
        this.manager.handler.obtainMessage(7, 2, 0).sendToTarget();
    }
}
