/*
 * Lists one directory on a background thread, sorts it, and on the main thread swaps the entries
 * into the FileListManager list chosen by storageIndex. It then sets that side's current directory
 * and notifies listeners.
 */
package pro.clean.main.mode.file;

import android.os.AsyncTask;

import com.lb.library.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pro.clean.main.util.FileUtils;

final class DirectoryLoadTask extends AsyncTask implements Comparator {

    private File directory;

    private int storageIndex;

    final FileListManager manager;

    public DirectoryLoadTask(FileListManager manager, File directory, int storageIndex) {
        super();
        this.manager = manager;
        this.directory = directory;
        this.storageIndex = storageIndex;
    }

    /**
     * Directories come before files; otherwise lowercased names decide. Example: folder "Music"
     * against file "a.txt" gives -1. Files "b.txt" and "A.txt" compare as "b.txt" and "a.txt", so
     * "A.txt" sorts first. Entries that are neither file nor directory also fall back to names.
     */
    @Override
    public final int compare(Object object, Object object2) {
        FileItem first = (FileItem) object;
        FileItem second = (FileItem) object2;
        int result = 0;
        if (first.file.isDirectory() && second.file.isFile()) {
            result = -1;
        } else if (first.file.isFile() && second.file.isDirectory()) {
            result = 1;
        } else {
            result = first.file.getName().toLowerCase(Locale.CHINA).compareTo(second.file.getName().toLowerCase(Locale.CHINA));
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Listing and sorting stay off the main thread; the sorted list reaches onPostExecute as
        // the result.
        List files = FileUtils.listFileItems(directory);
        Collections.sort(files, this);
        return files;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List files = (List) result;
        // Index 0 fills the phone list; any other index fills the SD card list.
        if (storageIndex == 0) {
            // 手机目录
            manager.primaryFiles.clear();
            manager.primaryFiles.addAll(files);
            manager.currentStorageDir = directory;
            manager.notifyListeners();
            LogUtil.debug("FileWrapper", "当前手机目录:" + manager.currentStorageDir);

        } else {
            // SD卡目录
            manager.sdcardFiles.clear();
            manager.sdcardFiles.addAll(files);
            manager.currentSdcardDir = directory;
            manager.notifyListeners();
            LogUtil.debug("FileWrapper", "当前SD卡目录:" + manager.currentSdcardDir);
        }
    }
}
