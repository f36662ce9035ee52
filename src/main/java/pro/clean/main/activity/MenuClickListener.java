/*
 * Handles clicks on the file menu by item index. 0 toggles select-all, 1 opens the delete dialog,
 * 2 and 3 enter paste mode for copy and move, 4 opens the more dialog, 5 pastes and 6 cancels.
 * Paste reads the pendingAction set by startPasteMode and starts a CopyMoveTask into the current
 * tab's folder.
 */
package pro.clean.main.activity;

import android.view.View;

import java.io.File;

import pro.clean.main.activity.dialog.FileDeleteDialog;
import pro.clean.main.activity.dialog.FileMoreDialog;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class MenuClickListener implements View.OnClickListener
{
    private int actionId;
    final FileMenuController menuController;

    public MenuClickListener(FileMenuController controller, int actionId){
        this.menuController = controller;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view){
        switch (actionId){
    case 0:
            // The new state is the inverse of the controller's cached flag; refreshSelectAll then
            // recomputes that flag from the lists.
            boolean selectAll = !menuController.selectAll;
            if (menuController.activity.getCurrentTab() == 0)
                menuController.dataManager.selectAllPrimary(selectAll);
            else
                menuController.dataManager.selectAllSdcard(selectAll);
            menuController.dataManager.notifyListeners();
            menuController.refreshSelectAll();
            menuController.updateItemsEnabled();
    return;
    case 6:
            this.menuController.resetMenu(true);
            return;
    case 1:
            FileDeleteDialog deleteDialog = new FileDeleteDialog(menuController.activity, 0);
            deleteDialog.show(); return;
    case 2:
            FileMenuController.startPasteMode(this.menuController, 0);
            return;
        case 3:
            FileMenuController.startPasteMode(this.menuController, 1);
            return;
        case 4:
            FileMoreDialog moreDialog = new FileMoreDialog(menuController.activity, menuController.dataManager, menuController);
            moreDialog.show();
            return;
        case 5:
            /* paste */
            File targetDir = this.menuController.activity.getCurrentTab() == 0 ? this.menuController.dataManager.getCurrentStorageDir() : this.menuController.dataManager.getCurrentSdcardDir();
            // Copy and move show different prompts when the current tab has no folder open. Any
            // pendingAction other than 0 is pasted as a move.
            if (this.menuController.pendingAction == 0){
                if (targetDir == null){
                    ToastUtil.showToast(this.menuController.activity, R.string.select_please_location);
                    return;
                }
                // doInBackground ignores the String[] argument; the task reads the edit list from
                // the controller.
                new CopyMoveTask(menuController, 0, targetDir).execute(new String[0]);
                return;
            }
            if (targetDir == null){
                ToastUtil.showToast(this.menuController.activity, R.string.select_move_location);
                return;
            }
            new CopyMoveTask(menuController, 1, targetDir).execute(new String[0]);
        }
    }
}
