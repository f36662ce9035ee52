/*
 * Shows scan progress: each message's what is a percent, so what = 42 sets the text to "42%" and
 * the bar to 42.
 */
package pro.clean.main.activity.power.fragment;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    final PowerScanFragment fragment;

    ProgressHandler(PowerScanFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
	fragment.percentView.setText(msg.what + "%");
	fragment.progressBar.setProgress(msg.what);
    }
}
