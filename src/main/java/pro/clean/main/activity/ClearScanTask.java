package pro.clean.main.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.ItemInfo;
import pro.clean.main.mode.ImageScanner;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Scans small images in the background and updates slot 5 of the deep clean screen.
 * While clearScanning is true the item ignores clicks.
 */
final class ClearScanTask extends AsyncTask {

    final DeepCleanActivity activity;

    ClearScanTask(DeepCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ImageScanner.getInstance().scanSmallImages();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        // Cleared before the views update, so the item takes clicks again once its result shows.
        activity.clearScanning = false;
        activity.loadingViews[5].setVisibility(View.GONE);
        activity.arrows[5].setVisibility(View.VISIBLE);
        // Summed as a long, so totals above 2 GB do not overflow.
        long bytes = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            bytes += ((ItemInfo) iterator.next()).getSize();
        }
        // totalBytes is the total of all rows: this row's previous size is replaced by the new one.
        activity.totalBytes = activity.totalBytes - activity.clearBytes + bytes;
        // Kept for the next rescan: with a total of 900, an old 300 and a new 200, the total
        // becomes 800.
        activity.clearBytes = bytes;
        DeepCleanActivity.showTotalSize(activity, activity.totalBytes);
        if (list.size() != 0) {
            activity.messageViews[5].setText(activity.getString(R.string.deepclean_clear_message,
                    list.size(), SystemInfoUtil.formatSize(bytes)));
        } else {
            // An empty result hides the item altogether.
            activity.itemViews[5].setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPreExecute() {
        // Set on the UI thread before doInBackground starts, so clicks are blocked for the whole
        // scan.
        activity.clearScanning = true;
    }
}
