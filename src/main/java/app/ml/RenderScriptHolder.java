/*
 * Lazily builds one process-wide RenderScript context together with the helper, rotation kernel
 * and bicubic resize script that run on it. Other classes reach all of these through getInstance
 * and share the same objects, so a caller that reuses a script's inputs must hold a lock while
 * doing it, as RsImage.resize does.
 */
package app.ml;

import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;

import app.common.BitmapStore;

public class RenderScriptHolder {

    public RenderScript renderScript;
    public RenderScriptHelper helper;
    public ScriptIntrinsicResize resize;
    public RenderScriptKernel rotator;

    public volatile static RenderScriptHolder instance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads from both building an instance.
     */
    public static RenderScriptHolder getInstance() {
        if (instance == null) {
            synchronized(RenderScriptHolder.class) {
                if (instance == null) {
                    instance = new RenderScriptHolder();
                }
            }
        }
        return instance;
    }

    public RenderScriptHolder() {
        // The first getInstance call creates the context from BitmapStore.appContext, so that
        // field must hold a usable context before any image work starts.
        renderScript = RenderScript.create(BitmapStore.appContext);
        helper = new RenderScriptHelper(renderScript);
        rotator = new RenderScriptKernel(renderScript);
        resize = ScriptIntrinsicResize.create(renderScript);
    }
}
