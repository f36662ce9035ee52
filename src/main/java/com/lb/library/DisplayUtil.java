package com.lb.library;

import android.content.Context;

/**
 * Density conversions.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp times the screen density, rounded: 40dp at density 2.0 gives 80.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive dp: 1.3dp at density 1.5
        // is 1.95, which gives 2.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * The launcher icon size in pixels.
     */
    public static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }
}
