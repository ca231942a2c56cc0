/*
 * Starts a chooser offering gallery apps with the camera beside them, then works out which one
 * answered and decodes its picture. pickImage must run before getPickImageResultUri. It sets the
 * static cameraImageUri, which the camera writes to and the result lookup falls back on. Until
 * pickImage runs, that field is null.
 */
package com.app.editor.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

/**
 * Picks a picture from the gallery or the camera (request 234) and reads the picked picture.
 */
public final class ImagePicker {

    /** Where the camera writes its shot: the file "tempImage" in the external cache dir. */
    public static Uri cameraImageUri;

    private ImagePicker() {
    }

    /** Opens a chooser of the gallery, with the camera offered beside it. */
    public static void pickImage(Activity activity, String title) {
        // Rebuilt on every call, so each camera shot reuses the same file.
        cameraImageUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "tempImage"));
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera saves its picture to this file and returns no data URI.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title);
        // Puts the camera intent in the chooser's list beside the gallery targets.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        // Callers match 234 in onActivityResult.
        activity.startActivityForResult(chooser, 234);
    }

    /** The picked picture's URI: the gallery's data, or the camera's file when there is none. */
    public static Uri getPickImageResultUri(Context context, int requestCode, int resultCode, Intent data) {
        // A missing data URI is taken to mean the camera answered and wrote to cameraImageUri.
        if (data == null || data.getData() == null) {
            return cameraImageUri;
        }
        return data.getData();
    }

    /** The picture at the URI, or null when it can't be read. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, so callers must handle null
            // from both paths.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("ImagePicker", "Cannot read " + uri, e);
            return null;
        }
    }
}
