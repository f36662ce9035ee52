/*
 * Loads the camera images for CompressListFragment without blocking the UI. doInBackground groups
 * the scanner's images by bucket. onPostExecute copies the groups into the fragment's list,
 * refreshes the summary, and either shows the expanded grid and fades in the button or hides the
 * button when there are no groups.
 */
package pro.clean.main.activity.compress;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import pro.clean.main.adapter.CompressGroupAdapter;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;
import pro.clean.main.mode.ImageScanner;
import pro.clean.main.util.AnimationHelper;

/**
 * 异步加载相机照片
 */
final class CompressLoadTask extends AsyncTask<Void, Integer, Object> {
    final CompressListFragment fragment;

    CompressLoadTask(CompressListFragment compressListFragment) {
        super();
        fragment = compressListFragment;
    }

    @Override
    protected final Object doInBackground(Void[] params) {
        ArrayList<ItemInfo> cameraImages = ImageScanner.getInstance().getCameraImages();
        // Grouping runs on the background thread; the result is handed to onPostExecute as an
        // untyped Object.
        return ImageScanner.getInstance().groupByBucket(cameraImages);
    }

    /**
     * 更新图片列表gridView
     */
    @Override
    protected final void onPostExecute(Object result) {
        ArrayList<ItemGroup> data = (ArrayList<ItemGroup>) result;
        // Clearing and refilling keeps the fragment's list object, which is later given to the
        // adapter and to preview intents.
        fragment.groups.clear();
        fragment.groups.addAll(data);
        // The summary is refreshed before the adapter exists, so the count and saving show even
        // when there are no groups.
        fragment.refreshSummary();

        if (fragment.groups != null && fragment.groups.size() != 0) {
            fragment.adapter = new CompressGroupAdapter(fragment.activity, fragment.groups);
            fragment.gridView.setAdapter(fragment.adapter);
            // Every group is expanded in the grid and its model flag is set to match.
            for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                fragment.gridView.expandGroup(i);
                ((ItemGroup) fragment.adapter.getGroup(i)).expanded = true;
            }
            AnimationHelper.startFadeIn(fragment.activity, fragment.button);
        } else {
            fragment.button.setVisibility(View.GONE);
        }
    }
}
