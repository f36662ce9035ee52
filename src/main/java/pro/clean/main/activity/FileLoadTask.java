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
        activity.modeManager.setLoading(false);
        activity.modeManager.setScanning(false);
        activity.modeManager.setScanType(0);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.modeManager.onLoadFinished();
        activity.bottomBar.refresh();
        activity.bottomBar.reset();
    }
}
