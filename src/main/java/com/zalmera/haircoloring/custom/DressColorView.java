/*
 * Custom view that tints a user photo with a color layer and shows the result under a transform
 * matrix. The caller first passes the photo to setUserImage and then a color bitmap to
 * setColorBitmap, and applyBlendMode can later re-blend the photo with that stored color bitmap.
 * Each color change rebuilds dressBitmap and a blurred-then-sharpened filteredBitmap. onDraw and
 * getDressColorFinal stack these as three layers through dressPaint, filterPaint and screenPaint.
 * setSaturation puts one color matrix on all three paints, so the screen and the export stay in
 * step.
 */
package com.zalmera.haircoloring.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.advancepixel.effect.File;

public class DressColorView extends View {
    public Bitmap userImage;
    public Bitmap dressBitmap;

    public Context context;
    public Paint dressPaint;


    public Matrix userMatrix = new Matrix();

    public Bitmap filteredBitmap;
    public Paint filterPaint;

    /**
     * Draws filteredBitmap a second time with SCREEN blending, which can only brighten what lies
     * beneath it.
     */
    public Paint screenPaint;

    public Bitmap colorBitmap;


    public DressColorView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
        new Paint(Paint.FILTER_BITMAP_FLAG);
        dressPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        filterPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Both filtered layers start at alpha 0, so they add nothing to the picture until that
        // alpha is raised.
        filterPaint.setAlpha(0);

        screenPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        screenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        screenPaint.setAlpha(0);


    }

    public void setUserImage(Bitmap userImage) {
        // Makes three separate mutable ARGB_8888 copies, so the view's layers do not share pixels
        // with the caller's bitmap or with each other.
        this.userImage = userImage.copy(Bitmap.Config.ARGB_8888, true);
        dressBitmap = userImage.copy(Bitmap.Config.ARGB_8888, true);

        filteredBitmap = userImage.copy(Bitmap.Config.ARGB_8888, true);

    }

    public void setUserMatrix(Matrix m) {
        this.userMatrix = m;
        invalidate();
    }


    /**
     * Rebuilds the color layer from userImage and the stored colorBitmap, so setUserImage and
     * setColorBitmap must both have run first. Position 0, and any value outside 1..4, leaves the
     * transfer mode null, which is plain source-over drawing. Positions 1..4 select LIGHTEN,
     * OVERLAY, MULTIPLY and DARKEN.
     */
    public void applyBlendMode(int position) {
        // The result takes colorBitmap's size. userImage is drawn first at the origin, and
        // colorBitmap is then blended over it with the chosen mode.
        Bitmap image = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(userImage, 0.0f, 0.0f, paint);
        if (position == 0) {
            paint.setXfermode(null);
        } else if (position == 1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        } else if (position == 2) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        } else if (position == 3) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        } else if (position == 4) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }
        canvas.drawBitmap(colorBitmap, 0.0f, 0.0f, paint);

        setFilterColorBitmap(image);


    }

    /**
     * Does the same processing as setColorBitmap but leaves colorBitmap untouched, so a later
     * blend change still starts from the color bitmap the caller supplied.
     */
    private void setFilterColorBitmap(Bitmap colorBitmap) {
        this.dressBitmap = colorBitmap;
        // The radius of 20 lies inside the 0 < r <= 25 range that ScriptIntrinsicBlur accepts.
        filteredBitmap = blurBitmap(dressBitmap.copy(Bitmap.Config.ARGB_8888, true), 20, context);
        filteredBitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The blurred copy and a fresh copy of dressBitmap go to sharpenBitmap, and its result
        // becomes the filter layer.
        filteredBitmap = sharpenBitmap(filteredBitmap, dressBitmap.copy(Bitmap.Config.ARGB_8888, true));


        invalidate();
    }

    /**
     * As ColorMatrix.setSaturation defines, 0 gives grayscale, 1 leaves colors unchanged and
     * values above 1 boost saturation.
     */
    public void setSaturation(float value) {

        ColorMatrix xformMatrix = new ColorMatrix();
        xformMatrix.setSaturation(value);
        ColorFilter xformFilter = new ColorMatrixColorFilter(xformMatrix);
        dressPaint.setColorFilter(xformFilter);
        filterPaint.setColorFilter(xformFilter);
        screenPaint.setColorFilter(xformFilter);
        invalidate();
    }

    /**
     * Runs a Gaussian blur with RenderScript's intrinsic. Input and output are same-size bitmaps,
     * and every RenderScript object is destroyed before the result is returned. Radii below 1 are
     * raised to 1.
     */
    public Bitmap blurBitmap(Bitmap bm, int radius, Context context) {
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth()), Math.round(bm.getHeight()), false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        if (radius < 1) radius = 1;
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    // Combines the blurred pixels with the original ones into a sharpened bitmap of the original's size.
    public final Bitmap sharpenBitmap(Bitmap blurred, Bitmap original) {
        int[] pixels = new int[blurred.getWidth() * blurred.getHeight()];
        blurred.getPixels(pixels, 0, blurred.getWidth(), 0, 0, blurred.getWidth(), blurred.getHeight());

        int[] originalPixels = new int[original.getWidth() * original.getHeight()];
        original.getPixels(originalPixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());


        // The two pixel arrays go to File.applySharpness, and the array it returns replaces
        // pixels.
        pixels = File.applySharpness(pixels, originalPixels);


        // setPixels reads original.getWidth() × original.getHeight() values, so the returned array
        // must hold at least that many.
        Bitmap sharpened = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        sharpened.setPixels(pixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
        return sharpened;
    }

    /**
     * Renders the same three layers as onDraw into a bitmap the size of userImage, without
     * userMatrix. The export therefore keeps image resolution rather than the on-screen placement.
     */
    public Bitmap getDressColorFinal() {
        Bitmap image = Bitmap.createBitmap(userImage.getWidth(), userImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas finalCanvas = new Canvas(image);
        finalCanvas.drawBitmap(dressBitmap, 0.0f, 0.0f, dressPaint);
        finalCanvas.drawBitmap(filteredBitmap, 0.0f, 0.0f, filterPaint);
        finalCanvas.drawBitmap(filteredBitmap, 0.0f, 0.0f, screenPaint);
        return image;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setUserMatrix replaces userMatrix outright rather than combining it with the old one.
        canvas.concat(userMatrix);

        // Nothing is drawn until setUserImage has run.
        if (userImage != null) {
            canvas.drawBitmap(dressBitmap, 0.0f, 0.0f, dressPaint);
            canvas.drawBitmap(filteredBitmap, 0.0f, 0.0f, filterPaint);
            canvas.drawBitmap(filteredBitmap, 0.0f, 0.0f, screenPaint);
        }
    }

    /**
     * colorBitmap keeps a mutable copy for later applyBlendMode calls, while dressBitmap refers to
     * the passed bitmap itself.
     */
    public void setColorBitmap(Bitmap colorBitmap) {
        this.colorBitmap = colorBitmap.copy(Bitmap.Config.ARGB_8888, true);

        this.dressBitmap = colorBitmap;
        filteredBitmap = blurBitmap(dressBitmap.copy(Bitmap.Config.ARGB_8888, true), 20, context);
        filteredBitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmap = sharpenBitmap(filteredBitmap, dressBitmap.copy(Bitmap.Config.ARGB_8888, true));


        invalidate();
    }

}
