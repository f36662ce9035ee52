package pro.clean.main.activity;

import android.os.AsyncTask;

/**
 * Resets the mode manager's flags in the background, then refreshes the bottom bar on the main
 * thread once it finishes.
 */
final class FileLoadTask extends AsyncTask {

    final FileActivity activity;

    FileLoadTask(FileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.modeManager.selectAllPrimary(false);
        activity.modeManager.selectAllSdcard(false);
        activity.modeManager.setSortMode(0);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.modeManager.notifyListeners();
        activity.bottomBar.refreshSelectAll();
        activity.bottomBar.updateItemsEnabled();
    }
}
