/*
 * Scans running apps in the background and hands the result to PowerActivity. onPreExecute starts
 * the spinner, creates the cancel signal and sets the global powerScanning flag; onPostExecute
 * stops the spinner, clears that flag, stores the result and picks the next stage.
 */
package pro.clean.main.activity.power.fragment;

import android.os.AsyncTask;

import java.util.List;

import com.lb.library.CancelSignal;

import pro.clean.main.activity.PowerActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.ProcessScanner;

final class ScanTask extends AsyncTask {
    private CancelSignal cancelSignal;
    final PowerScanFragment fragment;

    ScanTask(PowerScanFragment fragment) {
	this.fragment = fragment;
    }

    /**
     * The AsyncTask itself is not cancelled, so onPostExecute still runs and stores whatever list
     * the scanner returned.
     */
    public final void stopScan() {
	cancelSignal.cancel();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
	// The signal created in onPreExecute is passed in so stopScan can stop this scan.
	return ProcessScanner.scanRunningApps(fragment.activity,
		fragment.handler, cancelSignal);
    }

    @Override
    protected final void onPostExecute(Object result) {
	// The activity's items are cleared before the result is added, so scans never pile up in that
	// list, which the list adapter also shows.
	List<AppInfo> infos = (List<AppInfo>) result;
	fragment.imageView.clearAnimation();
	MyApplication.powerScanning = false;

	((PowerActivity) fragment.activity).items.clear();
	((PowerActivity) fragment.activity).items.addAll(infos);

	// An empty result goes straight to stage 3 as interrupted; otherwise the cancel flag picks stage 0
	// or stage 2.
	if (((PowerActivity) fragment.activity).items.size() == 0) {
		((PowerActivity) fragment.activity).interrupted = true;
		((PowerActivity) fragment.activity).showStage(3);
	} else if (cancelSignal.isCancelled())
		((PowerActivity) fragment.activity).showStage(0);
	else
		((PowerActivity) fragment.activity).showStage(2);
	}

    @Override
    protected final void onPreExecute() {
	fragment.imageView.startAnimation(fragment.rotateAnimation);
	cancelSignal = new CancelSignal();
	MyApplication.powerScanning = true;
    }
}
