/*
 * Drives the seven-item bottom menu of the file screen and the selection and paste state behind
 * it. Clicks go to MenuClickListener with the item's index, and copy and cut call startPasteMode,
 * which hides the normal items and shows paste and cancel. resetMenu restores the items, clears
 * the selection and pending action, and sets the sort mode back to 0. refreshSelectAll and
 * updateItemsEnabled keep the select-all icon and the enabled state of delete, copy and cut in
 * step with the shared FileListManager.
 */
package pro.clean.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pro.clean.main.mode.file.FileListManager;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileMenuController
{
  FileActivity activity;
  View[] menuItems;
  /**
   * Icon ids are matched to menuItemIds by index, so both arrays must keep the same order and
   * length.
   */
  private final int[] menuIconIds = new int[] { R.drawable.checked_rect_selector, R.drawable.file_delete_selector, R.drawable.file_copy_selector, R.drawable.file_cut_selector, R.drawable.file_more_selector, R.drawable.file_paste_selector, R.drawable.file_cancel_selector };
  private ImageView[] menuIcons;
  private final int[] menuItemIds = new int[] { R.id.file_menu_item_01, R.id.file_menu_item_02, R.id.file_menu_item_03, R.id.file_menu_item_04, R.id.file_menu_item_05, R.id.file_menu_item_06, R.id.file_menu_item_07 };

  /**
   * Mirrors whether the current tab's list is fully selected; item 0 toggles from this value.
   */
  boolean selectAll = false;

  /**
   * Holds -1 when no paste is pending; startPasteMode sets 0 for copy or 1 for move.
   */
  int pendingAction = -1;

  FileListManager dataManager = FileListManager.getInstance();

  public FileMenuController(FileActivity fileActivity, View rootView)
  {
    this.activity = fileActivity;

    // The array is declared as View[] but created as LinearLayout[], so every menu item view must
    // be a LinearLayout or the store below throws ArrayStoreException.
    this.menuItems = new LinearLayout[this.menuItemIds.length];

    this.menuIcons = new ImageView[this.menuItemIds.length];
    for (int i = 0; i < this.menuItemIds.length; ++i)
    {
      View itemView = rootView.findViewById(this.menuItemIds[i]);
      ImageView iconView = (ImageView)itemView.findViewById(R.id.file_menu_item_image);
      iconView.setImageResource(this.menuIconIds[i]);
      // Indices 5 and 6 are paste and cancel, whose icons start in the selected state.
      if ((i == 5) || (i == 6)) {
        iconView.setSelected(true);
      }
      this.menuItems[i] = itemView;
      this.menuIcons[i] = iconView;
      // Each listener keeps its index, which MenuClickListener maps to an action.
      itemView.setOnClickListener(new MenuClickListener(this, i));
    }
  }

  // Shows only the paste and cancel items; action 0 means copy, any other value means move.
  static void startPasteMode(FileMenuController controller, int action)
  {
    controller.menuItems[0].setVisibility(View.GONE);
    controller.menuItems[1].setVisibility(View.GONE);
    controller.menuItems[2].setVisibility(View.GONE);
    controller.menuItems[3].setVisibility(View.GONE);
    controller.menuItems[4].setVisibility(View.GONE);
    controller.menuItems[5].setVisibility(View.VISIBLE);
    controller.menuItems[6].setVisibility(View.VISIBLE);
    if (action == 0)
      controller.dataManager.setSortMode(2);
    else
      controller.dataManager.setSortMode(3);
    controller.pendingAction = action;
    controller.dataManager.notifyListeners();
    ToastUtil.showToast(controller.activity, R.string.select_goal_folder);
  }

  public final void refreshSelectAll()
  {
    if (this.activity.getCurrentTab() == 0)
      this.selectAll = this.dataManager.isAllPrimarySelected();
    else
      this.selectAll = this.dataManager.isAllSdcardSelected();
    this.menuIcons[0].setSelected(this.selectAll);
  }

  public final void resetMenu(boolean notify)
  {
    this.selectAll = false;
    this.pendingAction = -1;
    if (this.activity.getCurrentTab() == 0)
      this.dataManager.selectAllPrimary(false);
    else
      this.dataManager.selectAllSdcard(false);
    this.dataManager.setSortMode(0);
    if (notify)
      this.dataManager.notifyListeners();
    this.menuItems[0].setVisibility(View.VISIBLE);
    this.menuItems[1].setVisibility(View.VISIBLE);
    this.menuItems[2].setVisibility(View.VISIBLE);
    this.menuItems[3].setVisibility(View.VISIBLE);
    this.menuItems[4].setVisibility(View.VISIBLE);
    this.menuItems[5].setVisibility(View.GONE);
    this.menuItems[6].setVisibility(View.GONE);
    refreshSelectAll();
    updateItemsEnabled();
    this.activity.hideDownView();
  }

  public final void updateItemsEnabled()
  {
    // Only delete, copy and cut depend on the edit list; select-all and more stay enabled.
    if (this.dataManager.getEditList().size() > 0)
    {
      for (int i = 1; i < 4; ++i) {
        this.menuItems[i].setEnabled(true);
        this.menuIcons[i].setEnabled(true);
      }
    }
    else
    {
      for (int i = 1; i < 4; ++i) {
        this.menuItems[i].setEnabled(false);
        this.menuIcons[i].setEnabled(false);
      }
    }
  }
}
