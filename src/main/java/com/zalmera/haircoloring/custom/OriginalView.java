/*
 * Draws its own copy of a bitmap through a matrix supplied from outside.
 */
package com.zalmera.haircoloring.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OriginalView extends View {

    public Matrix matrix = new Matrix();
    public Bitmap originalBitmap;
    public Paint paint;

    public OriginalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Returns the internal copy itself, not a new bitmap.
     */
    public Bitmap getOriginalFinal() {
        return originalBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.concat(matrix);
        if (originalBitmap != null) {
            canvas.drawBitmap(originalBitmap, 0, 0, paint);
        }
    }

    /**
     * Keeps the caller's Matrix object, so edits its owner makes in place show up on the next
     * redraw.
     */
    public void setUserMatrix(Matrix matrix2) {
        matrix = matrix2;
        invalidate();
    }

    /**
     * Stores a mutable ARGB_8888 copy, but does not invalidate, so it appears only on the next
     * redraw.
     */
    public void setUserImage(Bitmap defaultOriginalBitmap) {
        originalBitmap = defaultOriginalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
