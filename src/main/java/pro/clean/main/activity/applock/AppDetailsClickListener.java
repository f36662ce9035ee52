package pro.clean.main.activity.applock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import pro.clean.main.model.AppInfo;

/*
 * 查看应用详细信息
 */
final class AppDetailsClickListener implements OnClickListener {
	final MovingAdapter adapter;
	final AppInfo item;

	AppDetailsClickListener(MovingAdapter adapter, AppInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.adapter.activity;
		String packageName = this.item.getPackName();
		// Opens the system details screen for this package, for example "package:com.example.app";
		// the result returns to the activity with request code 36. A failure to start is
		// only logged.
		try {
			Intent intent = new Intent();

			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + packageName);
			intent.setData(uri);
			activity.startActivityForResult(intent, 36);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
