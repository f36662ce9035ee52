/*
 * Holds the app-wide file browser state: storage roots, the directory each side currently shows,
 * its loaded entries, and the items picked for editing. loadStorages must run first, since it
 * stores the Context and root list that loadStorage reads. Loads go through loadDirectory onto one
 * shared single-thread executor, and DirectoryLoadTask writes each result into primaryFiles or
 * sdcardFiles before calling notifyListeners. The edit list spans both sides and matches items by
 * file path through FileItem.equals.
 */
package pro.clean.main.mode.file;

import android.content.Context;
import android.os.Environment;

import com.lb.library.LogUtil;
import com.lb.library.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileListManager {

    private static FileListManager instance;

    /**
     * One worker thread runs loads in submission order, so an older load cannot finish after a
     * newer one and overwrite it.
     */
    private static Executor executor = Executors.newFixedThreadPool(1);

    private File storageDir;

    private File sdcardDir;

    private String storageName;

    private String sdcardName;

    /**
     * Directory shown on each side; DirectoryLoadTask writes it when a load finishes, not when the
     * load is requested.
     */
    File currentStorageDir;

    File currentSdcardDir;

    private int sortMode;

    private Context context;

    private final ArrayList listeners = new ArrayList<>();

    /**
     * Roots in the order StorageUtil returns them; index 0 is used as phone storage and index 1,
     * if present, as the SD card.
     */
    private final List storageItems = new ArrayList<>();

    final List primaryFiles = new ArrayList<>();

    final List sdcardFiles = new ArrayList<>();

    private final List editList = new ArrayList<>();

    public static FileListManager getInstance() {
        if (instance == null) {
            instance = new FileListManager();
        }
        return instance;
    }

    public final void addListener(FileListListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(FileListListener listener) {
        listeners.remove(listener);
    }

    /**
     * Each path becomes a FileItem holding only its File; when no paths are reported, the external
     * storage directory becomes the single root. Entries are appended without clearing
     * storageItems first.
     */
    public final void loadStorages(Context context) {
        this.context = context;
        List paths = StorageUtil.getStoragePaths(context);
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        Iterator iterator = paths.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            FileItem file = new FileItem();
            file.file = new File(path);
            storageItems.add(file);
        }
    }

    /**
     * Index 0 resets the phone side to its root; any other index resets the SD card side to root
     * 1, which is only assigned when at least two roots were loaded.
     */
    public final void loadStorage(int index) {
        if (index == 0) {
            storageName = context.getString(R.string.storage);
            storageDir = ((FileItem) storageItems.get(0)).file;
            currentStorageDir = storageDir;
            loadDirectory(currentStorageDir, index);
            return;
        }
        sdcardName = context.getString(R.string.sdcard);
        if (storageItems.size() > 1) {
            sdcardDir = ((FileItem) storageItems.get(1)).file;
        }
        currentSdcardDir = sdcardDir;
        loadDirectory(currentSdcardDir, index);
        return;
    }

    public final void loadDirectory(File directory, int storageIndex) {
        new DirectoryLoadTask(this, directory, storageIndex).executeOnExecutor(executor, new String[0]);
    }

    public final void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public final List getPrimaryFiles() {
        return primaryFiles;
    }

    public final List getSdcardFiles() {
        return sdcardFiles;
    }

    /**
     * Moves the phone side up one level when it is below its root. Example: root
     * /storage/emulated/0 and current /storage/emulated/0/DCIM differ, so /storage/emulated/0 is
     * loaded and true is returned. At the root, or before loadStorage(0) has set a root, nothing
     * loads and false is returned.
     */
    public final boolean reloadStorageIfChanged() {
        boolean needUpdate = false;
        File oldDir = currentStorageDir;
        File newDir = storageDir;
        needUpdate = newDir == null ? false : !newDir.equals(oldDir);
        if (needUpdate) {
            loadDirectory(currentStorageDir.getParentFile(), 0);
        }
        return needUpdate;
    }

    /**
     * Same as reloadStorageIfChanged, for the SD card side.
     */
    public final boolean reloadSdcardIfChanged() {
        boolean needUpdate = true;
        File oldDir = currentSdcardDir;
        File newDir = sdcardDir;
        if (newDir == null) {
            needUpdate = false;
        } else {
            needUpdate = !newDir.equals(oldDir);
        }
        if (needUpdate) {
            loadDirectory(currentSdcardDir.getParentFile(), 1);
        }
        return needUpdate;
    }

    /**
     * Duplicates are skipped, so selecting an already-selected item twice keeps one entry; an
     * equal item from an earlier listing gives way to the one given, so clearEditList resets it.
     */
    private void addToEditList(FileItem file) {
        if (!editList.contains(file)) {
            editList.add(file);
            LogUtil.debug("FileWrapper", "添加编辑列表：" + editList.toString());
        } else {
            editList.set(editList.indexOf(file), file);
        }
    }

    /**
     * Matching uses equals, so an item with the same path is removed even when it is another
     * instance.
     */
    private void removeFromEditList(FileItem file) {
        if (editList.contains(file)) {
            editList.remove(file);
            LogUtil.debug("FileWrapper", "移除编辑列表：" + editList.toString());
        }
    }

    /**
     * The flag flips first, so its new value decides whether the item joins or leaves the edit
     * list.
     */
    public final void toggleSelected(FileItem file) {
        file.selected = !file.selected;
        if (file.selected) {
            addToEditList(file);
        } else {
            removeFromEditList(file);
        }
    }

    /**
     * Only primary entries change; SD card entries and their edit-list entries stay as they are.
     */
    public final void selectAllPrimary(boolean select) {
        Iterator iterator = primaryFiles.iterator();
        while (iterator.hasNext()) {
            FileItem file = (FileItem) iterator.next();
            file.selected = select;
            if (select) {
                addToEditList(file);
            } else {
                removeFromEditList(file);
            }
        }
    }

    public final void selectAllSdcard(boolean select) {
        Iterator iterator = sdcardFiles.iterator();
        while (iterator.hasNext()) {
            FileItem file = (FileItem) iterator.next();
            file.selected = select;
            if (select) {
                addToEditList(file);
            } else {
                removeFromEditList(file);
            }
        }
    }

    /**
     * An empty list counts as all selected.
     */
    public final boolean isAllPrimarySelected() {
        Iterator iterator = primaryFiles.iterator();
        while (iterator.hasNext()) {
            if (!((FileItem) iterator.next()).selected) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAllSdcardSelected() {
        Iterator iterator = sdcardFiles.iterator();
        while (iterator.hasNext()) {
            if (!((FileItem) iterator.next()).selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes the manager's own list objects, not copies, so listeners see later changes; null
     * listeners are skipped.
     */
    public final void notifyListeners() {
        List primary = primaryFiles;
        List sdcard = sdcardFiles;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            FileListListener listener = (FileListListener) iterator.next();
            if (listener != null) {
                listener.onFilesChanged(primary, sdcard);
            }
        }
    }

    public final File getStorageDir() {
        return storageDir;
    }

    public final File getSdcardDir() {
        return sdcardDir;
    }

    public final File getCurrentStorageDir() {
        return currentStorageDir;
    }

    public final File getCurrentSdcardDir() {
        return currentSdcardDir;
    }

    public final String getStorageName() {
        return storageName;
    }

    public final String getSdcardName() {
        return sdcardName;
    }

    public final List getEditList() {
        return editList;
    }

    /**
     * Clears each item's selected flag before emptying the list, so entries still on screen stop
     * showing as selected.
     */
    public final void clearEditList() {
        Iterator iterator = editList.iterator();
        while (iterator.hasNext()) {
            ((FileItem) iterator.next()).selected = false;
        }
        editList.clear();
        LogUtil.debug("FileWrapper", "清空编辑列表：" + editList.toString());
    }

    public final int getSortMode() {
        return sortMode;
    }
}
