/*
 * Holds bitmaps and other values that screens pass to each other as static fields, along with the
 * image and permission helpers that work on them. Later screens read what earlier ones set. cutOut
 * and cropCentre read currentBitmap or originalBitmap, so those must be set before prepare,
 * processBitmap, buildSaveBitmap or finishBitmap is called. putInt and putBoolean write through
 * preferences, which must also be set first. The permission check walks a fixed list and stops at
 * the first permission not granted, and can show a dialog whose allow button hands off to
 * PermissionRequestListener.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.permission.DismissClickListener;
import app.permission.NoOpClickListener;
import app.permission.PermissionRequestListener;
import com.zalmera.haircolorchanger.R;

/**
 * Static state handed from screen to screen, and the helpers the screens share.
 */
public final class BitmapStore {

    /** The application context, set by the first screen, read by model loading and RenderScript. */
    public static Context appContext;
    /** The picked and cropped picture. */
    public static Bitmap currentBitmap;
    /** The hair cut-out, then the erase screen's edited mask. */
    public static Bitmap lastEraserBitmap;
    /** A copy of the picture kept to restore it. */
    public static Bitmap originalBitmap;
    /** The hair colour screen's top layer. */
    public static Bitmap coloredBitmap;
    /** The picture handed to the editor page. */
    public static Bitmap editorBitmap;
    /** The screen the editor page opens next. */
    public static Class<?> nextActivity;
    /** The picture handed to the save screen. */
    public static Bitmap resultBitmap;
    /** The picture the save screen shows, saves and shares. */
    public static Bitmap saveBitmap;
    /** The save screen's rate-dialog preferences. */
    public static SharedPreferences preferences;

    /**
     * The size to scale an imageWidth x imageHeight image to, keeping its aspect ratio, so that it covers
     * width x height; for example a 100x100 texture over 200x100 gives 200x200.
     */
    public static int[] fitSize(int width, int height, int imageWidth, int imageHeight) {
        // The larger of the two ratios makes both sides reach at least the target. For a 300x100
        // image over 200x100 the ratios are 0.667 and 1, so the scale is 1 and the result is
        // 300x100.
        float scale = Math.max((float) width / imageWidth, (float) height / imageHeight);
        // Math.max keeps each side at least width x height even if float rounding falls a pixel
        // short.
        return new int[]{Math.max(width, Math.round(imageWidth * scale)), Math.max(height, Math.round(imageHeight * scale))};
    }

    /** The picture's part of a captured view: the fitted picture's size, cut from the centre. */
    public static Bitmap buildSaveBitmap(Bitmap capture) {
        return cropCentre(capture, currentBitmap);
    }

    /** The rate-dialog preferences set by the save screen. */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static void putInt(String key, int value) {
        // apply() writes in the background without reporting failure. preferences must already
        // have been set by the save screen, or this throws a NullPointerException.
        preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The erase screen's mask turned into the blend screen's top layer: the picture, see-through
     * where the mask is red.
     */
    public static Bitmap prepare(Bitmap mask) {
        return cutOut(currentBitmap, mask);
    }

    /**
     * The hair colour screen's top layer from the blurred hair cut-out: the kept picture, see-through
     * where the hair is, so the colour below shows there.
     */
    public static Bitmap processBitmap(Bitmap hair) {
        return cutOut(originalBitmap, hair);
    }

    /** A copy of the picture, see-through where the mask, stretched over it, is opaque. */
    private static Bitmap cutOut(Bitmap picture, Bitmap mask) {
        // copy gives a mutable ARGB_8888 bitmap, so the input picture stays untouched and the
        // layer has an alpha channel to clear.
        Bitmap layer = picture.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_OUT multiplies the picture's alpha by one minus the mask's alpha. A fully opaque
        // mask pixel clears the picture pixel, and a half-transparent one halves it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // A null source rect draws the whole mask stretched to the layer's full size, so a mask of
        // another size still lines up. FILTER_BITMAP_FLAG smooths that stretch.
        new Canvas(layer).drawBitmap(mask, null, new Rect(0, 0, layer.getWidth(), layer.getHeight()), paint);
        return layer;
    }

    /** What a view draws, in a bitmap of the view's size. */
    public static Bitmap captureView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The picture's part of a captured view: the kept picture's size, cut from the centre. */
    public static Bitmap finishBitmap(Bitmap capture) {
        return cropCentre(capture, originalBitmap);
    }

    /** The centre of the capture, at the picture's size. */
    private static Bitmap cropCentre(Bitmap capture, Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Each offset is half the size difference, so a 1080x1400 capture around a 1000x1000
        // picture is cut from (40, 200). The capture must be at least the picture's size in both
        // directions.
        return Bitmap.createBitmap(capture, (capture.getWidth() - width) / 2, (capture.getHeight() - height) / 2, width, height);
    }

    /**
     * True when storage and camera permissions are all granted; else, when showDialog is set, a
     * dialog explains them and asks for them (request 123).
     */
    public static boolean checkPermissions(Context context, Activity activity, boolean showDialog) {
        return askPermissions(context, activity, showDialog, new NoOpClickListener());
    }

    /** Same check as checkPermissions; the dialog's cancel button is the dismiss listener. */
    public static boolean permissionGranted(Context context, Activity activity, boolean showDialog) {
        return askPermissions(context, activity, showDialog, new DismissClickListener());
    }

    private static boolean askPermissions(Context context, Activity activity, boolean showDialog,
            DialogInterface.OnClickListener cancelListener) {
        // The permissions are checked in this order. The first one not granted ends the loop, so
        // each call shows at most one dialog.
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (showDialog) {
                    // The dialog is only shown here. The method still returns false at once, so
                    // the caller has to check again after the user answers.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.permission_title)
                            .setMessage(R.string.permission_message)
                            .setPositiveButton(R.string.permission_allow,
                                    new PermissionRequestListener(activity))
                            .setNegativeButton(R.string.permission_cancel, cancelListener)
                            .show();
                }
                // Returns false whether or not a dialog was shown.
                return false;
            }
        }
        return true;
    }

    /** The "aiData" preferences key of the flag ModelLoader sets for a model name and version. */
    public static String preferenceKey(String name, int version) {
        // The key holds both the name and the version, so a new version gets its own flag. For
        // name hair.tflite and version 2 the key is custom_model_loaded_hair.tflite_2.
        return "custom_model_loaded_" + name + "_" + version;
    }

    /**
     * Private, so this holder of static members is never instantiated.
     */
    private BitmapStore() {
    }
}
