/*
 * Shows the cooling result screen. onCreateView binds the views, adds a FlakeView and posts
 * CoolingFlakeRunnable to drop flakes. It then either shows the already-optimized text when the
 * activity skipped the scan, or starts CoolingKillTask, which spins the image and stops the
 * selected apps. It finally moves the shared banner into this layout when one is available.
 */
package pro.clean.main.activity.cooling;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdBannerManager;

import pro.clean.main.activity.CoolingActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.view.flake.FlakeView;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class CoolingCompleteFragment extends BaseFragment2 {
    ImageView image;
    TextView text;
    FlakeView flakeView;
    /**
     * This handler is created with the fragment and bound to the looper of the thread that
     * constructed it.
     */
    private Handler handler = new Handler();
    /**
     * Posted once per view creation; each run adds one batch of flakes.
     */
    private Runnable flakeRunnable = new CoolingFlakeRunnable(this);

    /**
     * Resets the flake view, which onCreateView must have created first.
     */
    public final void stopFlakes() {
        flakeView.reset();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooling_complete, container, false);
        image = (ImageView) view.findViewById(R.id.cooling_complete_image);
        text = (TextView) view.findViewById(R.id.cooling_complete_text);
        LinearLayout flakeLayout = (LinearLayout) view.findViewById(R.id.cooling_complete_flake);
        LinearLayout adLayout = (LinearLayout) view.findViewById(R.id.cooling_complete_advlayout);

        flakeView = new FlakeView(activity);
        flakeLayout.addView(flakeView);
        // Posting defers adding flakes until after onCreateView returns, rather than during view
        // creation.
        handler.post(flakeRunnable);

        // skipScan is set when the scan found no apps, so there is nothing to stop and no task is
        // started.
        if (((CoolingActivity) activity).skipScan) {
            text.setText(R.string.optimized);
        } else {
            CoolingKillTask task = new CoolingKillTask(this);
            task.execute();
        }

        // The banner is detached from any earlier parent before being added here.
        AdView adView = AdBannerManager.getInstance().getBannerView();
        if (adView != null) {
            adLayout.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adLayout.addView(adView);
        }
        return view;
    }
}
