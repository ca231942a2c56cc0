/*
 * Reads the ARGB pixels of an image and a mask of at least the same size, recycles both inputs,
 * and passes the pixel arrays to ImageBlend.applyBlend with the given mode. The returned pixel
 * array becomes a new bitmap with the original's size and config.
 */
package app.blend;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.module.blend.ImageBlend;

public abstract class BlendTask extends AsyncTask<Void, Void, Bitmap> {

    public static Bitmap blend(Bitmap original, Bitmap mask, int mode) {
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap.Config config = original.getConfig();
        int[] colorOriginal = new int[width * height];
        int[] colorMask = new int[colorOriginal.length];
        int[] colorResult = new int[colorOriginal.length];
        try {
            original.getPixels(colorOriginal, 0, width, 0, 0, width, height);
            // The mask is read with the original's width and height. A smaller mask throws, and
            // that exception is caught below.
            mask.getPixels(colorMask, 0, width, 0, 0, width, height);

            // Both inputs are recycled here, so callers must not use them after blend returns. If
            // an exception is caught earlier, they stay unrecycled and the blend still runs on
            // whatever the arrays hold.
            original.recycle();
            mask.recycle();
        }
        catch (IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) { }

        return Bitmap.createBitmap(ImageBlend.applyBlend(colorOriginal, colorMask, colorResult, mode), width, height, config);
    }
}
