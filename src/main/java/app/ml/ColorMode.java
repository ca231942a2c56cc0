/*
 * Pairs a display label with a color for one segmentation class, and compares instances by label
 * alone, so they can be used as keys in hash-based collections.
 */
package app.ml;

import android.graphics.Color;

public class ColorMode {

    public static ColorMode NONE = new ColorMode("None", Color.TRANSPARENT);
    public static ColorMode HAIR = new ColorMode("Hair", Color.RED);

    public String label;

    /**
     * Only the label is stored, so two modes with the same label but different colors are equal.
     */
    public ColorMode(String label, int color) {
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check means an instance of a subclass is never equal to a plain
        // ColorMode, even with the same label.
        if (obj == null || ColorMode.class != obj.getClass()) {
            return false;
        }
        ColorMode m = (ColorMode) obj;
        // Equality rests on the label alone, as hashCode does.
        return label.equals(m.label);
    }

    @Override
    public int hashCode() {
        return label.hashCode();
    }
}
