package pro.clean.main.service;

import android.os.Binder;

/**
 * Hands the bound {@link PowerSavingService} to the activity that binds it.
 */
public final class PowerSavingBinder extends Binder {

    final PowerSavingService service;

    PowerSavingBinder(PowerSavingService service) {
        this.service = service;
    }

    /**
     * Returns the running service itself. This works only for a client in the same process.
     */
    public PowerSavingService getService() {
        return service;
    }
}
