// Stand-in for RenderScript's ScriptIntrinsicResize (android.renderscript) under Robolectric,
// whose kernels do nothing: bicubic resampling of the input's 4-byte cells into the output.
package app.shadows;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicResize;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScriptIntrinsicResize.class)
public class ShadowScriptIntrinsicResize {

    private Allocation input;

    @Implementation
    protected void setInput(Allocation ain) {
        // Any element is taken and read as 4-byte cells, while RenderScript accepts only U8 and
        // F32 elements of 1 to 4 channels and throws on others.
        input = ain;
    }

    /**
     * Each output cell centre maps into the input; its value is the cubic convolution (a = -0.5)
     * of the 4x4 input cells around it, edges repeated.
     */
    @Implementation
    protected void forEach_bicubic(Allocation aout) {
        byte[] src = ShadowAllocation.cells(input);
        byte[] dst = ShadowAllocation.cells(aout);
        int inW = input.getType().getX(), inH = input.getType().getY();
        int outW = aout.getType().getX(), outH = aout.getType().getY();
        float[] wx = new float[4], wy = new float[4];
        for (int y = 0; y < outH; y++) {
            float sy = (y + 0.5f) * inH / outH - 0.5f;
            int y0 = (int) Math.floor(sy);
            weights(sy - y0, wy);
            for (int x = 0; x < outW; x++) {
                float sx = (x + 0.5f) * inW / outW - 0.5f;
                int x0 = (int) Math.floor(sx);
                weights(sx - x0, wx);
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int j = 0; j < 4; j++) {
                        int row = Math.min(Math.max(y0 - 1 + j, 0), inH - 1) * inW;
                        for (int i = 0; i < 4; i++) {
                            int col = Math.min(Math.max(x0 - 1 + i, 0), inW - 1);
                            sum += wy[j] * wx[i] * (src[(row + col) * 4 + c] & 0xFF);
                        }
                    }
                    dst[(y * outW + x) * 4 + c] = (byte) Math.min(Math.max(Math.round(sum), 0), 255);
                }
            }
        }
    }

    /** The weights of the four cells at distances 1 + t, t, 1 - t and 2 - t. */
    private static void weights(float t, float[] w) {
        float[] d = {1 + t, t, 1 - t, 2 - t};
        for (int i = 0; i < 4; i++) {
            float x = d[i];
            w[i] = x <= 1 ? (1.5f * x - 2.5f) * x * x + 1 : ((-0.5f * x + 2.5f) * x - 4) * x + 2;
        }
    }
}
