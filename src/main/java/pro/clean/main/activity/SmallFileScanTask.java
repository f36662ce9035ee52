package pro.clean.main.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import pro.clean.main.adapter.CompressAdapter;
import pro.clean.main.model.ItemGroup;
import pro.clean.main.mode.ImageScanner;
import pro.clean.main.util.AnimationHelper;

/**
 * Scans the images of at most 10 KiB and shows them grouped by folder, every group expanded.
 */
final class SmallFileScanTask extends AsyncTask<String, Object, ArrayList> {
    final CleanSmallActivity activity;

    SmallFileScanTask(CleanSmallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final ArrayList doInBackground(String[] params) {
        // Runs off the main thread. The result holds one group per image folder.
        return ImageScanner.groupByBucket(ImageScanner.getInstance().scanSmallImages());
    }

    @Override
    protected final void onPostExecute(ArrayList result) {
        // The list is cleared first, so running the scan again replaces the groups instead of
        // adding a second copy.
        activity.groups.clear();
        activity.groups.addAll(result);
        activity.updateCleanButton();
        // With no small images the button is hidden and the grid shows its empty view.
        if (activity.groups.size() != 0) {
            activity.adapter = new CompressAdapter(activity, activity.groups);
            activity.gridView.setAdapter(activity.adapter);
            // Each group is opened in the grid and also flagged as expanded, so the group's own
            // flag matches what the grid shows.
            for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                activity.gridView.expandGroup(i);
                ((ItemGroup) activity.adapter.getGroup(i)).expanded = true;
            }
            AnimationHelper.startFadeIn(activity, activity.buttonText);
        } else {
            activity.buttonText.setVisibility(View.GONE);
        }
    }
}
