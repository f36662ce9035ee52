package pro.clean.main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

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
        assertTrue(photo.length() <= 1200 * 1000 * 2 / 48);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertEquals(1200, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
        assertEquals(1, dir.list().length);

        File other = media.addJpeg(dir, "b.jpg", 1200, 1000, 128);
        long size = other.length();
        CancelSignal stop = new CancelSignal();
        stop.cancel();
        assertFalse(FileUtils.compressImageToFile(context, other.getPath(), stop));
        assertEquals(size, other.length());
    }
}
