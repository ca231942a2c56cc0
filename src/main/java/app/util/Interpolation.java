/*
 * Static float helper for linear blending.
 */
package app.util;

public final class Interpolation {

    /**
     * Moves from offset by (from - to) scaled by fraction; with offset == to this goes from to
     * (fraction 0) to from (fraction 1).
     */
    public static float blend(float from, float to, float fraction, float offset) {
        // Example: from 10, to 4, fraction 0.5 and offset 4 give 6 * 0.5 + 4 = 7, halfway between.
        return (from - to) * fraction + offset;
    }

    private Interpolation() {
    }
}
