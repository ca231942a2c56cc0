/*
 * Holds an input image, its rotation and, once classify has run, the RenderScript allocation and
 * size recorded for it. toBuffer prefers that allocation over the bitmap, so later reads see the
 * processed image. applyMask keeps the frame's image only where a given bitmap has alpha.
 */
package app.segment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.renderscript.Allocation;

import app.ml.RsImage;

public class ImageFrame {

    public Bitmap bitmap;
    public int rotation;
    public InputType inputType;

    public Allocation allocation;
    public int width;
    public int height;

    public Bitmap applyMask(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // resizedMask is the frame's own image from toBuffer, and its size sets the result's size.
        Bitmap resizedMask = this.toBuffer().toBitmap();

        Bitmap result = Bitmap.createBitmap(resizedMask.getWidth(), resizedMask.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        // The argument is stretched to fill the frame first. Drawing the frame image with SRC_IN
        // then keeps it only where that bitmap has alpha, with the two alphas multiplied.
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, resizedMask.getWidth(), resizedMask.getHeight()), null);
        canvas.drawBitmap(resizedMask, 0, 0, paint);
        return result;
    }

    public ImageFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
        this.inputType = InputType.BITMAP;
    }

    public final RsImage toBuffer() {
        // A stored allocation, which classify sets, is used with the recorded width and height.
        // Only a bitmap frame without one wraps its bitmap.
        if (allocation != null || inputType != InputType.BITMAP) {
            return new RsImage(allocation, width, height);
        }
        else {
            return new RsImage(bitmap);
        }
    }

    public enum InputType {
        BITMAP
    }
}
