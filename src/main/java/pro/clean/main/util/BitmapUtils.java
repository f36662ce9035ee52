/*
 * Turns a view into a bitmap and writes bitmaps to PNG files on external storage. captureView
 * forces the view to an exact size, lays it out at the origin and copies its drawing cache.
 * saveBitmap stores any bitmap under a per-second timestamp name and returns its path, with null
 * marking every failure.
 */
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
     * Returns null when view is null, when no drawing cache is produced, or when any step throws.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = null;
        if (view != null) {
            try {
                view.clearFocus();
                view.setPressed(false);
                // EXACTLY specs make the view measure to exactly width by height whatever its
                // layout params, so the capture has that size.
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, width, height);
                // This changes the view's own background and is not undone.
                view.setBackgroundColor(Color.WHITE);
                view.setDrawingCacheEnabled(true);
                Bitmap drawingCache = view.getDrawingCache();
                if (drawingCache != null) {
                    // The cache is copied before destroyDrawingCache frees the cache bitmap, so
                    // the returned copy stays valid afterwards.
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
        String folderPath = Environment.getExternalStorageDirectory() + "/CleanMasterMain/notification_cache/";
        // The name has seconds resolution and no file extension. Two saves within the same second
        // get the same name, and the second one returns null below.
        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File imageFile = new File(folder, fileName);
        if (imageFile.exists()) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fileOutputStream);
            return null;
        }
        LogUtil.log("BitmapUtil", "saveNotificationBitmap：" + folderPath + fileName);
        return folderPath + fileName;
    }
}
