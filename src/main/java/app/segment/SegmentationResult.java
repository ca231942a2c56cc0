/*
 * Holds the per-pixel output of one classify() run and paints it as a colored overlay.
 * outputLabels and confidences are both indexed [y][x] over outputSize, and each label value is an
 * index into labels. createMask walks them row by row and keeps only pixels whose label equals the
 * requested mode. It grades their alpha by confidence and then optionally scales the bitmap.
 */
package app.segment;

import android.graphics.Bitmap;
import android.util.Size;

import app.ml.ColorMode;

/**
 * The label index and its confidence for each output pixel of a classify() run.
 */
public class SegmentationResult {

    /**
     * Mode per label index: a value v in outputLabels means labels[v].
     */
    public ColorMode[] labels;
    public Size outputSize;
    public int[][] outputLabels;
    /**
     * Score for the label at the same [y][x], compared against the mask's two thresholds.
     */
    public float[][] confidences;

    /**
     * options, inputSize and the two offsets are not kept: the mask is built from the labels alone.
     */
    public SegmentationResult(ClassifierOptions options, ColorMode[] labels, Size inputSize, Size outputSize,
                              int offsetX, int offsetY, int[][] outputLabels, float[][] confidences) {
        this.labels = labels;
        this.outputSize = outputSize;
        this.outputLabels = outputLabels;
        this.confidences = confidences;
    }

    /**
     * A bitmap of the output size times scale, where pixels labelled mode take color at alpha when
     * their confidence reaches fullAbove, fading to transparent at zeroBelow and under. All other
     * pixels are transparent.
     */
    public Bitmap createMask(ColorMode mode, int alpha, float fullAbove, float zeroBelow, int color, float scale) {
        int width = outputSize.getWidth();
        int height = outputSize.getHeight();
        // Row-major buffer: pixel (x, y) sits at y * width + x, and entries left at 0 are fully
        // transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float confidence = confidences[y][x];
                // Skipped pixels keep 0, so other labels and low scores add nothing to the mask.
                if (!labels[outputLabels[y][x]].equals(mode) || confidence <= zeroBelow) {
                    continue;
                }
                // Linear ramp between the thresholds, capped at 1. With zeroBelow 0.3 and
                // fullAbove 0.5, confidence 0.4 gives 0.1 / 0.2 = 0.5, and 0.7 gives 1. If both
                // thresholds are equal, the division yields infinity and the cap makes it 1.
                float strength = Math.min(1f, (confidence - zeroBelow) / (fullAbove - zeroBelow));
                // Alpha goes in the top byte and the color's own alpha is masked off. Alpha 255 at
                // strength 0.5 rounds to 128, giving 0x80 over the RGB of color.
                pixels[y * width + x] = Math.round(alpha * strength) << 24 | (color & 0xFFFFFF);
            }
        }
        Bitmap mask = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (scale == 1f) {
            return mask;
        }
        // Filtered scaling, so mask edges are smoothed; scale 2 on 64 x 64 yields 128 x 128.
        return Bitmap.createScaledBitmap(mask, Math.round(width * scale), Math.round(height * scale), true);
    }
}
