/*
 * Scans for running apps for the cooling screens. onPreExecute raises MyApplication.coolingRunning
 * and creates a cancel signal. doInBackground scans with that signal, and onPostExecute clears the
 * flag, replaces the activity's items with the result, and leaves the screen through onBackPressed
 * if the scan was cancelled. Clearing the flag is what lets CoolingAnimationListener stop looping
 * and pick the next fragment.
 */
package pro.clean.main.activity.cooling;

import android.os.AsyncTask;

import com.lb.library.CancelSignal;

import java.util.List;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.ProcessScanner;

final class CoolingScanTask extends AsyncTask<Void, Integer, List<AppInfo>> {
    private CancelSignal cancelSignal;
    final CoolingScanFragment fragment;

    CoolingScanTask(CoolingScanFragment coolingScanFragment) {
        super();
        fragment = coolingScanFragment;
    }

    public final void cancelScan() {
        cancelSignal.cancel();
    }

    @Override
    protected final List<AppInfo> doInBackground(Void[] params) {
        // The signal is passed into the scan so a cancel from stopScan can reach it while it runs.
        return ProcessScanner.scanRunningApps(fragment.activity, null, cancelSignal);
    }

    @Override
    protected final void onPostExecute(List<AppInfo> result) {
        // The flag is cleared before the items are filled, but the sweep listener reads both only
        // when the current sweep ends, which runs later on the UI thread.
        MyApplication.coolingRunning = false;
        ((CoolingActivity) fragment.activity).items.clear();
        ((CoolingActivity) fragment.activity).items.addAll(result);
        if (cancelSignal.isCancelled()) {
            ((CoolingActivity) fragment.activity).onBackPressed();
        }
    }

    @Override
    protected final void onPreExecute() {
        MyApplication.coolingRunning = true;
        // Created on the UI thread before the scan starts, so cancelScan and the scan share one
        // signal.
        cancelSignal = new CancelSignal();
    }
}
