/*
 * Shows the outcome of compressing the checked camera images. onCreateView binds the
 * package-visible views and starts a CompressCompleteTask, which reads and updates those fields
 * from its callbacks. cancelTask reaches into that task's cancel signal, so it has an effect only
 * after onCreateView has created the task and the task's onPreExecute has created the signal.
 */
package pro.clean.main.activity.compress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.view.WaveView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class CompressCompleteFragment extends BaseFragment2 {
    ImageView successImage;
    ImageView defaultImage;
    ImageView scanImage;
    TextView messageText;
    TextView sizeText;
    WaveView waveView;
    LinearLayout adLayout;

    private CompressCompleteTask task;

    /**
     * Cancelling here stops the task's loop before its next image and is passed into the running
     * compression call. The task's onPostExecute then sends the activity back to fragment 0
     * instead of showing the summary.
     */
    public final void cancelTask() {
        task.cancelSignal.cancel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compress_complete, container, false);
        waveView = (WaveView) view.findViewById(R.id.compress_complete_waveView);
        successImage = (ImageView) view.findViewById(R.id.compress_complete_success);
        defaultImage = (ImageView) view.findViewById(R.id.compress_complete_default);
        scanImage = (ImageView) view.findViewById(R.id.compress_complete_scan);
        messageText = (TextView) view.findViewById(R.id.compress_complete_message);
        sizeText = (TextView) view.findViewById(R.id.compress_complete_size);
        adLayout = (LinearLayout) view.findViewById(R.id.compress_complete_advlayout);

        // A new task is created and started every time the view is created, so the result screen
        // reflects the current checked images.
        task = new CompressCompleteTask(this);
        task.execute();
        return view;
    }
}
