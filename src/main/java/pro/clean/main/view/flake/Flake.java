package pro.clean.main.view.flake;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * This is a flake object  you get the idea
 */
public final class Flake {
    int width;
    int height;

    float startX;
    float startY;

    float fallSpeed;

    float rotation;
    float rotationSpeed;
    
    static HashMap bitmapCache = new HashMap();

    /**
     * This does a lot of the initilization
     *
     * @param viewWidth - view width
     * @param bitmap   - the bitmap for this flake
     *
     * @return Flake - this flake
     */
    static Flake create(float viewWidth, Bitmap bitmap) {
        final Flake flake = new Flake();
        // Width is 5 to 54 px, and height keeps the source bitmap's aspect ratio.
        flake.width = (int) (5 + (float) Math.random() * 50);
        flake.height = (int) ((bitmap.getHeight() / (float) bitmap.getWidth())* flake.width);
        flake.startX = (float) Math.random() * (viewWidth - flake.width);
        // startY lies between -2*height and -height, so every flake starts fully above the top
        // edge.
        flake.startY = 0 - (flake.height + ((float) Math.random() * flake.height));
        flake.fallSpeed = 50 + (float) Math.random() * 250;
        flake.rotation = -90 + (float) Math.random() * 180;
        flake.rotationSpeed = -45 + (float) Math.random() * 90;
        // Scaled copies are cached by source size and width and shared across flakes, so a
        // repeated width of one source skips rescaling.
        String key = bitmap.getWidth() + "x" + bitmap.getHeight() + ":" + flake.width;
        flake.bitmap = (Bitmap) bitmapCache.get(key);
        if (flake.bitmap == null) {
            flake.bitmap = Bitmap.createScaledBitmap(bitmap, flake.width, flake.height, true);
            bitmapCache.put(key, flake.bitmap);
        }
        return flake;
    }

    /**
     * This is the bitmap for this flake
     */
    Bitmap bitmap;

}
