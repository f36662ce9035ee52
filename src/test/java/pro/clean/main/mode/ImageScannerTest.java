package pro.clean.main.mode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pro.clean.main.AppTestSupport;
import pro.clean.main.PhotoFixture;
import pro.clean.main.model.ItemInfo;

/** Which indexed images the scans take: camera photos of 1 MiB and up, images of 10 KiB and less. */
@RunWith(RobolectricTestRunner.class)
public class ImageScannerTest {

    @Test
    public void boundsAreOneMebibyteForPhotosAndTenKibibytesForSmallImages() throws IOException {
        File root = AppTestSupport.storage(1000, 500);
        PhotoFixture media = PhotoFixture.install();
        media.add(file(root, "DCIM/Camera/under.jpg"), 0x100000 - 1);
        File photo = media.add(file(root, "DCIM/Camera/photo.jpg"), 0x100000);
        File shot = media.add(file(root, "Pictures/Screenshots/shot.png"), 0x200000);
        media.add(file(root, "Download/big.jpg"), 0x200000);
        File small = media.add(file(root, "Download/small.png"), 10 * 1024);
        media.add(file(root, "Download/over.png"), 10 * 1024 + 1);
        media.add(new File(root, "DCIM/Camera/gone.jpg"), 0x200000);
        media.add(new File(root, "Download/gone.png"), 100);

        ImageScanner scanner = ImageScanner.getInstance();
        assertEquals(List.of(photo.getPath(), shot.getPath()), paths(scanner.scanCameraImages()));
        assertEquals(List.of(small.getPath()), paths(scanner.scanSmallImages()));
    }

    private static File file(File root, String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        return file;
    }

    private static List<String> paths(ArrayList items) {
        List<String> paths = new ArrayList<>();
        for (Object item : items) {
            paths.add(((ItemInfo) item).getPath());
        }
        return paths;
    }
}
