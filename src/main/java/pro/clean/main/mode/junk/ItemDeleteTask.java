/*
 * Runs the process clean on a worker thread, then posts message 7 with arg1 1 from the main thread
 * once the loop ends.
 */
package pro.clean.main.mode.junk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lb.library.CancelSignal;

import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.AppIconUtil;

/**
 * Clean task for type 1; walks the process list and stops the background processes of each
 * selected package, one message 6 per package.
 */
final class ItemDeleteTask extends AsyncTask {
    final ScanManager manager;

    ItemDeleteTask(ScanManager scanManager) {
        super();
        this.manager = scanManager;
    }

    /**
     * Always returns null; only items whose hasData flag is set are killed, each followed by
     * message 6 with arg1 1 carrying that AppInfo.
     */
    private String killSelectedProcesses() {
        final Context context = this.manager.context;
        final List items = this.manager.processItems;
        final Handler handler = this.manager.handler;
        final CancelSignal cancelSignal = this.manager.cancelSignal;
        for (final AppInfo appInfo : (List<AppInfo>) items) {
            // Checked before each item, so a cancel takes effect before the next pause.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
                break;
            }
            try {
                // The 200 ms pause comes before every item, selected or not, so ten items take
                // about two seconds; an interrupt is only printed and the loop goes on.
                Thread.sleep(200L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (appInfo.isHasData()) {
                AppIconUtil.killBackgroundProcess(context, appInfo.getPackName());
                handler.obtainMessage(6, 1, 0, appInfo).sendToTarget();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.killSelectedProcesses();
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Message 7 with arg1 1 marks the process clean as finished.
        this.manager.handler.obtainMessage(7, 1, 0).sendToTarget();
    }
}
