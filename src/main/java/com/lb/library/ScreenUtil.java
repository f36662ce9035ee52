package com.lb.library;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the system status_bar_height dimen; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name at run time, since status_bar_height is not public in android.R.dimen.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so only a positive id is read.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
