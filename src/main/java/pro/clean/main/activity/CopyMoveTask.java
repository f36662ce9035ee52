/*
 * Pastes the data manager's edit list into a target folder off the UI thread, behind the shared
 * loading dialog, either copying or moving depending on mode. doInBackground returns an error
 * string or null. onPostExecute then reloads both directory listings, shows any error as a toast,
 * clears the edit list and restores the normal file menu.
 */
package pro.clean.main.activity;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

import pro.clean.main.mode.file.FileItem;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.LoadingDialog;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class CopyMoveTask extends AsyncTask<Object, Object, Object>
{
    private File targetDir;
    final FileMenuController menuController;
    private int mode;

    /**
     * mode 0 copies and any other value moves; MenuClickListener passes 1 for a cut.
     */
    public CopyMoveTask(FileMenuController controller, int mode, File targetDir){
        this.menuController = controller;
        this.mode = mode;
        this.targetDir = targetDir;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The move check appends a separator to both paths, so a target of /a/bc does not count as
        // inside /a/b, while the item itself or any folder under it still matches.
        List<FileItem> editList = menuController.dataManager.getEditList();
        // A move stops at the first item that is an ancestor of the target, whose name already
        // exists there or that fails to move, so earlier items stay moved.
        if (this.mode != 0){
            /* move */
            for (FileItem item : editList)
                if ((this.targetDir.getPath() + File.separator).startsWith(item.file.getPath() + File.separator))
                    return menuController.activity.getString(R.string.move_error_01);
                else if (new File(this.targetDir.getPath() + File.separator + item.file.getName()).exists())
                    return menuController.activity.getString(R.string.move_error_02);
                else if (!FileUtils.copyFileOrDirectory(this.menuController.activity, item.file.getPath(), this.targetDir.getPath(), true))
                    return menuController.activity.getString(R.string.move_error_03);
        }
        else{
            /* copy */
            int failed = 0;
            for (FileItem item : editList){
                // The final false asks for a copy, where the move passes true. A failure is
                // counted and the loop goes on, so one bad item does not stop the rest.
                if (FileUtils.copyFileOrDirectory(this.menuController.activity, item.file.getPath(), this.targetDir.getPath(), false))
                    continue;
                failed += 1;
            }
            // Every copy failure produces the same single message, which does not give the count.
            if (failed > 0)
                return menuController.activity.getString(R.string.copy_error_01);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result){
        String errorMessage = (String) result;
        LoadingDialog.getInstance().dismiss();
        menuController.dataManager.loadDirectory(menuController.dataManager.getCurrentStorageDir(), 0);
        // Both the storage and sdcard listings are reloaded because the pasted items and the
        // target may be on either one.
        menuController.dataManager.loadDirectory(menuController.dataManager.getCurrentSdcardDir(), 1);
        if (errorMessage != null)
            ToastUtil.showToast(menuController.activity, errorMessage);
        menuController.dataManager.clearEditList();
        menuController.resetMenu(false);
    }

    @Override
    protected final void onPreExecute(){
        LoadingDialog.getInstance().show(this.menuController.activity);
    }
}
