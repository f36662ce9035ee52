/*
 * Checks FileUtils.compressImageToFile on JPEGs that ProviderFixture writes, with native graphics
 * mode so that decoding and encoding give real pixels and file sizes. The first test expects the
 * file rewritten in place at its own 1200 by 1000 size, no larger than the byte target, with no
 * second file in the folder. It also expects an already cancelled signal to return false and leave
 * the file untouched. The second test sets an EXIF rotation and expects the result stored upright.
 */
package pro.clean.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import com.lb.library.CancelSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;

/** FileUtils.compressImageToFile: the JPEG quality loop's size target, and its stop signal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressTest {

    @Test
    public void photoKeepsItsSizeAndShrinksToWidthTimesHeightTimesTwoOver48Bytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(AppTestSupport.storage(1000, 500), "DCIM/Camera");
        ProviderFixture media = ProviderFixture.register("media");
        File photo = media.addJpeg(dir, "a.jpg", 1200, 1000, 128);
        assertTrue(FileUtils.compressImageToFile(context, photo.getPath(), null));
        // 1200 * 1000 * 2 / 48 is 50,000 bytes, the ceiling the output must meet.
        assertTrue(photo.length() <= 1200 * 1000 * 2 / 48);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertEquals(1200, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
        // A single entry in the folder means the output took the source's place.
        assertEquals(1, dir.list().length);

        File other = media.addJpeg(dir, "b.jpg", 1200, 1000, 128);
        long size = other.length();
        CancelSignal stop = new CancelSignal();
        // The signal is cancelled before the call, so the call must return false with the byte
        // count unchanged.
        stop.cancel();
        assertFalse(FileUtils.compressImageToFile(context, other.getPath(), stop));
        assertEquals(size, other.length());
    }

    @Test
    public void photoTurnedByItsExifIsCompressedUprightAtItsOwnScale() throws Exception {
        File dir = new File(AppTestSupport.storage(1000, 500), "DCIM/Camera");
        // A 400 by 100 landscape photo; after the 90-degree turn it should be 100 wide and 400
        // tall.
        File photo = ProviderFixture.register("media").addJpeg(dir, "a.jpg", 400, 100, 0);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertTrue(FileUtils.compressImageToFile(RuntimeEnvironment.getApplication(), photo.getPath(), null));
        // BitmapFactory does not apply EXIF orientation, so an upright bitmap here means the
        // stored pixels themselves were turned.
        Bitmap upright = BitmapFactory.decodeFile(photo.getPath());
        assertEquals(100, upright.getWidth());
        // Turned a quarter clockwise: the photo's dark top-left corner is now top-right, its bright bottom-right bottom-left.
        assertTrue(Color.red(upright.getPixel(97, 2)) < 48);
        assertTrue(Color.red(upright.getPixel(2, 397)) > 208);
    }
}
