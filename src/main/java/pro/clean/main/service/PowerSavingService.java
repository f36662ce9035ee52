package pro.clean.main.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.model.ScanConfig;
import pro.clean.main.util.SystemSceneUtil;

/**
 * Follows the battery broadcast while bound and tells every registered listener of each change.
 * The battery state is kept in a ScanConfig, with the level in percent, the voltage in mV and
 * the temperature in tenths of a degree.
 */
public class PowerSavingService extends Service {

    /**
     * Minutes a full battery lasts with the screen dark, no network, no Bluetooth and no other app
     * running.
     */
    private static final float FULL_MINUTES = 24 * 60;

    /**
     * Static, so it is shared by every instance, and a listener stays until it is removed. A
     * listener that adds or removes one inside onBatteryChanged makes the loop in
     * dispatchBatteryInfo throw ConcurrentModificationException.
     */
    private static final List<BatteryListener> listeners = new ArrayList<BatteryListener>();

    private final IBinder binder = new PowerSavingBinder(this);
    private final BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);
    private final ScanConfig batteryInfo = new ScanConfig();

    public static void addListener(BatteryListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(BatteryListener listener) {
        listeners.remove(listener);
    }

    public static void dispatchBatteryInfo(ScanConfig config) {
        for (BatteryListener listener : listeners) {
            listener.onBatteryChanged(config);
        }
    }

    public ScanConfig getBatteryInfo() {
        return batteryInfo;
    }

    /**
     * Minutes the battery should last from the given level in percent. Screen brightness, a
     * connected Wi-Fi or mobile network, Bluetooth and each other running app shorten the time, so
     * closing apps makes it longer.
     */
    public float calculate(int level) {
        // Drain starts at 1, and brightness (0 to 255) adds up to 1 more. Example: level 50,
        // brightness 255, Wi-Fi on and 2 other apps gives drain 1 + 1 + 0.2 + 0.1 = 2.3, so 1440 *
        // 50 / 100 / 2.3 ≈ 313 minutes.
        float drain = 1.0f + SystemSceneUtil.getBrightness(this) / 255.0f;
        if (SystemSceneUtil.isWifiOn(this)) {
            drain += 0.2f;
        }
        if (SystemSceneUtil.isMobileDataOn(this)) {
            drain += 0.3f;
        }
        if (SystemSceneUtil.isBluetoothOn()) {
            drain += 0.1f;
        }
        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            // Processes of this app itself are not counted.
            if (!getPackageName().equals(process.getPackageName())) {
                drain += 0.05f;
            }
        }
        // FULL_MINUTES is a float, so the whole expression is float and keeps the fraction.
        return FULL_MINUTES * level / 100.0f / drain;
    }

    /**
     * Fills the battery state from an ACTION_BATTERY_CHANGED intent.
     */
    final void updateBatteryInfo(Intent intent) {
        // A missing scale counts as 100, so the division below has a divisor. The percent is
        // integer division: level 7 of scale 15 gives 700 / 15 = 46.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        batteryInfo.setPercent(level * 100 / scale);
        batteryInfo.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
        batteryInfo.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
        batteryInfo.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
        // Tenths of a degree: 285 means 28.5 degrees.
        batteryInfo.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
        batteryInfo.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        // 0 means the device runs on battery.
        batteryInfo.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
        batteryInfo.setScale(scale);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The battery broadcast is sticky: the last one comes back at once and fills the state
        // before any activity asks for it.
        Intent sticky = registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            updateBatteryInfo(sticky);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the one registration made in onCreate.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }
}
