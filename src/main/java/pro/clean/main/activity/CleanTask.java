/*
 * The dialog is shown on the main thread, deletion runs on the worker thread, and the screen is
 * closed back on the main thread.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.LoadingDialog;

/**
 * Deletes every checked small image behind a loading dialog, then closes the screen through
 * onBackPressed, which dismisses the dialog and returns RESULT_OK.
 */
final class CleanTask extends AsyncTask<String, Object, Object> {
    final CleanSmallActivity activity;
    /**
     * The dialog instance is fetched when the task is built and shown in onPreExecute, before
     * doInBackground starts.
     */
    final LoadingDialog dialog = LoadingDialog.getInstance();

    CleanTask(CleanSmallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(String[] params) {
        // Walks the children of every group; unchecked items are left on disk.
        for (Object group : activity.groups) {
            for (ItemInfo info : ((ItemGroup) group).children) {
                if (info.isChecked()) {
                    FileUtils.deleteFileAndNotify(activity, info.getPath());
                }
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Set first, so the flag is already true when onBackPressed runs.
        activity.cleaned = true;
        activity.onBackPressed();
    }

    @Override
    protected final void onPreExecute() {
        dialog.show(activity);
    }
}
