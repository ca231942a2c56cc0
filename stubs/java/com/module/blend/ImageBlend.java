// Stand-in for the native image-blend library (com.module.blend) that the app calls but that no
// registry serves: blends a texture over a picture pixel by pixel.
package com.module.blend;

public class ImageBlend {

    /**
     * Blends texture over picture into result (all ARGB, same length) and returns result. Mode 42
     * is overlay, any other mode (44) is soft light. The picture's alpha is kept.
     */
    public static int[] applyBlend(int[] picture, int[] texture, int[] result, int mode) {
        for (int i = 0; i < result.length; i++) {
            int p = picture[i];
            int t = texture[i];
            int rgb = 0;
            for (int shift = 16; shift >= 0; shift -= 8) {
                float a = ((p >> shift) & 0xff) / 255f;
                float b = ((t >> shift) & 0xff) / 255f;
                float c = mode == 42
                        ? (a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b))
                        : (1 - 2 * b) * a * a + 2 * b * a;
                rgb |= Math.round(c * 255) << shift;
            }
            result[i] = (p & 0xff000000) | rgb;
        }
        return result;
    }
}
