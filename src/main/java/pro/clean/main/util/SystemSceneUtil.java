/*
 * Reads the current Bluetooth, Wi-Fi, mobile data, brightness and screen timeout state, catching
 * any exception and returning a fixed fallback: false for the three radios, 255 for brightness,
 * manual for brightness mode and 0 for timeout. Wi-Fi and mobile data count as on only when that
 * network is connected, and each of their results is logged.
 */
package pro.clean.main.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lb.library.LogUtil;

/**
 * 运行场景辅助类
 */
public final class SystemSceneUtil {
    /** 蓝牙是否打开 */
    public static boolean isBluetoothOn() {
        boolean on = false;
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, which reads as off.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                on = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return on;
    }

    /** WiFi是否打开 */
    public static boolean isWifiOn(Context context) {
        boolean on = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network type the device lacks; the exception that
            // follows is caught and reports off.
            if (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                on = true;
                LogUtil.log("SystemSceneUtil", "WIFI开启");
            } else {
                LogUtil.log("SystemSceneUtil", "WIFI关闭");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("SystemSceneUtil", "WIFI异常");
        }
        return on;
    }

    /** 获取亮度 */
    public static int getBrightness(Context context) {
        int screenBrightness = 255;
        try {
            // getInt without a default throws when the setting is absent, leaving 255 in place.
            screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /** 获取亮度模式 */
    public static int getBrightnessMode(Context context) {
        int brightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            // Same pattern: a missing setting keeps the manual-mode fallback.
            brightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brightnessMode;
    }

    /** 移动网络是否打开 */
    public static boolean isMobileDataOn(Context context) {
        boolean on = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data that is enabled but not connected reads as off.
            if (conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                on = true;
                LogUtil.log("SystemSceneUtil", "GPRS开启");
            } else {
                LogUtil.log("SystemSceneUtil", "GPRS关闭");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("SystemSceneUtil", "GPRS异常");
        }
        return on;
    }

    /** 获取屏幕超时 */
    public static int getScreenTimeout(Context context) {
        int screenOffTimeout = 0;
        try {
            // The stored timeout is in milliseconds; 0 is also the result when it cannot be read.
            screenOffTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOffTimeout;
    }
}
