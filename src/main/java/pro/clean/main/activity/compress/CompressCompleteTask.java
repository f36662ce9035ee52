/*
 * Compresses the checked camera images off the UI thread for CompressCompleteFragment.
 * onPreExecute creates a fresh cancel signal, raises MyApplication.compressRunning and spins the
 * scan image. doInBackground compresses each checked image, keeps counters and publishes percent
 * progress. onPostExecute, on the UI thread, swaps the icons and then either returns to fragment 0
 * on cancel or shows the savings, a result message and the shared banner. The counters are written
 * by doInBackground and read in onPostExecute.
 */
package pro.clean.main.activity.compress;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdBannerManager;
import com.lb.library.CancelSignal;
import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.CompressActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.mode.ImageScanner;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 执行压缩任务
 */
final class CompressCompleteTask extends AsyncTask<Void, Integer, Object> {
    /**
     * Counts images attempted, including one that was being compressed when a cancel arrived. The
     * count decides between the single-image and multi-image messages.
     */
    private int processedCount;

    private int failedCount;

    /**
     * Sum of original sizes of successfully compressed images. The displayed saving is 78% of it,
     * for example 1,000,000 bytes shows as the formatted size of 780,000.
     */
    private long savedSize;

    public CancelSignal cancelSignal;

    final CompressCompleteFragment parent;

    CompressCompleteTask(CompressCompleteFragment fragment) {
        super();
        parent = fragment;
    }

    @Override
    protected final Object doInBackground(Void[] params) {
        // The selection is copied out first, so removing compressed images from the scanner later
        // does not disturb this loop.
        List<ItemInfo> photos = new ArrayList<ItemInfo>();
        // 选出要压缩的图片
        for (ItemInfo info : (ArrayList<ItemInfo>) ImageScanner.getInstance().getCameraImages()) {
            if (info.isChecked()) {
                photos.add(info);
            }
        }

        // Reports 0 of N up front so the message shows 0% before the first image finishes. With no
        // checked images, 0/0 gives NaN, which the int cast in onProgressUpdate turns into 0.
        publishProgress(0, photos.size());
        for (int i = 0; i < photos.size(); i++) {
            // The signal is checked before each image, so a cancel lets the current image finish
            // or fail but starts no new one.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
                LogUtil.log("FragmentCompressComplete", "结束压缩线程：" + i + " 总：" + photos.size());
                break;
            }
            processedCount++;
            ItemInfo info = photos.get(i);

            // Only success removes the image from the scanner and asks the media scanner to
            // re-index the file. Any false result, including one caused by cancellation, counts as
            // a failure.
            if (FileUtils.compressImageToFile(parent.activity, info.getPath(), cancelSignal)) {
                savedSize += info.getSize();
                ImageScanner.getInstance().removeImage(info);
                Uri data = Uri.parse("file://" + info.getPath());
                parent.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
            } else {
                failedCount++;
            }
            // Progress is reported after each image, e.g. the third of eight reports 3 and 8.
            publishProgress(i + 1, photos.size());
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Clears the flag raised in onPreExecute whether the run finished or was cancelled.
        MyApplication.compressRunning = false;
        parent.scanImage.clearAnimation();
        parent.scanImage.setVisibility(View.GONE);
        parent.defaultImage.setVisibility(View.GONE);
        parent.successImage.setVisibility(View.VISIBLE);
        parent.waveView.setVisibility(View.VISIBLE);
        // Successful images were removed from the scanner, so an empty list here means every
        // camera image has been handled and the activity is told so.
        if (ImageScanner.getInstance().getCameraImages().size() == 0) {
            ((CompressActivity) parent.activity).completeShown = true;
        }

        // On cancel the summary is skipped and the activity switches back to fragment 0.
        if (cancelSignal.isCancelled()) {
            ((CompressActivity) parent.activity).showFragment(0);
        } else {
            // 设置相机图片节省的空间
            parent.sizeText.setText(parent.activity.getString(R.string.compress_economize) + SystemInfoUtil.formatSize((long) (savedSize * 0.78)));

            // With several images the failure message carries the failure count, e.g. 5 processed
            // and 2 failed shows compress_error2 with "2". A single image gets the plain error
            // text.
            if (processedCount > 1) {// 压缩了多张图片
                if (failedCount > 0) {
                    parent.messageText.setText(parent.activity.getString(R.string.compress_error2, failedCount + ""));
                } else {
                    parent.messageText.setText(R.string.compress_success);
                }
            } else {
                if (failedCount > 0) {
                    parent.messageText.setText(R.string.compress_error);
                } else {
                    parent.messageText.setText(R.string.compress_success);
                }
            }
            // The shared banner is moved into this layout, out of any earlier parent, only when
            // one is available.
            AdView adView = AdBannerManager.getInstance().getBannerView();
            if (adView != null) {
                parent.adLayout.removeAllViews();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                parent.adLayout.addView(adView);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        // The signal is created here, on the UI thread before doInBackground starts, so the
        // fragment's cancelTask and the background loop see the same object.
        cancelSignal = new CancelSignal();
        MyApplication.compressRunning = true;
        Animation rotateAnimation = AnimationUtils.loadAnimation(parent.activity, R.anim.scan_loading);
        parent.scanImage.startAnimation(rotateAnimation);
    }

    @Override
    protected final void onProgressUpdate(Integer[] values) {
        // Percent is done in float, then truncated. For example 3 of 8 gives 37.5, shown as
        // "37%...".
        String message = parent.activity.getString(R.string.compress_optimizing) + (int) ((float) values[0] / (float) values[1] * 100) + "%...";
        parent.messageText.setText(message);
    }
}
