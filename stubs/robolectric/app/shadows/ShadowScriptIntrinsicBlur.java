// Stand-in for RenderScript's ScriptIntrinsicBlur (android.renderscript) under Robolectric, whose
// kernels do nothing: a Gaussian blur of the input's 4-byte cells into the output, reaching
// radius cells each way (sigma = radius / 3), edges repeated.
package app.shadows;

import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

    private Allocation input;
    private float radius = 5f;

    @Implementation
    protected void setRadius(float radius) {
        // Any value is kept here, while RenderScript throws RSIllegalArgumentException unless 0 <
        // radius <= 25.
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation ain) {
        input = ain;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        int width = input.getType().getX(), height = input.getType().getY();
        int reach = (int) Math.ceil(radius);
        float sigma = radius / 3;
        float[] kernel = new float[2 * reach + 1];
        float total = 0;
        for (int i = -reach; i <= reach; i++) {
            kernel[i + reach] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            total += kernel[i + reach];
        }
        byte[] src = ShadowAllocation.cells(input);
        float[] across = new float[src.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int i = -reach; i <= reach; i++) {
                        int col = Math.min(Math.max(x + i, 0), width - 1);
                        sum += kernel[i + reach] * (src[(y * width + col) * 4 + c] & 0xFF);
                    }
                    across[(y * width + x) * 4 + c] = sum / total;
                }
            }
        }
        byte[] dst = ShadowAllocation.cells(aout);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int i = -reach; i <= reach; i++) {
                        int row = Math.min(Math.max(y + i, 0), height - 1);
                        sum += kernel[i + reach] * across[(row * width + x) * 4 + c];
                    }
                    dst[(y * width + x) * 4 + c] = (byte) Math.round(sum / total);
                }
            }
        }
    }
}
