/*
 * The constructor ignores its argument, and the class keeps no state.
 */
package app.ml;

import android.renderscript.RenderScript;

/**
 * Created with the shared RenderScript context. Nothing in the app calls it beyond that.
 */
public class RenderScriptHelper {

    public RenderScriptHelper(RenderScript renderScript) {
    }
}
