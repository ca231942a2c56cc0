/*
 * Rotates pixels held in Allocations by copying them through Bitmaps. setVar stores the source
 * allocation and its width and height. Each rotate call copies that stored source into a bitmap,
 * turns it with a Matrix and copies the result into out. The setVar calls for the source, width
 * and height must therefore come before any rotate call.
 */
package app.ml;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Turns a picture clockwise by quarter turns. Variable 0 is the source allocation, 1 its width and
 * 2 its height; each rotate call writes the turned picture into its output allocation.
 */
public class RenderScriptKernel {

    public Allocation input;
    public int width;
    public int height;

    public RenderScriptKernel(RenderScript renderScript) {
    }

    public void setVar(int index, int value) {
        if (index == 1) {
            width = value;
        } else if (index == 2) {
            height = value;
        }
    }

    public void setVar(int index, Allocation value) {
        // Any index stores the allocation as the source.
        input = value;
    }

    public void rotate90(Allocation in, Allocation out) {
        rotate(90, out);
    }

    public void rotate180(Allocation in, Allocation out) {
        rotate(180, out);
    }

    public void rotate270(Allocation in, Allocation out) {
        rotate(270, out);
    }

    private void rotate(int degrees, Allocation out) {
        // The bitmap is made at the stored width and height, and copyTo fills it from the source,
        // so those sizes must match the source allocation.
        Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        input.copyTo(source);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // For 90 and 270 degrees the result has its sides swapped, so a 400x300 source becomes
        // 300x400 and out must be sized that way. false turns off filtering.
        out.copyFrom(Bitmap.createBitmap(source, 0, 0, width, height, matrix, false));
    }
}
