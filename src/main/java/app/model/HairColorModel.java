/*
 * Describes the bundled hair segmentation model: a TFLite asset, its MD5 checksum, version 8, and
 * two color modes.
 */
package app.model;

import app.ml.ColorMode;
import app.ml.ModelSpec;

public class HairColorModel extends ModelSpec {

    /**
     * The array order is fixed, with NONE first and HAIR second.
     */
    public static final ColorMode[] labels = new ColorMode[]{ColorMode.NONE, ColorMode.HAIR};

    public HairColorModel() {
        super("file:///android_asset/hair_512x512_accurate.tflite",
                "c4ffec530fd14ffc8459fc11236e5e8b", 8, labels);
    }
}
