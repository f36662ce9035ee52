package pro.clean.main.service;

import pro.clean.main.model.ScanConfig;

/**
 * Told by {@link PowerSavingService} each time the battery state changes.
 */
public interface BatteryListener {
    /**
     * config is the service's one object, refilled in place on every change. Read it at once
     * rather than keep it.
     */
    void onBatteryChanged(ScanConfig config);
}
