package pro.clean.main.activity.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pro.clean.main.mode.ApkManager;
import pro.clean.main.model.AppInfo;

/**
 * On each PACKAGE_ADDED, checks whether ApkManager knows the package. On a match it calls
 * deleteInstalledApk and reloads the adapter.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
	
	final InstallPackFragment fragment;
	
	PackageAddedReceiver(InstallPackFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		} else if (!intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			return;
		}
		
		// getDataString returns the whole package: URI, not the bare name, and it is passed on
		// unchanged.
		String packName = intent.getDataString();
		AppInfo appInfo = ApkManager.getInstance().findInstalledPackage(packName);
		
		if (appInfo != null) {
			ApkManager.getInstance().deleteInstalledApk(appInfo);
			fragment.adapter.setPackages(ApkManager.getInstance().getGroups());
		}
	}
}
