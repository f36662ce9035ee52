/*
 * Deletes the files in the data manager's edit list off the UI thread, behind the shared loading
 * dialog. doInBackground works on the primary or sdcard listing according to the current tab. It
 * empties each folder with deleteChildren before deleting the entry, removes the deleted entries
 * from that listing, then clears the edit list and sets the sort mode to 0. The counters it fills
 * decide which toast onPostExecute shows.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.clean.main.mode.file.FileItem;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.LoadingDialog;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class DeleteTask extends AsyncTask<Object, Object, Object>
{
    /**
     * These counters are set in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards on the UI thread.
     */
    int deletedCount;
    int failedCount;
    final FileMenuController menuController;
    int totalCount;

    DeleteTask(FileMenuController controller)
    {
        this.totalCount = 0;
        this.deletedCount = 0;
        this.failedCount = 0;

        this.menuController = controller;
    }

    @Override
    protected final Object doInBackground(Object[] params){
        ArrayList<Object> deletedItems = new ArrayList<Object>();
        List<FileItem> list = this.menuController.dataManager.getEditList();
        if (menuController.activity.getCurrentTab() == 0)
        {
            for (FileItem item : list)
            {
                // totalCount also includes entries with a null file, which are skipped without
                // counting as failures.
                this.totalCount += 1;
                if (item.file == null){
                    continue;
                }
                item.selected = false;
                deleteChildren(item.file);
                if (FileUtils.deleteFileAndNotify(menuController.activity, item.file.getAbsolutePath())){
                    deletedItems.add(item);
                    this.deletedCount += 1;
                    continue;
                }
                this.failedCount += 1;
            }
            // Only entries that were actually deleted leave the primary listing; failed ones stay
            // in it.
            this.menuController.dataManager.getPrimaryFiles().removeAll(deletedItems);
        }
        else
        {
            for (FileItem item : list) {
                this.totalCount += 1;
                if (item.file == null){
                    continue;
                }
                item.selected = false;
                deleteChildren(item.file);
                if (FileUtils.deleteFileAndNotify(this.menuController.activity, item.file.getAbsolutePath())){
                    deletedItems.add(item);
                    this.deletedCount += 1;
                    continue;
                }
                this.failedCount += 1;
            }
            this.menuController.dataManager.getSdcardFiles().removeAll(deletedItems);
        }
        this.menuController.dataManager.getEditList().clear();
        this.menuController.dataManager.setSortMode(0);
        return null;
    }

    /** Empties a folder, so that the single delete of deleteFileAndNotify can remove it. */
    private static void deleteChildren(File file)
    {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        LoadingDialog.getInstance().dismiss();
        // Listeners are notified here on the UI thread, since doInBackground changed the lists
        // without notifying anyone.
        this.menuController.dataManager.notifyListeners();
        // With several items, a toast appears on partial failure (with the failed count) or when
        // nothing was deleted; with one item, only when it failed. Example: 3 items with 2 deleted
        // and 1 failed show file_delete_error with 1, while 3 null entries show delete_error.
        if (this.totalCount > 1) {
            if (this.deletedCount > 0) {
                if (this.failedCount > 0) {
                    ToastUtil.showToast(this.menuController.activity, this.menuController.activity.getString(R.string.file_delete_error, this.failedCount));
                }
            }
            else {
                ToastUtil.showToast(this.menuController.activity, R.string.delete_error);
            }
        }
        else if (failedCount > 0) {
            ToastUtil.showToast(menuController.activity, R.string.delete_error);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        LoadingDialog.getInstance().show(this.menuController.activity);
    }
}
