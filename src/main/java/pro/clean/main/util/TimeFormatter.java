/*
 * Checks whether more than two minutes have passed since a timestamp, and turns a minute count
 * into hour and minute text.
 */
package pro.clean.main.util;

import android.annotation.SuppressLint;
import android.content.Context;

import pro.clean.onenumber.cleanerr.ramcpu.R;

@SuppressLint("SimpleDateFormat")
public final class TimeFormatter {
    public static boolean isOverTwoMinutes(long pastTime) {
        // 120000 ms is two minutes; exactly two minutes does not count as over.
        return System.currentTimeMillis() - pastTime > 120000;
    }

    /**
     * For example, 135 minutes gives 2 hours and 15 minutes.
     */
    public static String formatDuration(Context context, float minutes) {
        // Math.abs makes -135 format like 135, and fractions are truncated, so 59.9 gives 59
        // minutes. A value from 0 up to below 1 gives 0 followed by the minutes string.
        int hour = (int) Math.abs(minutes / 60.0F);
        int min = (int) Math.abs(minutes % 60.0F);
        String resultHour = "";
        String resultMinute = "";
        if (hour > 0) {
            resultHour = hour + context.getResources().getString(R.string.hours);
        }
        if (min > 0) {
            resultMinute = min + context.getResources().getString(R.string.minutes);
        }
        if ("".equals(resultHour + resultMinute)) {
            resultHour = 0 + context.getResources().getString(R.string.minutes);
        } else {
            resultHour = resultHour + resultMinute;
        }
        return resultHour;
    }
}
