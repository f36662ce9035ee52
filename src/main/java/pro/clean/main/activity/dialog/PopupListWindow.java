/*
 * Dropdown menu anchored under a button. The constructor inflates a list of string-resource rows
 * and sizes the window from the widest label. show positions and displays it while dimming the
 * activity, and a row tap closes it and reports the row index to the ItemChosenListener.
 * PopupDismissListener undoes the dimming and clears showing.
 */
package pro.clean.main.activity.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lb.library.ScreenUtil;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * 弹出的功能菜单窗
 */
public final class PopupListWindow implements OnItemClickListener {

	Activity activity;

	LayoutInflater inflater;

	private PopupWindow popupWindow;

	private View contentView;

	private int width;

	private int height;

	private ItemChosenListener listener;

	boolean showing;

	public PopupListWindow(Activity activity, int resIDs[]) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		contentView = inflater.inflate(R.layout.popupwindow_list, null);
		ListView listView = (ListView) contentView.findViewById(R.id.popupwindow_listView);
		listView.setAdapter(new PopupListAdapter(this, resIDs));
		listView.setOnItemClickListener(this);

		// The label with the most characters serves as the width sample; on a tie the first one is
		// kept.
		String maxLenStr = "";
		for (int resID : resIDs) {
			String label = this.activity.getResources().getString(resID);
			if (maxLenStr.length() < label.length()) {
				maxLenStr = label;
			}
		}

		TextView itemView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
		itemView.setText(maxLenStr);
		// A MeasureSpec of 0 is UNSPECIFIED, so the sample row is measured at its natural size.
		itemView.measure(0, 0);
		width = itemView.getMeasuredWidth() + 45;
		// Total height is the row count times the row height plus one divider between each pair of
		// rows: 3 rows of 40 px with a 1 px divider give 3*40 + 1*2 = 122.
		height = itemView.getMeasuredHeight() * resIDs.length + listView.getDividerHeight() * (resIDs.length - 1);
	}

	void setWindowAlpha(float a) {
		Window window = activity.getWindow();
		// With the dim flag set, an alpha below 1 fades the activity behind the popup.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = a;
		window.setAttributes(wl);
	}

	public void show(View button) {
		popupWindow = new PopupWindow(contentView, width, height, true);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.custom_bg_dialog));
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		int[] location = new int[2];
		button.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		int bw = button.getWidth();
		int bh = button.getHeight();

		// The popup's top starts just below the button and is pulled up only when it would
		// otherwise run past the bottom of the screen.
		y += bh;
		int screenHeight = ScreenUtil.getScreenHeight(activity);
		if (y > screenHeight - height) {
			y = screenHeight - height;
		}

		setWindowAlpha(0.8f);

		// x - (width - bw) lines up the popup's right edge with the button's right edge: a button
		// at 600 that is 100 wide and a popup 200 wide give x 500, and both end at 700.
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, x - (width - bw), y);
		showing = true;
	}

	public void setListener(ItemChosenListener l) {
		this.listener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// The window is cleared before the listener runs, and position is the index of the
			// label in resIDs.
			popupWindow = null;
		}

		if (listener != null) {
			listener.onItemChosen(position);
		}
	}
}
