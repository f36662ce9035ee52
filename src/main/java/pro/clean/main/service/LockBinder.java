package pro.clean.main.service;

import android.os.Binder;

/**
 * Hands a bound client the running LockService.
 */
public class LockBinder extends Binder {

    final LockService service;

    LockBinder(LockService service) {
        this.service = service;
    }

    /**
     * A local binder: this works only for a client in the service's own process.
     */
    public LockService getService() {
        return service;
    }
}
