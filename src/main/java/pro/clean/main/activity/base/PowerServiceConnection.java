package pro.clean.main.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import pro.clean.main.service.PowerSavingBinder;
import pro.clean.main.service.PowerSavingService;

/**
 * This connection is bond with {@link PowerSavingService}. After it's connected, this
 * activity adds <code>activity</code> as a listener in <code>PowerSavingService</code>. When its
 * disconnected, removes the <code>activity</code> from the listeners.
 */
final class PowerServiceConnection implements ServiceConnection {

	final BasePowerActivity activity;

	PowerServiceConnection(final BasePowerActivity act) {
		this.activity = act;
	}

	/**
	 * Stores the service on the activity before registering it, so the activity's listener
	 * callbacks can already use powerService. Then the current battery info is pushed at once so
	 * the activity does not wait for the next change.
	 */
	public final void onServiceConnected(final ComponentName name,
			final IBinder binder) {
		activity.powerService = ((PowerSavingBinder) binder).getService();
		PowerSavingService.addListener(activity);
		PowerSavingService
				.dispatchBatteryInfo(activity.powerService.getBatteryInfo());
	}

	/**
	 * Only the listener is removed; activity.powerService keeps its last value.
	 */
	public final void onServiceDisconnected(final ComponentName name) {
		PowerSavingService.removeListener(activity);
	}

}
