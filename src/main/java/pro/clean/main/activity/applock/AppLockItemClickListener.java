/*
 * Toggles the lock on one app from its row's check view. The item's hasCache flag acts as the
 * locked state, and locking first passes a usage-access check. The new state goes to every AppInfo
 * with the same package and to LockModeManager.
 */
package pro.clean.main.activity.applock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

import pro.clean.main.activity.dialog.PermissionDialog;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.DeviceUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

final class AppLockItemClickListener implements View.OnClickListener {

	final AppLockListAdapter adapter;
	final AppInfo item;
	
	AppLockItemClickListener(AppLockListAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Target state is the opposite of what the row shows now.
		boolean lock = !item.isHasCache();

		// Locking needs usage access; ask for it first when it is missing
		if (lock && DeviceUtil.isLollipopOrLater() &&
                DeviceUtil.hasActivityForAction(adapter.fragment.activity,
						"android.settings.USAGE_ACCESS_SETTINGS") &&
						!DeviceUtil.hasUsageStatsAccess(adapter.fragment.activity)) {
			com.lb.library.LogUtil.log("devuser", "有权查看使用权限：true");
			// The toggle is dropped in this branch, so nothing changes until the user taps again.
			new PermissionDialog(adapter.fragment.activity).show();
		} else {
			String pkg = item.getPackName();

			// Looks for visible rows whose package text equals this item's; the check view and the
			// model change only from inside such a row.
			for (int i = 0; i < adapter.fragment.gridView.getChildCount(); ++i) {
				View parent = adapter.fragment.gridView.getChildAt(i);
				if (parent == null) {
					continue;
				}

				TextView pkgView = (TextView) parent.findViewById(R.id.applock_list_item_pkg);
				ImageView checkView = (ImageView) parent.findViewById(R.id.applock_list_item_check);

				if (pkgView != null && checkView != null && pkgView.getText().toString().equals(pkg)) {
					checkView.setSelected(lock);

					// Every group is searched, so an app listed in two groups is updated and
					// passed to LockModeManager once per entry.
					Iterator groups = adapter.groups.iterator();
					while (groups.hasNext()) {
						AppGroup group = (AppGroup) groups.next();
						Iterator apps = group.apps.iterator();

						while (apps.hasNext()) {
							AppInfo app = (AppInfo) apps.next();
							if (app.getPackName().equals(pkg)) {
								app.setHasCache(lock);

								if (lock) {
									LockModeManager.getInstance().lockApp(app);
								} else {
									LockModeManager.getInstance().unlockApp(app);
								}
							}
						}
					}
				}
			}
		}
	}
}
