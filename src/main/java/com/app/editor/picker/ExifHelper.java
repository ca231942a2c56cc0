/*
 * Maps a picture's EXIF orientation tag to a clockwise turn in degrees. Camera shots are read from
 * their file path, and picked pictures through the content resolver. Mirrored and transposed
 * orientations, and every failure, give 0, the same as an upright picture.
 */
package com.app.editor.picker;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * Reads how far a picked picture must be turned to stand upright.
 */
public final class ExifHelper {

    private ExifHelper() {
    }

    /** The EXIF rotation in degrees (0, 90, 180 or 270); 0 when the picture has none. */
    public static int getRotation(Context context, Uri uri, boolean isCamera) {
        try {
            ExifInterface exif;
            if (isCamera) {
                // The camera's result is a file URI, so its path names the file directly.
                exif = new ExifInterface(uri.getPath());
            } else {
                // The stream closes when this block ends, and ExifInterface has read the tags by
                // then.
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    exif = new ExifInterface(in);
                }
            }
            // A missing tag defaults to normal, which falls through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any exception, including an unreadable stream or file, is treated as no rotation.
            return 0;
        }
    }
}
