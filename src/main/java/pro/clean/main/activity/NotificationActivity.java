/*
 * Shows stored notification entries in a list and reloads them whenever ListenerRegistry reports a
 * change. The activity registers itself as a ChangeListener in onCreate and unregisters in
 * onDestroy. Each onChanged starts a new NotificationLoadTask, including the first load at the end
 * of onCreate. Clicking an entry deletes it, which triggers the same reload path. The settings
 * button opens NotificationSettingActivity.
 */
package pro.clean.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.base.BaseActivity;
import pro.clean.main.adapter.NotificationAdapter;
import pro.clean.main.mode.ChangeListener;
import pro.clean.main.mode.ListenerRegistry;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.NotificationEntity;
import pro.clean.main.util.FileUtils;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ChangeListener {

	private ListView listView;
	NotificationAdapter adapter;
	/**
	 * Handed by reference to NotificationAdapter, which renders the list from it.
	 */
	List<NotificationEntity> items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_main);
		ListenerRegistry.getInstance().addListener(this);
		findViewById(R.id.notification_back).setOnClickListener(this);
		findViewById(R.id.notification_setting).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.notification_listView);
		listView.setEmptyView(findViewById(R.id.notification_empty));
		listView.setOnItemClickListener(this);
		adapter = new NotificationAdapter(this, items);
		listView.setAdapter(adapter);
		// The first load goes through the same path as later change notifications.
		onChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the registry from calling onChanged on this destroyed activity.
		ListenerRegistry.getInstance().removeListener(this);
	}

	@Override
	public void onChanged() {
		new NotificationLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_back:
			finish();
			break;
		case R.id.notification_setting:
			startActivity(new Intent(this, NotificationSettingActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opening an entry removes its database row and file, notifies listeners (this screen
		// reloads too), then launches the app when it has a launch intent.
		NotificationEntity entity = items.get(position);
		ListenerRegistry listenerRegistry = ListenerRegistry.getInstance();
		AppDatabaseManager.getInstance().deleteNotification(entity);
		FileUtils.deleteFile(entity.path);
		listenerRegistry.notifyListeners();
		// getLaunchIntentForPackage returns null for a package with no launcher entry or one not
		// installed; then nothing is started.
		Intent launch = getPackageManager().getLaunchIntentForPackage(entity.packageName);
		if (launch != null) {
			startActivity(launch);
		}
	}

}
