/*
 * Reports device hardware facts as display strings or numbers: camera features, screen size and
 * resolution, CPU core count, frequencies and temperature. Each CPU reading starts /system/bin/cat
 * on a sysfs file through ProcessBuilder, reads the output in 24-byte chunks and parses it as an
 * int. It returns 0 when the output is empty or the process cannot be started. The summary methods
 * probe cpu0 through cpu7 and take the first core that reports a positive value.
 */
package pro.clean.main.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lb.library.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class DeviceInfo {
    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.front");
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    /**
     * Computes the diagonal in inches from pixels over dots per inch on each axis. Example:
     * 1080/400 = 2.7 and 1920/400 = 4.8, so sqrt(7.29 + 23.04) is about 5.51, formatted as 5.5 in
     * the default locale.
     */
    public static String getScreenInches(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        double pow = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d);
        return String.format("%.1f", Math.sqrt(pow + Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d)));
    }

    /**
     * Joins the hardware name, the core count followed by the battery_cores string, and the top
     * frequency. cpuinfo_max_freq is in kHz, so 2000000 becomes 2.0 and prints as 2.0GHz. If no
     * core reports a value, the frequency shows N/A.
     */
    public static String getHardwareSummary(Context context) {
        String hardware = Build.HARDWARE;
        int cpuCoreCount = getCpuCoreCount();
        int cpuMaxFreq = 0;
        // first core that reports a max frequency
        for (int cpu = 0; cpu < 8; cpu++) {
            cpuMaxFreq = getCpuMaxFreq(cpu);
            if (cpuMaxFreq > 0) {
                break;
            }
        }
        String freqText;
        if (cpuMaxFreq > 0) {
            freqText = new DecimalFormat("###.0").format(cpuMaxFreq / 1000.0 / 1000.0) + "GHz";
        } else {
            freqText = "N/A";
        }
        return hardware + " " + cpuCoreCount + context.getResources().getString(R.string.battery_cores) + " " + freqText;
    }

    /**
     * Counts the entries that cpuDirFilter accepts in the sysfs cpu directory. Versions up to
     * GINGERBREAD_MR1 always report 1. An unreadable directory makes listFiles return null, and
     * the resulting NullPointerException yields -1.
     */
    public static int getCpuCoreCount() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        try {
            return new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter).length;
        } catch (SecurityException | NullPointerException ignored) {
            return -1;
        }
    }

    /**
     * Reads one core's current scaling frequency in kHz. Each chunk is trimmed before it is
     * joined, so a trailing newline drops out; output that is not a number throws
     * NumberFormatException to the caller.
     */
    public static int getCpuCurFreq(int cpuIndex) {
        int freq = 0;
        String output = "";
        try {
            String[] command = {"/system/bin/cat", "/sys/devices/system/cpu/cpu" + cpuIndex + "/cpufreq/scaling_cur_freq"};
            InputStream inputStream = new ProcessBuilder(command).start().getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer).trim();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return freq;
        }
        if (!output.isEmpty()) {
            freq = Integer.parseInt(output);
        }
        return freq;
    }

    /**
     * Follows the same read and parse steps as getCpuCurFreq, against the core's cpuinfo_min_freq
     * file.
     */
    private static int getCpuMinFreq(int cpuIndex) {
        int freq = 0;
        String output = "";
        try {
            InputStream inputStream = new ProcessBuilder(new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu" + cpuIndex + "/cpufreq/cpuinfo_min_freq"}).start().getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer).trim();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return freq;
        }
        if (!output.isEmpty()) {
            freq = Integer.parseInt(output);
        }
        return freq;
    }

    /**
     * Follows the same steps against cpuinfo_max_freq. A core without that file prints nothing to
     * stdout and yields 0, which callers treat as a cue to try the next core.
     */
    private static int getCpuMaxFreq(int cpuIndex) {
        int freq = 0;
        String output = "";
        try {
            InputStream inputStream = new ProcessBuilder(new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu" + cpuIndex + "/cpufreq/cpuinfo_max_freq"}).start().getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer).trim();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return freq;
        }
        if (!output.isEmpty()) {
            freq = Integer.parseInt(output);
        }
        return freq;
    }

    /**
     * Min and max are searched separately, so they may come from different cores. Example: 300000
     * and 2000000 kHz give 300MHz-2000MHz, and a side with no reading shows 0MHz.
     */
    public static String getCpuFreqRange() {
        int cpuMaxFreq = 0;
        int cpuMinFreq = 0;
        for (int cpu = 0; cpu < 8; cpu++) {
            cpuMinFreq = getCpuMinFreq(cpu);
            if (cpuMinFreq > 0) {
                break;
            }
        }
        for (int cpu = 0; cpu < 8; cpu++) {
            cpuMaxFreq = getCpuMaxFreq(cpu);
            if (cpuMaxFreq > 0) {
                break;
            }
        }
        return cpuMinFreq / 1000 + "MHz-" + cpuMaxFreq / 1000 + "MHz";
    }

    /**
     * Reads thermal zone 0 and returns a whole number, or 0 when nothing could be read.
     */
    public static int getCpuTemperature() {
        int temperature = 0;
        String output = "";
        try {
            InputStream inputStream = new ProcessBuilder(new String[]{"/system/bin/cat", "/sys/class/thermal/thermal_zone0/temp"}).start().getInputStream();
            byte[] buffer = new byte[24];
            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer).trim();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return temperature;
        }
        LogUtil.debug("MobileUtil", "--->CPU温度：" + output);
        // Examples: 45000 becomes 45, 4500 becomes 45, 450 becomes 45, and values of 100 or less
        // stay as read.
        if (!output.isEmpty()) {
            temperature = Integer.parseInt(output);
            // devices report the value in different scales; reduce it to degrees
            if (temperature > 10000) {
                temperature /= 1000;
            } else if (temperature > 1000) {
                temperature /= 100;
            } else if (temperature > 100) {
                temperature /= 10;
            }
        }
        return temperature;
    }

    /**
     * Returns height before width, for example 2340 x 1080; when the reflection call fails, the
     * height is 0.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Both come from getRealMetrics through reflection, which counts the system bars; width
        // falls back to getMetrics when the call fails.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels;
        try {
            // getRealMetrics overwrites displayMetrics, which is why widthPixels is saved before
            // this call as the fallback.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, displayMetrics);
            widthPixels = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            heightPixels = 0;
        }
        return heightPixels + " x " + widthPixels;
    }

    /**
     * Shared by getCpuCoreCount; as a static final field it is set when the class initialises, so
     * it is ready before any method runs.
     */
    private static final FileFilter cpuDirFilter = new CpuFileFilter();
}
