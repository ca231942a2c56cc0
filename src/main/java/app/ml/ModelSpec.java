/*
 * Extends the stored model description with the array of color modes the model can produce; the
 * URL, checksum and version go to the parent constructor.
 */
package app.ml;

import app.core.CustomModel;

public class ModelSpec extends CustomModel {

    public ColorMode[] modes;

    public ModelSpec(String url, String md5, int version, ColorMode[] modes) {
        super(url, md5, version);
        this.modes = modes;
    }
}
