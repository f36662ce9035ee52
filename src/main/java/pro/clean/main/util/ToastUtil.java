/*
 * Shows short toasts while keeping at most one pending: each call cancels the toast in the shared
 * static field, then creates and shows a new one stored there.
 */
package pro.clean.main.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司辅助类
 */
public final class ToastUtil {
    /**
     * Shared by every caller in the process.
     */
    public static Toast toast;

    /**
     * 显示吐司
     */
    public static void showToast(final Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示吐司
     * 
     * @param resId
     *            字符串ID
     */
    public static void showToast(final Context context, int resId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        toast.show();
    }

}
