/*
 * Callback that PopupListWindow invokes with the index of the tapped menu row.
 */
package pro.clean.main.activity.dialog;

/**
 * 弹出窗的项目点击监听器
 */
public interface ItemChosenListener {

	void onItemChosen(int position);
}
