/*
 * Forwards each battery broadcast to PowerSavingService, which first refreshes its stored state
 * from the intent; that same state object then goes to every registered listener.
 */
package pro.clean.main.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes every battery broadcast to the service.
 */
final class BatteryChangeReceiver extends BroadcastReceiver {

    final PowerSavingService service;

    BatteryChangeReceiver(PowerSavingService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.updateBatteryInfo(intent);
        // This runs after the update above, so listeners always see the values from this intent.
        PowerSavingService.dispatchBatteryInfo(service.getBatteryInfo());
    }
}
