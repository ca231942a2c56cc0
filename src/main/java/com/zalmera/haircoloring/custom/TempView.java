/*
 * Draws a copy of a bitmap through a matrix set from outside, and draws nothing until setMatrix
 * has been called.
 */
package com.zalmera.haircoloring.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TempView extends View {

    public Matrix matrix;
    public Bitmap bitmap;
    public Paint paint;

    public TempView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no matrix set, nothing is drawn, even if a bitmap is present.
        if (matrix != null) {
            canvas.concat(matrix);

            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * Keeps the caller's Matrix object rather than a copy, so later in-place edits show on the
     * next redraw.
     */
    public void setMatrix(Matrix matrix2) {
        matrix = matrix2;
        invalidate();
    }


    /**
     * Stores a mutable ARGB_8888 copy of the bitmap and redraws.
     */
    public void setBitmap(Bitmap defaultOriginalBitmap) {
        bitmap = defaultOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }
}
