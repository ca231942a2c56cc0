/*
 * Takes an image from the picker or camera through cropping, then opens the coloring screen or
 * runs hair segmentation on it. onActivityResult drives the chain: request 234 (picker) loads and
 * rotates the bitmap into BitmapStore.currentBitmap and starts UCropActivity as request 69. The
 * crop result replaces currentBitmap and, depending on fromPhoto, fromGallery and fromCamera,
 * opens HairColorActivity or runs ProcessImageTask, which hands its masked result to EraseActivity
 * through BitmapStore.lastEraserBitmap. Permission request 123 re-opens the picker when
 * pendingImagePick is set. An interstitial ad loaded in onCreate may be shown after either path.
 */
package com.zalmera.haircoloring.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.common.BitmapStore;
import app.adapter.BlendAdapter;
import app.databinding2.HomeBinding;
import com.app.editor.picker.ExifHelper;
import com.app.editor.picker.ImagePicker;
import app.ml.ColorMode;
import app.model.HairColorModel;
import app.segment.ClassifierOptions;
import app.segment.ImageClassifier;
import app.segment.ImageFrame;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalmera.haircolorchanger.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; onBackPressed and ProcessImageTask dereference it, so they rely on
     * onCreate having run first.
     */
    public HomeBinding binding;
    /**
     * No code in this class writes these flags. They are only read after a successful crop, to
     * choose what happens next.
     */
    public boolean fromPhoto, fromGallery, fromCamera;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted callback, so only a second
     * press inside that window leaves the activity.
     */
    public boolean exitPending = false;
    public InterstitialAd interstitialAd;
    /**
     * While true, a permission result for request 123, through either callback, opens the image
     * picker.
     */
    public boolean pendingImagePick = false;

    /**
     * Builds a plain-text body of OS, build and device details and sends it as message/rfc822 to
     * the recipients array. If a resolved handler's package ends in ".gm" or its activity name
     * contains "gmail", the intent is pinned to that component. Otherwise it stays implicit for
     * the system to resolve. FLAG_ACTIVITY_NEW_TASK is required because the intent is started from
     * the application context rather than from an activity.
     */
    public static void sendFeedbackEmail(HomeActivity activity) {
        Resources resources = activity.getResources();
        StringBuilder builder = new StringBuilder();
        builder.append("\n\n\n********************\nPlease do not delete below information.\nIt helps us identify your account details." +
                "\n********************");
        builder.append("\n\n");
        builder.append("\n OS Version: "
                + System.getProperty("os.version")).append("(" + Build.VERSION.INCREMENTAL).append(")");
        builder.append("\n OS API Level: " + Build.VERSION.RELEASE).append("(" + Build.VERSION.SDK_INT).append(")");
        builder.append("\n Device: " + Build.DEVICE);
        builder.append("\n Model (and Product): " + Build.MODEL).append("(" + Build.PRODUCT).append(")");
        builder.append("\n Brand: " + Build.BRAND);
        builder.append("\n App mode : " + activity.getResources().getString(R.string.app_name));
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, resources.getStringArray(R.array.receipients));
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + String.format(resources.getString(R.string.app_name)));
        email.putExtra(Intent.EXTRA_TEXT, builder.toString());
        email.setType("message/rfc822");
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(email, 0);
        ResolveInfo best = null;
        // The loop does not break, so with several matches the last one in the query order wins.
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }
        if (best != null) {
            email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }
        // If no installed activity handles the intent, the exception is caught and only a toast is
        // shown.
        try {
            activity.getApplicationContext().startActivity(email);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity.getApplicationContext(), "You do not have Gmail installed",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if ((resultCode == RESULT_OK) && (requestCode == 234)) {
            // A camera that wrote its shot to the output file may return no intent at all.
            if (result != null || ImagePicker.cameraImageUri != null) {
                // This URI is the crop input. The bitmap decoded below only lands in
                // BitmapStore.currentBitmap and is not passed to the crop screen.
                Uri imageURI = ImagePicker.getPickImageResultUri(this, requestCode, resultCode, result);
                Log.i("a", "getImageFromResult() called with: resultCode = [" + resultCode + "]");
                Bitmap bitmap;
                if (resultCode == RESULT_OK && requestCode == 234) {
                    // no data URI, or the temp file, means the image was taken with the camera
                    File imageFile = new File(this.getExternalCacheDir(), "tempImage");
                    // The result is treated as a camera shot when there is no intent or data URI, or
                    // when that URI points at the temp file in the external cache dir.
                    boolean isCamera = result == null || result.getData() == null
                            || result.getData().toString().contains(imageFile.toString());
                    Uri selectedImage;
                    if (isCamera) {
                        selectedImage = ImagePicker.cameraImageUri;
                    } else {
                        selectedImage = result.getData();
                    }
                    Log.i("a", "selectedImage: " + selectedImage);
                    bitmap = ImagePicker.getBitmapFromUri(this, selectedImage);
                    // Rotation comes from the image's EXIF data. For example, 90 rotates a
                    // 4000x3000 bitmap into a new 3000x4000 one with filtering, and 0 keeps the
                    // decoded bitmap as it is.
                    int rotation = ExifHelper.getRotation(this, selectedImage, isCamera);
                    if (bitmap != null && rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                } else {
                    bitmap = null;
                }
                // currentBitmap may be null here if decoding failed; cropping still starts,
                // because it works from imageURI.
                BitmapStore.currentBitmap = bitmap;
                // Crop output always goes to the same CropImage.png in the internal cache, so each
                // crop overwrites the previous one.
                Uri dstUri = Uri.fromFile(new File(this.getCacheDir(), "CropImage.png"));
                Intent cropIntent = new Intent();
                Bundle options = new Bundle();
                options.putParcelable("com.yalantis.ucrop.InputUri", imageURI);
                options.putParcelable("com.yalantis.ucrop.OutputUri", dstUri);
                // These extras cap the cropped result at 1024 pixels per side.
                options.putInt("com.yalantis.ucrop.MaxSizeX", 1024);
                options.putInt("com.yalantis.ucrop.MaxSizeY", 1024);
                cropIntent.setClass(this, UCropActivity.class);
                cropIntent.putExtras(options);
                startActivityForResult(cropIntent, 69);
            }
        } else if ((resultCode == RESULT_OK) && (requestCode == 69)) {
            if (result != null) {
                final Uri resultUri = (Uri) result.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                if (resultUri != null) {
                    Bitmap bitmap = ImagePicker.getBitmapFromUri(this, resultUri);
                    // currentBitmap is replaced even when decoding returns null, so a failed
                    // decode clears the earlier image.
                    BitmapStore.currentBitmap = bitmap;
                    if (bitmap != null) {
                        // fromPhoto wins over the gallery and camera flags. With none of the three
                        // set, a successful crop starts nothing.
                        if (fromPhoto) {
                            // The ad is shown only if it has finished loading; the coloring screen
                            // is started first either way.
                            startActivity(new Intent(HomeActivity.this, HairColorActivity.class));
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        } else {
                            if (fromGallery) {
                                // Gallery and camera run the same segmentation and differ only in the
                                // thumbnail mode left in BlendAdapter.
                                BlendAdapter.useBlendThumbs = true;
                                new ProcessImageTask().execute();
                            } else if (fromCamera) {
                                BlendAdapter.useBlendThumbs = false;
                                new ProcessImageTask().execute();
                            }
                        }
                    } else {
                        Toast.makeText(this, "Please fetch another image!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == 96) {
            // Reads the crop library's error extra from the returned intent; a missing message
            // falls back to a generic toast.
            Throwable cropError = (Throwable) result.getSerializableExtra("com.yalantis.ucrop.Error");
            if (cropError != null) {
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 123) {
            // Re-checks permissions via BitmapStore with true, and the picker opens only if that
            // reports them granted and a pick was pending.
            boolean shouldExecuteOnResume = BitmapStore.permissionGranted(this, this, true);
            if (shouldExecuteOnResume) {
                if (pendingImagePick) {
                    ImagePicker.pickImage(this, "Select image");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.includedLayout.optionsPanel.getVisibility() == View.VISIBLE) {
            binding.includedLayout.optionsPanel.setVisibility(View.INVISIBLE);
        } else {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                Toast.makeText(this, getResources()
                        .getString(R.string.back_toast_msg), Toast.LENGTH_SHORT)
                        .show();
                new Handler().postDelayed(() -> exitPending = false, 2000);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        binding.setHomeHandler(new HomeContextHolder(HomeActivity.this));
        // Stores the application context in a static field, so BitmapStore can use a context that
        // outlives this activity.
        BitmapStore.appContext = getApplicationContext().getApplicationContext();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ads));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.footerLayout.setVisibility(View.INVISIBLE);
                BitmapStore.permissionGranted(HomeActivity.this, HomeActivity.this, true);
            }
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // Only all three permissions granted counts as success. Any denial goes back to
            // BitmapStore with false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                if (pendingImagePick) {
                    ImagePicker.pickImage(this, "Select image");
                }
            } else {
                BitmapStore.permissionGranted(this, this, false);
            }
        }
    }

    /**
     * Set as the layout's homeHandler. activity and context both hold the same activity passed in,
     * and homeActivity always refers to the enclosing instance.
     */
    public class HomeContextHolder {

        public Activity activity;
        public Context context;
        /** The activity itself, which the binding's listeners read. */
        public final HomeActivity homeActivity = HomeActivity.this;

        public HomeContextHolder(Activity activity) {
            this.activity = activity;
            this.context = activity;
        }
    }

    /**
     * Runs hair segmentation on BitmapStore.currentBitmap off the main thread, with contentLayout
     * as the busy overlay.
     */
    public class ProcessImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            ClassifierOptions option = new ClassifierOptions();
            ImageClassifier mImageClassifier = new ImageClassifier(new HairColorModel(), option);
            ImageFrame imageFrame = new ImageFrame(BitmapStore.currentBitmap);
            return imageFrame.applyMask(mImageClassifier.classify(imageFrame)
                    .createMask(ColorMode.HAIR, 255, 0.5f, 0.3f, Color.RED, 1f));
        }

        @Override
        public void onPostExecute(Bitmap finalBitmap) {
            super.onPostExecute(finalBitmap);
            if (finalBitmap != null) {
                BitmapStore.lastEraserBitmap = finalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                startActivity(new Intent(HomeActivity.this, EraseActivity.class));
            } else {
                Toast.makeText(HomeActivity.this, "Hair not detected, please select hair area.", Toast.LENGTH_SHORT).show();
            }
            binding.contentLayout.setVisibility(View.INVISIBLE);
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }
}
