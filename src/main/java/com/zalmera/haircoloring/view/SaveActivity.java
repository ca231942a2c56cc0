/*
 * Final screen that shows BitmapStore.resultBitmap and offers saving, sharing, rating and
 * promotion dialogs for other apps. onCreate copies the result reference into
 * BitmapStore.saveBitmap and the bound view model. SaveImageTask writes a PNG under Pictures and
 * scans it into the media store, while shareImage writes a JPEG through MediaStore and opens a
 * chooser. showRateDialog keeps an open counter in shared preferences that decides when the rating
 * dialog appears. The static adClosed flag is shared across instances: once an ad has been shown
 * with true, later onCreate calls skip loading ads.
 */
package com.zalmera.haircoloring.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.common.BitmapStore;
import app.databinding2.SaveBindingBase;
import app.save.DismissDialogClickListener;
import com.app.editor.save.DownloadClickListener;
import app.save.ProcessingViewModel;
import com.app.editor.widget.progress.ProgressPopup;
import com.app.editor.widget.progress.ShowRunnable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.zalmera.haircolorchanger.R;

import j.a_2;
import j.b_2;
import j.c_2;
import j.d_2;
import j.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveActivity extends AppCompatActivity {

    /**
     * Static, so it survives across SaveActivity instances for the life of the process. It is set
     * only when an ad was actually shown.
     */
    public static boolean adClosed;
    public SaveBindingBase binding;
    public InterstitialAd interstitialAd;

    /**
     * Every call configures the shared i_2 instance, rebuilds its dialog from rate_dialog and,
     * while is_job_finished is false, bumps counts_for_dialog_open. The dialog shows only when the
     * count is exactly equal to i (3): the third call shows it, while the first, second and fourth
     * do not.
     */
    public void showRateDialog() {
        // The static i_2.r instance is created on the first call and reused afterwards. Each call
        // overwrites its fields and replaces i_2.s with a new Dialog.
        if (i_2.r == null) {
            i_2.r = new i_2();
        }
        i_2 rateDialog = i_2.r;
        rateDialog.i = 3;
        rateDialog.h = R.color.white;
        rateDialog.j = R.drawable.star;
        rateDialog.l = R.color.grey500;
        rateDialog.m = R.color.colorAccent;
        rateDialog.n = R.color.white;
        rateDialog.k = "Loved Rating App? Please rate us";
        rateDialog.p = this;
        rateDialog.q = this;
        String packageName = getPackageName();
        BitmapStore.preferences = getSharedPreferences((TextUtils.isEmpty(packageName) ? getPackageName() : packageName)
                + "_preferences", MODE_PRIVATE);
        // The counter is reset to 0 only once, on the first call ever, because
        // is_dialog_initialized then stays true.
        if (!BitmapStore.getPreferences().getBoolean("is_dialog_initialized", false)) {
            BitmapStore.putInt("counts_for_dialog_open", 0);
            BitmapStore.putBoolean("is_dialog_initialized", true);
        }
        i_2.s = new Dialog(this);
        i_2.s.setContentView(R.layout.rate_dialog);
        rateDialog.a = (TextView) i_2.s.findViewById(R.id.default_rating_msg);
        rateDialog.b = (TextView) i_2.s.findViewById(R.id.default_not_now);
        rateDialog.c_4 = (TextView) i_2.s.findViewById(R.id.default_never);
        rateDialog.e = (RatingBar) i_2.s.findViewById(R.id.default_rate_bar);
        rateDialog.f = (ImageView) i_2.s.findViewById(R.id.default_app_icon);
        rateDialog.g = (RelativeLayout) i_2.s.findViewById(R.id.rate_dialog_bg);
        rateDialog.g.setBackgroundColor(getResources().getColor(rateDialog.h));
        rateDialog.f.setImageDrawable(getResources().getDrawable(rateDialog.j));
        rateDialog.b.setTextColor(getResources().getColor(rateDialog.l));
        rateDialog.a.setTextColor(getResources().getColor(rateDialog.m));
        rateDialog.b.setBackground(getResources().getDrawable(rateDialog.n));
        rateDialog.a.setText(rateDialog.k);
        // the dialog opens once the open count reaches the configured threshold
        if (!BitmapStore.getPreferences().getBoolean("is_job_finished", false)) {
            BitmapStore.putInt("counts_for_dialog_open",
                    BitmapStore.getPreferences().getInt("counts_for_dialog_open", 0) + 1);
            if (BitmapStore.getPreferences().getInt("counts_for_dialog_open", 0) == rateDialog.i) {
                i_2.s.show();
            }
        }
        // Listeners are attached to the freshly created dialog's views on every call, whether or
        // not it was shown.
        rateDialog.b.setOnClickListener(new a_2(rateDialog));
        rateDialog.c_4.setOnClickListener(new b_2(rateDialog));
        i_2.s.setOnCancelListener(new c_2(rateDialog));
        rateDialog.e.setOnRatingBarChangeListener(new d_2(rateDialog));
    }

    /**
     * Each call inserts a new MediaStore image row and writes a quality-100 JPEG from an immutable
     * ARGB_8888 copy. A write failure is only printed, and the share still goes out with that URI.
     * An empty appName lets the chooser offer every app; otherwise the intent is limited to that
     * package.
     */
    public void shareImage(final Bitmap bitmap, String appName) {
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            bitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (appName.length() > 0) {
            shareIntent.setPackage(appName);
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        LinearLayout linearLayout = new LinearLayout(SaveActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        String title = "<font color='#2196F3'>HEY!</font>";
        alertDialogBuilder.setTitle(Html.fromHtml(title));
        String msg = "<font color='#FFFFFF'>Do you want to exit this page?</font>";
        alertDialogBuilder.setMessage(Html.fromHtml(msg));
        alertDialogBuilder.setView(linearLayout);
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeActivity();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundColor)));
        showInterstitialAd(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save);
        binding.setImageData(new ProcessingViewModel(this));
        binding.setHandler(new SaveContextHolder(this));

        Bitmap tempBitmap = BitmapStore.resultBitmap;
        // saveBitmap and the view model receive the same Bitmap reference as resultBitmap, not a
        // copy.
        BitmapStore.saveBitmap = tempBitmap;
        binding.imageData.bitmap = tempBitmap;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ads));
        if (!adClosed) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // A single Animation instance is shared by all four promo buttons.
        Animation animScale = AnimationUtils.loadAnimation(this, R.anim.scale);
        binding.btnDripEffect.startAnimation(animScale);
        binding.btnPhotoEnhance.startAnimation(animScale);
        binding.btnStickerMaker.startAnimation(animScale);
        binding.btnEmojiBackground.startAnimation(animScale);
    }

    /**
     * If the ad has not loaded yet, nothing is shown and adClosed keeps its old value.
     */
    public final void showInterstitialAd(boolean adShowClose) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                adClosed = adShowClose;
            }
        }
    }

    /**
     * Fills the dialog for one of four known names and hands the matching package string to
     * DownloadClickListener. Any other name leaves the layout's default image and text and passes
     * an empty string.
     */
    public void showAppPromoDialog(final String appName) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Wallpaper_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_dialog);
        ImageView ivImage = dialog.findViewById(R.id.appImage);
        TextView tvDes = dialog.findViewById(R.id.description);
        String strUrl = "";
        if (appName.equals("Photo Enhance")) {
            ivImage.setImageResource(R.drawable.blend_photo);
            tvDes.setText("You will love Photo Enhance app!");
            strUrl = "com.example.photoenhancer";
        } else if (appName.equals("Drip Effect")) {
            ivImage.setImageResource(R.drawable.drip_effect);
            tvDes.setText("You will love Focus your photo easily!");
            strUrl = "com.example.drippingeffect";
        } else if (appName.equals("Sticker Maker")) {
            ivImage.setImageResource(R.drawable.sticker_maker);
            tvDes.setText("You will love to create My Sticker Maker app!");
            strUrl = "com.example.stickermaker";
        } else if (appName.equals("Emoji Background")) {
            ivImage.setImageResource(R.drawable.emoji_bg);
            tvDes.setText("You will love Auto Change Emoji Background photo easily!");
            strUrl = "com.example.emojibackground";
        }
        Button dialogDownload = dialog.findViewById(R.id.iconDownload);
        dialogDownload.setOnClickListener(new DownloadClickListener(this, strUrl, dialog));
        ImageView dialogCross = dialog.findViewById(R.id.iconCross);
        dialogCross.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Calls the superclass directly, because the overridden onBackPressed would only open the
     * confirmation dialog again.
     */
    private void closeActivity() {
        super.onBackPressed();
    }

    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        public Bitmap bitmap;
        public ProgressPopup progressDialog;
        public String filePath = null;

        /**
         * Uses getWindowManager, so it must be built on an activity with a window. The bitmap is
         * copied as mutable ARGB_8888, so later changes to the source do not affect the saved
         * file. The popup's margin is half the screen height in pixels.
         */
        public SaveImageTask(Context context, Bitmap b) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            this.bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
            progressDialog = new ProgressPopup(context);
            progressDialog.progressView.setProgressColor(Color.RED);
            progressDialog.loadText = "Saving...";
            progressDialog.progressView.setText("Saving...");
            progressDialog.marginOffset = height / 2;
            progressDialog.progressView.setBorderColor(Color.LTGRAY);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public Void doInBackground(Void... params) {
            final File directory = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/Pictures/" + getResources().getString(R.string.app_name));

            if (!directory.exists())
                directory.mkdirs();

            try {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                final Date currentTime = new Date();
                String dateTime = sdf.format(currentTime);
                filePath = directory.getAbsolutePath() + "/" + dateTime + ".png";
            } catch (Exception e) {
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(filePath);
                binding.imageData.saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            MediaScannerConnection.scanFile(SaveActivity.this, new String[]{filePath}, null, null);
            this.progressDialog.dismiss();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressPopup popup = this.progressDialog;
            popup.started = true;
            popup.reset();
            popup.visible = true;
            popup.container.addView(popup.progressView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View progressView = popup.progressView;
            if (AnimatorProxy.NEEDS_PROXY) {
                AnimatorProxy.wrap(progressView).setAlpha(0.0F);
            } else {
                progressView.setAlpha(0.0F);
            }
            popup.container.postDelayed(new ShowRunnable(popup), 1L);
        }
    }

    /**
     * Handler bound into the layout; it holds the context and its activity.
     */
    public class SaveContextHolder {
        public Context context;
        /**
         * Always the enclosing activity, whatever context the constructor received.
         */
        public final SaveActivity activity = SaveActivity.this;

        public SaveContextHolder(Context context) {
            this.context = context;
        }
    }
}
