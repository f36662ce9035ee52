package pro.clean.main.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.CleanRecord;
import pro.clean.main.mode.FileScanner;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Scans large files in the background and updates slot 0 of the deep clean screen.
 * While fileScanning is true the item ignores clicks.
 */
final class FileScanTask extends AsyncTask {

    final DeepCleanActivity activity;

    FileScanTask(DeepCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return FileScanner.getInstance().scanLargeFiles();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        // Cleared before the views update, so the item takes clicks again once its result shows.
        activity.fileScanning = false;
        activity.loadingViews[0].setVisibility(View.GONE);
        activity.arrows[0].setVisibility(View.VISIBLE);
        // Summed as a long, so totals above 2 GB do not overflow.
        long bytes = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            bytes += ((CleanRecord) iterator.next()).getSize();
        }
        // totalBytes is the total of all rows: this row's previous size is replaced by the new one.
        activity.totalBytes = activity.totalBytes - activity.bigfileBytes + bytes;
        // Kept for the next rescan: with a total of 900, an old 300 and a new 200, the total
        // becomes 800.
        activity.bigfileBytes = bytes;
        DeepCleanActivity.showTotalSize(activity, activity.totalBytes);
        if (list.size() != 0) {
            activity.messageViews[0].setText(activity.getString(R.string.deepclean_file_message,
                    list.size(), SystemInfoUtil.formatSize(bytes)));
        } else {
            // An empty result hides the item altogether.
            activity.itemViews[0].setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Set on the UI thread before doInBackground starts, so clicks are blocked for the whole
        // scan.
        activity.fileScanning = true;
    }
}
