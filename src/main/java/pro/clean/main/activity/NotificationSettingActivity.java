/*
 * Lets the user turn a notification-intercept switch on and pick which apps are intercepted. The
 * switch is stored as appConfig's notificationSwitch. onStart re-checks it against system
 * notification-listener access each time the screen becomes visible and forces it off when access
 * is missing. Tapping an app flips its hasCache flag, used here as the intercept mark, inserts or
 * deletes its intercept row through AppDatabaseManager, and rebinds only that row. The app list is
 * loaded by NotificationSettingLoadTask, started in onCreate.
 */
package pro.clean.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.adapter.NotificationSettingAdapter;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.DeviceUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class NotificationSettingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView switchView;
	/**
	 * Visible whenever the switch is off, gone when it is on.
	 */
	private View coverView;
	private ListView listView;
	NotificationSettingAdapter adapter;
	List<AppInfo> items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_setting);
		findViewById(R.id.notification_setting_back).setOnClickListener(this);
		switchView = (ImageView) findViewById(R.id.notification_setting_switch);
		switchView.setOnClickListener(this);
		coverView = findViewById(R.id.notification_setting_cover);
		listView = (ListView) findViewById(R.id.notification_setting_listView);
		listView.setOnItemClickListener(this);
		adapter = new NotificationSettingAdapter(this, items);
		listView.setAdapter(adapter);
		new NotificationSettingLoadTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_setting_back:
			finish();
			break;
		case R.id.notification_setting_switch:
			// The new state is taken from the view's current selection, not from the stored
			// config.
			boolean isSelected = !switchView.isSelected();
			switchView.setSelected(isSelected);
			coverView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
			// The settings screen opens only when the switch is turned on without access. The
			// config is still set to true below; onStart, which runs again on return, sets it back
			// to false if access is still missing.
			if (isSelected && !DeviceUtil.isNotificationAccessGranted(this)) {
				try {
					Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
					// resolveActivity avoids startActivity throwing on a device that has no such
					// settings screen.
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivity(intent);
					} else {
						LogUtil.log("Util", "openNotificationAccess：没有该通知权限界面");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			MyApplication.appConfig.setNotificationSwitch(isSelected);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// If stored as on but access is missing, the switch, cover and config all go back to off.
		if (MyApplication.appConfig.isNotificationSwitch()) {
			if (!DeviceUtil.isNotificationAccessGranted(this)) {
				switchView.setSelected(false);
				coverView.setVisibility(View.VISIBLE);
				MyApplication.appConfig.setNotificationSwitch(false);
			} else {
				switchView.setSelected(true);
				coverView.setVisibility(View.GONE);
				MyApplication.appConfig.setNotificationSwitch(true);
			}
		} else {
			switchView.setSelected(false);
			coverView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo appInfo = items.get(position);
		appInfo.setHasCache(!appInfo.isHasCache());
		// Turning an app on stamps it with the current time as last used; turning it off resets
		// that to 0.
		if (appInfo.isHasCache()) {
			appInfo.setLastUsed(System.currentTimeMillis());
			AppDatabaseManager.getInstance().insertIntercept(appInfo);
		} else {
			appInfo.setLastUsed(0);
			AppDatabaseManager.getInstance().deleteIntercept(appInfo);
		}
		// Only the tapped row's view is rebound. For example, with first visible position 3,
		// tapping position 5 rebinds child 2; a negative offset is skipped.
		int first = listView.getFirstVisiblePosition();
		if (position - first >= 0) {
			//得到要更新的item的view
			View v = listView.getChildAt(position - first);
			adapter.bindView(v, position);
		}
	}

}
