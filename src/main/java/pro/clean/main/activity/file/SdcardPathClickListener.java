/*
 * Turns a click on an SD card breadcrumb into a directory load, rebuilding the path from the card
 * root plus the fragment's pathSegments up to this crumb's index. If the result differs from the
 * current directory, it loads it as storage 1 and, when selection mode was on, clears the
 * selection and returns to mode 0.
 */
package pro.clean.main.activity.file;

import android.view.View;

import java.io.File;

import pro.clean.main.activity.FileActivity;
import pro.clean.main.mode.file.FileListManager;

final class SdcardPathClickListener implements View.OnClickListener {
    /**
     * -1 means the card root; other values are indices into fragment.pathSegments.
     */
    private int segmentIndex;
    final FileSdcardFragment fragment;
    
    public SdcardPathClickListener(FileSdcardFragment fragment, int segmentIndex) {
        super();
        this.fragment = fragment;
        this.segmentIndex = segmentIndex;
    }
    
    @Override
    public void onClick(View v) {
        String clickPath = FileListManager.getInstance().getSdcardDir().getPath();
        if (segmentIndex != -1) {
            // Appends segments 0 through segmentIndex; with "a","b" and index 0 the result is root
            // + "/a". The array is read at click time, not at construction.
            for (int i = 0; i < fragment.pathSegments.length; ++i) {
                if (i > segmentIndex) {
                    continue;
                }
                clickPath += File.separator + fragment.pathSegments[i];
            }
        }

        String currentPath = FileListManager.getInstance().getCurrentSdcardDir().getPath();
        // Clicking the crumb of the directory already shown does nothing.
        if (!currentPath.equals(clickPath)) {
            FileListManager.getInstance().loadDirectory(new File(clickPath), 1);
            // Selection does not carry over to another directory.
            if (FileListManager.getInstance().getSortMode() == 1) {
                FileListManager.getInstance().selectAllSdcard(false);
                FileListManager.getInstance().setSortMode(0);
                FileListManager.getInstance().notifyListeners();
                ((FileActivity) fragment.activity).refreshSelectAll();
                ((FileActivity) fragment.activity).updateMenuItemsEnabled();
            }
        }
    }
}
