/*
 * Fetches a StorageInfo through SystemInfoUtil on the worker thread, then formats two of its
 * fields into memoryText once back on the main thread.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import pro.clean.main.model.StorageInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Reads the storage totals in the background and shows used/total on the deep clean screen.
 */
final class MemoryInfoTask extends AsyncTask {

    final DeepCleanActivity activity;

    MemoryInfoTask(DeepCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return SystemInfoUtil.getStorageInfo(activity);
    }

    @Override
    protected final void onPostExecute(Object result) {
        StorageInfo info = (StorageInfo) result;
        // Used space is total minus available: with totalBytes 64,000 and availBytes 24,000, the
        // first argument formats 40,000 and the second 64,000.
        activity.memoryText.setText(activity.getString(R.string.deepclean_memory_text,
                SystemInfoUtil.formatSize(info.totalBytes - info.availBytes), SystemInfoUtil.formatSize(info.totalBytes)));
    }
}
