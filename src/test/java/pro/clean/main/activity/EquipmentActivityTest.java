/*
 * Tests the device information screen opened from the side menu. The first test fixes the build
 * fields, storage and one back camera. It reads the CPU count and RAM from the host's own /sys and
 * /proc, so the expected values match the machine that runs it. It then checks each device row,
 * the battery rows after a broadcast, and the per-core list opening and closing. Other tests cover
 * the list staying closed at zero cores, each battery health and status code, and the release of a
 * camera with no picture sizes.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pro.clean.main.AppTestSupport.text;

import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.internal.os.PowerProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import pro.clean.main.AppTestSupport;
import pro.clean.main.model.ScanConfig;
import pro.clean.main.util.CameraUtils;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/** Device information, opened from the side menu: device rows, battery rows and the per-core list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h640dp-mdpi")
public class EquipmentActivityTest {

    @Test
    public void rowsShowTheDeviceAndTheCoreListFills() throws Exception {
        ShadowBuild.setModel("Test Phone");
        ShadowBuild.setHardware("testchip");
        ShadowBuild.setVersionRelease("15");
        AppTestSupport.storage(2048, 1024);
        // The camera feature plus one back-facing camera at id 0 give the camera row its
        // back-camera entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        EquipmentActivity equipment = AppTestSupport.next(AppTestSupport.menu(R.string.menu_device_info), EquipmentActivity.class);
        // Row 10 is the last device row and is filled in the background, so waiting for it means
        // the device rows are ready.
        AppTestSupport.waitFor(() -> equipment.infoViews[10].length() > 0);

        String cores = "" + new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+")).length;
        // The first meminfo line holds total memory in kB; stripping the non-digits and
        // multiplying by 1024 gives bytes.
        long ram = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "")) * 1024;
        String cpu = "testchip " + cores + " cores N/A";
        // The 640 x 480 screen row follows from the h640dp and w480dp qualifiers at mdpi, where
        // one dp is one pixel.
        String[] device = {"Test Phone", cpu, "5.0", pro.clean.main.util.SystemInfoUtil.formatSize(ram), "Internal: 2.0 GB",
                "640 x 480", "15", "Back: 48 × 10,000 pixels", cpu, cores, "0MHz-0MHz"};
        for (int i = 0; i < device.length; i++) {
            assertEquals(device[i], text(equipment.infoViews[i]));
        }

        // Level 80 of scale 200 is 40%; 4123 mV shows as 4.1V and 367 tenths of a degree as 36°C.
        equipment.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 367)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        ShadowLooper.idleMainLooper();
        int capacity = (int) new PowerProfile(equipment).getBatteryCapacity();
        // The remaining charge is 40% of the power profile's capacity, cut down to whole mAh.
        String[] battery = {"Good", (int) (capacity / 100D * 40) + "mAh / 40%", capacity + "mAh", "4.1V", "36°C", "Charging", "Li-ion"};
        for (int i = 0; i < battery.length; i++) {
            assertEquals(battery[i], text(equipment.infoViews[11 + i]));
        }

        LinearLayout list = equipment.findViewById(R.id.equipment_next_view);
        equipment.findViewById(R.id.equipment_next).performClick();
        // The list fills after a delay, so the test idles past it; every core shows as stopped
        // here.
        AppTestSupport.idleFor(2600);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Integer.parseInt(cores), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("CPU" + i + " Stopped", text(list.getChildAt(i)));
        }
        equipment.findViewById(R.id.equipment_next).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void listStaysClosedUntilTheCoresAreCounted() {
        EquipmentActivity equipment = Robolectric.buildActivity(EquipmentActivity.class).setup().get();
        AppTestSupport.waitFor(() -> equipment.infoViews[10].length() > 0);
        int cores = equipment.cpuCount;
        // With the count forced to zero the tap leaves the list hidden, and restoring the count
        // makes the same tap fill one row per core.
        equipment.cpuCount = 0;
        equipment.findViewById(R.id.equipment_next).performClick();
        AppTestSupport.idleFor(3000);
        LinearLayout list = equipment.findViewById(R.id.equipment_next_view);
        assertEquals(View.GONE, list.getVisibility());
        equipment.cpuCount = cores;
        equipment.findViewById(R.id.equipment_next).performClick();
        AppTestSupport.idleFor(3000);
        assertEquals(cores, list.getChildCount());
    }

    @Test
    public void batteryHealthStatusAndRemainingCharge() {
        EquipmentActivity equipment = Robolectric.buildActivity(EquipmentActivity.class).setup().get();
        int capacity = (int) new PowerProfile(equipment).getBatteryCapacity();
        assertTrue(capacity > 0);
        // Codes 1 to 6 follow BatteryManager's health constants, with unspecified failure shown as
        // Unknown; for status, only charging (2) and full (5) show Charging.
        String[] health = {"Unknown", "Good", "Overheated", "Dead", "Over voltage", "Unknown"};
        String[] status = {"Not charging", "Charging", "Not charging", "Not charging", "Charging", "Not charging"};
        for (int i = 0; i < health.length; i++) {
            ScanConfig config = new ScanConfig();
            config.setHealth(i + 1);
            config.setStatus(i + 1);
            config.setPercent(25 * i);
            equipment.onBatteryChanged(config);
            assertEquals(health[i], text(equipment.infoViews[11]));
            assertEquals(status[i], text(equipment.infoViews[16]));
            // Percent goes 0, 25 … 125, and the mAh figure is the capacity times that fraction,
            // cut down to an int.
            assertEquals((int) (capacity * 0.25 * i) + "mAh / " + 25 * i + "%", text(equipment.infoViews[12]));
        }
    }

    @Test
    @Config(shadows = CountingCamera.class)
    public void cameraWithoutPictureSizesIsReleased() {
        // Removing the sizes leaves the camera with nothing to report, and it must still be
        // released exactly once.
        Camera.open(3).getParameters().remove("picture-size-values");
        CountingCamera.releases = 0;
        assertEquals("Unknown", CameraUtils.getCameraResolution(RuntimeEnvironment.getApplication(), 3));
        assertEquals(1, CountingCamera.releases);
    }

    @Implements(Camera.class)
    public static class CountingCamera extends ShadowCamera {
        static int releases;

        @Implementation
        protected void release() {
            releases++;
            super.release();
        }
    }
}
