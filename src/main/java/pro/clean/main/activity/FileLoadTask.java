package pro.clean.main.activity;

import android.os.AsyncTask;

/**
 * Resets the file list manager's flags in the background, then refreshes the bottom bar on the main
 * thread once it finishes.
 */
final class FileLoadTask extends AsyncTask {

    final FileActivity activity;

    FileLoadTask(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.fileListManager.selectAllPrimary(false);
        activity.fileListManager.selectAllSdcard(false);
        activity.fileListManager.setSortMode(0);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.fileListManager.notifyListeners();
        activity.bottomBar.refreshSelectAll();
        activity.bottomBar.updateItemsEnabled();
    }
}
