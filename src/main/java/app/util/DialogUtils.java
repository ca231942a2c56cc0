/*
 * Static-only entry point whose one call forwards to ImagePicker; the picked picture then arrives
 * in the activity's onActivityResult.
 */
package app.util;

import android.app.Activity;

import com.app.editor.picker.ImagePicker;

/**
 * Dialogs the home screen opens.
 */
public final class DialogUtils {

    /**
     * Private, so no instance is ever made.
     */
    private DialogUtils() {
    }

    /** The picture chooser of ImagePicker (request 234). */
    public static void openImageChooser(Activity activity, String title) {
        ImagePicker.pickImage(activity, title);
    }
}
