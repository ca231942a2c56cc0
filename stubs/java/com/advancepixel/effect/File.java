// Stand-in for the native effect library (com.advancepixel.effect) that the app calls but that no
// registry serves: sharpens a picture from its blurred copy.
package com.advancepixel.effect;

public class File {

    /**
     * Unsharp mask: each colour channel becomes original + (original - blurred), clamped to
     * 0..255, with the original's alpha. Both arrays are ARGB of the same length.
     */
    public static int[] applySharpness(int[] blurred, int[] original) {
        int[] out = new int[original.length];
        for (int i = 0; i < original.length; i++) {
            int o = original[i];
            int b = blurred[i];
            int rgb = 0;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int c = 2 * ((o >> shift) & 0xff) - ((b >> shift) & 0xff);
                rgb |= Math.max(0, Math.min(255, c)) << shift;
            }
            out[i] = (o & 0xff000000) | rgb;
        }
        return out;
    }
}
