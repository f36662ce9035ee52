package pro.clean.main;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import pro.clean.main.activity.ActivityMain;
import pro.clean.main.activity.DeepCleanActivity;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Test input (not a test): the phone's image index, a "media" provider whose external image table
 * is an SQLite table answering the app's own selections, and the picture files it lists.
 */
public final class PhotoFixture extends ContentProvider {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /** Registers an empty image index under the media authority. */
    public static PhotoFixture install() {
        return Robolectric.setupContentProvider(PhotoFixture.class, MediaStore.AUTHORITY);
    }

    /** Opens Deep clean from the home screen, by a tap on the middle of the dial. */
    public static DeepCleanActivity deepClean() {
        ActivityMain main = AppTestSupport.home();
        View dial = main.findViewById(R.id.main_progressView);
        long now = SystemClock.uptimeMillis();
        float x = dial.getWidth() / 2f;
        float y = dial.getHeight() / 2f;
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return AppTestSupport.next(main, DeepCleanActivity.class);
    }

    /** The picture in the given column of the given row (folder names are rows too) of a photo grid. */
    public static View cell(Activity screen, int gridId, int row, int column) {
        ViewGroup grid = (ViewGroup) screen.findViewById(gridId);
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
    }

    /** Lists a file in the index, in the folder it lies in, with the given _size. */
    public File add(File file, long size) {
        ContentValues row = new ContentValues();
        row.put("_display_name", file.getName());
        row.put("_data", file.getPath());
        row.put("_size", size);
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("bucket_id", file.getParent().hashCode());
        db.insert("images", null, row);
        return file;
    }

    /** Writes a JPEG (quality 95) of a grey slope under noise of the given strength (0-255) and lists it. */
    public File addJpeg(File dir, String name, int width, int height, int noise) throws IOException {
        int[] pixels = new int[width * height];
        Random random = new Random(name.hashCode());
        for (int i = 0; i < pixels.length; i++) {
            int grey = (i % width + i / width) * 255 / (width + height);
            pixels[i] = 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                pixels[i] |= Math.min(255, grey + random.nextInt(noise + 1)) << shift;
            }
        }
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The host's graphics library sets itself up on its first decode, and hangs or aborts when
        // the app's image threads come to that first at the same time.
        BitmapFactory.decodeFile(file.getPath());
        return add(file, file.length());
    }

    @Override
    public boolean onCreate() {
        db.execSQL("CREATE TABLE images (_display_name TEXT, _data TEXT, _size INTEGER, bucket_display_name TEXT, bucket_id INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return db.query("images", projection, selection, args, null, null, order);
        }
        return new MatrixCursor(projection != null ? projection : new String[] {"_id"});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
