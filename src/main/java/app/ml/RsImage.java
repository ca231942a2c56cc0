/*
 * Wraps a RenderScript allocation with its pixel size and element type, so an image can be loaded
 * from a Bitmap, resized on the shared RenderScript context and copied back to a Bitmap. The width
 * and height fields must always describe the allocation in use, because toBitmap sizes its output
 * from them.
 */
package app.ml;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Type;
import android.util.Size;

public class RsImage {

    public Allocation allocation;
    public int width;
    public int height;

    public Element element;

    public RsImage(Bitmap bitmap) {
        // The allocation is made for script use only, without mipmaps, on the shared context, so
        // it can be passed straight to the holder's scripts.
        allocation = Allocation.createFromBitmap(RenderScriptHolder.getInstance().renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

        width = bitmap.getWidth();
        height = bitmap.getHeight();
        element = allocation.getElement();
    }

    public RsImage(Allocation allocation, int width, int height) {
        this.allocation = allocation;
        this.width = width;
        this.height = height;
        this.element = allocation.getElement();
    }

    public void resize(Size size) {
        RenderScriptHolder holder = RenderScriptHolder.getInstance();
        Allocation input = allocation;
        // The output keeps the input's element, so the pixel format does not change across a
        // resize.
        Element element = this.element;
        Allocation output;
        // The shared resize script is not thread-safe
        synchronized (holder) {
            // The target size is taken as given with no aspect correction: a 1024x768 image
            // resized to 512x512 comes out 512x512 and stretched.
            Type type = Type.createXY(holder.renderScript, element, size.getWidth(), size.getHeight());
            output = Allocation.createTyped(holder.renderScript, type);
            holder.resize.setInput(input);
            holder.resize.forEach_bicubic(output);
        }
        // The fields are updated only after the script has run, so they describe the new
        // allocation from here on.
        allocation = output;
        width = size.getWidth();
        height = size.getHeight();
    }

    public Bitmap toBitmap() {
        // The Bitmap is ARGB_8888 at the current width and height, so the allocation must hold
        // matching pixels for copyTo to succeed.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        allocation.copyTo(bitmap);
        return bitmap;
    }

}
