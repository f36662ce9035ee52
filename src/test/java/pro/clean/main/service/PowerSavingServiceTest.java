package pro.clean.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.model.ScanConfig;

/** The battery broadcast as PowerSavingService keeps it in a ScanConfig and hands it to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class PowerSavingServiceTest {

    @Test
    public void batteryBroadcastFillsTheScanConfigFields() {
        PowerSavingService service = Robolectric.setupService(PowerSavingService.class);
        List<ScanConfig> heard = new ArrayList<>();
        BatteryListener listener = heard::add;
        PowerSavingService.addListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 367)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        ShadowLooper.idleMainLooper();
        PowerSavingService.removeListener(listener);

        ScanConfig info = service.getBatteryInfo();
        assertEquals(75, info.getMode());
        assertEquals(BatteryManager.BATTERY_HEALTH_OVERHEAT, info.getPriority());
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, info.getLevel());
        assertEquals(4123, info.getRetryCount());
        assertEquals(367, info.getThreshold());
        assertEquals("Li-ion", info.getToken());
        assertEquals(1, heard.size());
        assertSame(info, heard.get(0));
    }
}
