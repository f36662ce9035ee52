package pro.clean.main.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.lb.library.IOUtils;
import com.lb.library.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class BitmapUtils {


    /**
     * Lays the view out at exactly width by height and copies its drawing cache. It returns null
     * when view is null, when the cache is null, or when any exception is thrown.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                view.clearFocus();
                view.setPressed(false);
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                // This changes the view's own background and is not undone.
                view.setBackgroundColor(Color.WHITE);
                view.setDrawingCacheEnabled(true);
                Bitmap drawingCache = view.getDrawingCache();
                if (drawingCache != null) {
                    // Copies the cache before destroying it, so the returned bitmap outlives the
                    // cache.
                    bitmap = Bitmap.createBitmap(drawingCache);
                    view.destroyDrawingCache();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String saveBitmap(Bitmap bitmap) {
        String str = Environment.getExternalStorageDirectory() + "/CleanMasterMain/notification_cache/";
        String file_name = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString();
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, file_name);
        if (file2.exists()) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
            IOUtils.closeQuietly(fileOutputStream);
            return null;
        }
        LogUtil.log("BitmapUtil", "saveNotificationBitmap：" + str + file_name);
        return str + file_name;
    }
}
