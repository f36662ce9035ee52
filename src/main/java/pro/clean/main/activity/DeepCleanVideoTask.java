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
 * Scans videos in the background and updates slot 1 of the deep clean screen.
 * While videoScanning is true the item ignores clicks.
 */
final class DeepCleanVideoTask extends AsyncTask {

    final DeepCleanActivity activity;

    DeepCleanVideoTask(DeepCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return FileScanner.getInstance().scanVideos();
    }

    @Override
    protected final void onPostExecute(Object result) {
        List list = (List) result;
        activity.videoScanning = false;
        activity.loadingViews[1].setVisibility(View.GONE);
        activity.arrows[1].setVisibility(View.VISIBLE);
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();
            long bytes = 0;
            CleanRecord record;
            // The size is added after each next(), so the sum covers every record.
            for (; iterator.hasNext(); bytes = record.getSize() + bytes) {
                record = (CleanRecord) iterator.next();
            }

            // On a rescan, adjust the total by the change in video size
            if (activity.scanned) {
                // Subtracts the old video total and adds the new one. With totalBytes 500,
                // videoBytes 200 and a new scan of 150, the result is 500 - 50 = 450.
                activity.totalBytes = activity.totalBytes - (activity.videoBytes - bytes);
                activity.videoBytes = bytes;
            } else {
                activity.videoBytes = bytes;
                activity.totalBytes = activity.totalBytes + bytes;
            }
            DeepCleanActivity.showTotalSize(activity, activity.totalBytes);
            activity.messageViews[1].setText(activity.getString(R.string.deepclean_video_message,
                    list.size(), SystemInfoUtil.formatSize(bytes)));
        } else {
            // An empty or null result hides the video item altogether, and its old size leaves
            // the total.
            activity.totalBytes = activity.totalBytes - activity.videoBytes;
            activity.videoBytes = 0;
            DeepCleanActivity.showTotalSize(activity, activity.totalBytes);
            activity.itemViews[1].setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.videoScanning = true;
    }
}
