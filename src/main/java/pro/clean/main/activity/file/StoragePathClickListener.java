/*
 * Turns a click on a phone storage breadcrumb into a directory load, joining the storage root with
 * the fragment's pathSegments up to this crumb's index. A path different from the current one is
 * loaded as storage 0, and an active selection mode is cleared back to mode 0 with the activity's
 * controls refreshed.
 */
package pro.clean.main.activity.file;

import android.view.View;

import java.io.File;

import pro.clean.main.activity.FileActivity;
import pro.clean.main.mode.file.FileListManager;

final class StoragePathClickListener implements View.OnClickListener {
    /**
     * -1 selects the storage root itself; any other value is the last pathSegments index to
     * include.
     */
    private int segmentIndex;
    final FileStorageFragment fragment;

    public StoragePathClickListener(FileStorageFragment fragment, int segmentIndex) {
        super();
        this.fragment = fragment;
        this.segmentIndex = segmentIndex;
    }

    @Override
    public void onClick(View v) {
        String clickPath = FileListManager.getInstance().getStorageDir().getPath();

        if (segmentIndex != -1) {
            // Joins segments 0 through segmentIndex, e.g. "DCIM","Camera" with index 1 gives root
            // + "/DCIM/Camera"; the segments are read when the click happens.
            for (int i = 0; i < fragment.pathSegments.length; ++i) {
                if (i > segmentIndex) {
                    continue;
                }
                clickPath += File.separator + fragment.pathSegments[i];
            }
        }

        // No load happens when the clicked crumb is the current directory.
        if (!FileListManager.getInstance().getCurrentStorageDir().getPath().equals(clickPath)) {
            FileListManager.getInstance().loadDirectory(new File(clickPath), 0);
            // Moving to another directory ends selection mode and drops its selection.
            if (FileListManager.getInstance().getSortMode() == 1) {
                FileListManager.getInstance().selectAllPrimary(false);
                FileListManager.getInstance().setSortMode(0);
                FileListManager.getInstance().notifyListeners();
                ((FileActivity) fragment.activity).refreshSelectAll();
                ((FileActivity) fragment.activity).updateMenuItemsEnabled();
            }
        }
    }
}
