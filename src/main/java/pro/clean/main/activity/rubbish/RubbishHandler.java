/*
 * Handler through which the scan manager reports scan and clean progress to the list fragment. It
 * writes into the fragment's package fields, its views and the activity's totalSize. Codes 4 and 5
 * arrive while scanning and codes 6 and 7 while cleaning, with arg1 as the category index. Each
 * phase ends when its counter reaches 4, one per category. At that point it clears the matching
 * MyApplication flag and either goes back, if the cancel signal was set, or shows the results.
 */
package pro.clean.main.activity.rubbish;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.List;

import pro.clean.main.activity.RubbishActivity;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.junk.ProgressInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class RubbishHandler extends Handler {
    final RubbishListFragment fragment;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * handler.
     */
    RubbishHandler(RubbishListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Category 3 reports a ProgressInfo with size, percent and path. Other categories
            // report one AppInfo at a time, adding its cache size.
            case 4:
                if (msg.arg1 == 3) {
                    ProgressInfo progress = (ProgressInfo) msg.obj;
                    fragment.shownSize += progress.size;
                    // totalSize is built up here during the scan, but updateSelectedSize
                    // overwrites it with the selected sum once the last category finishes.
                    fragment.rubbishActivity.totalSize += progress.size;
                    fragment.progress.setProgressValue(progress.percent);
                    fragment.progress.setRubbishSize(fragment.shownSize);
                    fragment.progress.setPathText("" + progress.path);
                } else {
                    AppInfo appInfo = (AppInfo) msg.obj;
                    // AppInfo updates set no percent, so only category 3 updates move the bar
                    // during the scan.
                    fragment.shownSize += appInfo.getCacheSize();
                    fragment.rubbishActivity.totalSize += appInfo.getCacheSize();
                    fragment.progress.setRubbishSize(fragment.shownSize);
                    fragment.progress.setPathText("" + appInfo.getName());
                }

                break;
            // One category has finished scanning. Its size is summed from the scan manager's
            // items, not from the earlier progress messages.
            case 5: {
                int group = msg.arg1;
                List<AppInfo> children = fragment.scanManager.getItems(group);
                long groupSize = 0;
                for (AppInfo appInfo : children) {
                    groupSize += appInfo.getCacheSize();
                }
                // foundSize is the sum of all group totals and is the base for the clean percentage
                // below.
                fragment.foundSize += groupSize;
                fragment.loadingViews[group].setVisibility(View.GONE);
                fragment.checkIcons[group].setVisibility(View.VISIBLE);
                // The check icon is on only when every child is selected, and an empty category
                // counts as all selected.
                fragment.checkIcons[group].setSelected(RubbishListFragment.allSelected(children));
                fragment.sizeViews[group].setText(SystemInfoUtil.formatSize(groupSize));
                fragment.adapters[group].setItems(children);
                fragment.finishedScanCount++;
                if (fragment.finishedScanCount == 4) {
                    MyApplication.rubbishScanning = false;
                    // A cancel pressed during the scan takes effect here: the activity goes back
                    // instead of showing results.
                    if (fragment.cancelSignal.isCancelled()) {
                        ((RubbishActivity) fragment.activity).onBackPressed();
                        break;
                    }
                    fragment.button.setText(R.string.clean_onekey);
                    fragment.setListsVisible(true);
                    fragment.progress.setProgressValue(100);
                    fragment.progress.setPathText("");
                    fragment.progress.setFoundSize(fragment.foundSize);
                    // This replaces the found total in the progress view with the currently
                    // selected size.
                    fragment.updateSelectedSize();
                }
                break;
            }
            // Clean progress mirrors code 4 but subtracts sizes. Category 0 is removed as a whole,
            // so its item list is summed and msg.obj is not read. Category 3 sends a ProgressInfo
            // and the others send an AppInfo.
            case 6:
                if (msg.arg1 == 0) {
                    List<AppInfo> children = fragment.scanManager.getItems(msg.arg1);
                    long childrenSize = 0;
                    for (AppInfo appInfo : children) {
                        childrenSize += appInfo.getCacheSize();
                    }

                    fragment.shownSize -= childrenSize;
                    fragment.progress.setRubbishSize(fragment.shownSize);
                } else if (msg.arg1 == 3) {
                    ProgressInfo progress = (ProgressInfo) msg.obj;
                    fragment.shownSize -= progress.size;
                    fragment.progress.setRubbishSize(fragment.shownSize);
                    fragment.progress.setPathText("" + progress.path);
                } else {
                    AppInfo appInfo = (AppInfo) msg.obj;
                    fragment.shownSize -= appInfo.getCacheSize();
                    fragment.progress.setRubbishSize(fragment.shownSize);
                    fragment.progress.setPathText("" + appInfo.getName());
                }
                // Percent left is shownSize over foundSize, e.g. 30 MB of 120 MB gives 25. The
                // shownSize > 0 guard skips the division when everything is removed.
                if (fragment.shownSize > 0) {
                    fragment.progress.setProgressValue((int)(fragment.shownSize * 100 / fragment.foundSize));
                } else {
                    fragment.progress.setProgressValue(0);
                }
                break;
            // A category has been cleaned. Its row slides left by its own width over 500 ms and
            // stays there through fill-after. The listener then hides the row.
            case 7: {
                View item = fragment.itemViews[msg.arg1];
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(500);
                animation.setFillAfter(true);
                animation.setAnimationListener(new HideOnAnimationEndListener(fragment,item));
                item.startAnimation(animation);

                // Emptying the items keeps this category out of later selection totals and hasData
                // checks.
                fragment.scanManager.getItems(msg.arg1).clear();
                fragment.finishedCleanCount++;
                // After all four categories are cleaned, the progress view is reset to zero before
                // the activity moves to stage 1, where the completion screen reads totalSize.
                if (fragment.finishedCleanCount == 4) {
                    MyApplication.cleaning = false;
                    if (fragment.cancelSignal.isCancelled()) {
                        ((RubbishActivity) fragment.activity).onBackPressed();
                        break;
                    }
                    fragment.progress.setRubbishSize(0L);
                    fragment.progress.setPathText("");
                    fragment.progress.setProgressValue(0);
                    ((RubbishActivity)fragment.activity).showStage(1);
                }
                break;
            }
        }
    }
}
