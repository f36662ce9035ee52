/*
 * Listens for package-removal broadcasts and, when the removed package is one the uninstall screen
 * asked to delete, removes it from the shared app manager and from the fragment's pending list.
 */
package pro.clean.main.activity.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.AppSortManager;

// 软件卸载监听广播
final class PackageRemovedReceiver extends BroadcastReceiver {
	final UninstallFragment owner;

	PackageRemovedReceiver(UninstallFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
				// The data string has the form "package:<name>", for example
				// "package:com.example.app", so each pending item is compared in that form.
				Object obj = intent.getDataString();

				for (Iterator it = owner.removedItems.iterator(); it.hasNext();) {
					AppInfo item = (AppInfo) it.next();

					if (("package:" + item.getPackName()).equals(obj)) {
						AppSortManager.getInstance().removeApp(item);
						owner.removedItems.remove(item);
						// Returning right after the removal stops the loop, so the iterator is
						// never advanced after its list has changed.
						return;
					}
				}
			}
		}
	}
}
