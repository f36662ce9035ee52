/*
 * Completes the bind started in ActivityLockBaseConnectService: on connect it pulls the
 * LockService out of the LockBinder into the activity's field, and on disconnect it clears that
 * field so unlock requests are skipped.
 */
package pro.clean.main.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import pro.clean.main.service.LockBinder;

final class LockServiceConnection implements ServiceConnection
{
	final ActivityLockBaseConnectService activity;

	LockServiceConnection(ActivityLockBaseConnectService activityLockBaseConnectService)
	{
		activity = activityLockBaseConnectService;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		activity.lockService = ((LockBinder) ibinder).getService();
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		activity.lockService = null;
	}
}
