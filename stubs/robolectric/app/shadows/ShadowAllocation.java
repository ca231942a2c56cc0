// Stand-in for RenderScript's Allocation memory (android.renderscript) under Robolectric, whose
// RenderScript creates the objects but keeps no data: each allocation keeps its cells here, 4 bytes
// each (RGBA, as U8_4 and bitmaps lay them out), for the shadows of the intrinsics.
package app.shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Type;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.nio.ByteBuffer;

@Implements(Allocation.class)
public class ShadowAllocation {

    @RealObject
    private Allocation realAllocation;
    private byte[] cells;

    /** The cells of an allocation, row by row, 4 bytes each. */
    static byte[] cells(Allocation allocation) {
        ShadowAllocation shadow = Shadow.extract(allocation);
        if (shadow.cells == null) {
            shadow.cells = new byte[allocation.getBytesSize()];
        }
        return shadow.cells;
    }

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage) {
        // The element is always RGBA_8888 whatever the bitmap's config, whereas RenderScript picks
        // it from the config, such as RGB_565 for an RGB_565 bitmap.
        Type type = Type.createXY(rs, Element.RGBA_8888(rs), b.getWidth(), b.getHeight());
        Allocation allocation = Allocation.createTyped(rs, type, mips, usage);
        allocation.copyFrom(b);
        return allocation;
    }

    @Implementation
    protected void copyFrom(Bitmap b) {
        b.copyPixelsToBuffer(ByteBuffer.wrap(cells(realAllocation)));
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(ByteBuffer.wrap(cells(realAllocation)));
    }
}
