/*
 * Checks the two ImageScanner scans against one set of indexed media: files added through
 * ProviderFixture with sizes on either side of each bound, plus rows added only through index. The
 * expected lists show that the camera scan takes the camera photo and the screenshot but not a big
 * download. The small-image scan takes only the download of exactly 10 KiB.
 */
package pro.clean.main.mode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.main.model.ItemInfo;

/** Which indexed images the scans take: camera photos of 1 MiB and up, images of 10 KiB and less. */
@RunWith(RobolectricTestRunner.class)
public class ImageScannerTest {

    @Test
    public void boundsAreOneMebibyteForPhotosAndTenKibibytesForSmallImages() {
        File root = AppTestSupport.storage(1000, 500);
        ProviderFixture media = ProviderFixture.register("media");
        // 0x100000 is 1,048,576 bytes. under.jpg, one byte short, is left out while photo.jpg at
        // exactly 0x100000 is taken, so the camera bound is inclusive.
        media.add("DCIM/Camera/under.jpg", 0x100000 - 1, 1);
        File photo = media.add("DCIM/Camera/photo.jpg", 0x100000, 1);
        File shot = media.add("Pictures/Screenshots/shot.png", 0x200000, 1);
        // big.jpg is 2 MiB yet absent from the camera list, while the screenshot of the same size
        // is taken, so the folder counts as well as the size.
        media.add("Download/big.jpg", 0x200000, 1);
        // 10 * 1024 = 10,240 bytes is taken and over.png at 10,241 is not, so the small bound is
        // inclusive too.
        File small = media.add("Download/small.png", 10 * 1024, 1);
        media.add("Download/over.png", 10 * 1024 + 1, 1);
        // These index rows match the camera and small rules by path and size, yet neither appears
        // in the expected lists.
        media.index(new File(root, "DCIM/Camera/gone.jpg"), 0x200000, 1);
        media.index(new File(root, "Download/gone.png"), 100, 1);

        ImageScanner scanner = ImageScanner.getInstance();
        // List.of equality is ordered, so the camera scan must return the photo before the
        // screenshot.
        assertEquals(List.of(photo.getPath(), shot.getPath()), paths(scanner.scanCameraImages()));
        assertEquals(List.of(small.getPath()), paths(scanner.scanSmallImages()));
    }

    /**
     * The scans return a raw ArrayList, so each element is cast to ItemInfo to read its path.
     */
    private static List<String> paths(ArrayList items) {
        List<String> paths = new ArrayList<>();
        for (Object item : items) {
            paths.add(((ItemInfo) item).getPath());
        }
        return paths;
    }
}
