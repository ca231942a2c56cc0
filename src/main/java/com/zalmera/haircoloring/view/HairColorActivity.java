/*
 * Shows a user's photo with a recolored hair layer and lets the user adjust it, brush or erase the
 * mask, and save the result. onCreate copies the shared bitmap from BitmapStore and starts a chain
 * of tasks. ScaleImageTask waits for the parent view's measured size and fits the photo to it.
 * ApplyHairColorTask then segments the hair and hands a blurred mask to MaskView, and applyColor
 * starts ColorChangeTask to render the chosen color. TabController switches the bottom panels,
 * SeekBarListener maps sliders onto view properties, and SaveImageTask captures the composed view
 * for the editor, all sharing the activity's fields and binding.
 */
package com.zalmera.haircoloring.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.csmart.rgbJni.RGBColorChangeR;
import com.google.android.gms.ads.AdRequest;
import com.zalmera.editor.EditorPage;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.custom.MaskView;
import app.common.ui.list.LayoutHelper;
import app.common.BitmapStore;
import app.ml.ColorMode;
import app.model.HairColorModel;
import app.segment.ClassifierOptions;
import app.segment.ImageClassifier;
import app.segment.ImageFrame;
import app.adapter.ColorAdapter;
import app.databinding2.HairColorBindingBase;

/**
 * Implements MaskView.MaskCallback so the mask view can report its transform changes back to the
 * activity, which mirrors them onto the other layers.
 */
public class HairColorActivity extends AppCompatActivity
        implements MaskView.MaskCallback {

    /**
     * Measured size of clParent, written once by the pre-draw listener in ScaleImageTask; both
     * being 0 is treated as not measured yet.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Applied automatically once hair detection finishes; it must keep the "#RRGGBB" form because
     * parseHexColor reads fixed character positions.
     */
    public String defaultColor = "#E34438";

    public HairColorBindingBase binding;

    /**
     * Working photo, replaced in ScaleImageTask by the version scaled to fit the view;
     * segmentation and every color change read from it, so scaling has to happen first.
     */
    public Bitmap userBitmap;

    /**
     * Built once in onCreate with the custom layout and reused by applyColor, which only swaps the
     * text of toastText before showing it.
     */
    public Toast toast;
    public TextView toastText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(HairColorActivity.this, R.layout.activity_hair_color);
        binding.setColorHandler(new TabController(this));

        // Copying leaves BitmapStore.currentBitmap untouched and gives a mutable ARGB_8888 bitmap
        // for the later scaling and processing.
        userBitmap = BitmapStore.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // The progress overlay stays up until ApplyHairColorTask finishes and hides it.
        binding.clProgress.setVisibility(View.VISIBLE);

        BitmapStore.appContext = getApplicationContext().getApplicationContext();

        binding.adContainerView.loadAd(new AdRequest.Builder().build());

        SeekBarListener sbl = new SeekBarListener(this);
        binding.seekBarOpacity.setOnSeekBarChangeListener(sbl);
        binding.seekBarShine.setOnSeekBarChangeListener(sbl);
        binding.seekBarSharpness.setOnSeekBarChangeListener(sbl);
        binding.seekBarSize.setOnSeekBarChangeListener(sbl);
        binding.seekBarSaturation.setOnSeekBarChangeListener(sbl);

        // Starts the load chain with the photo's original size, which the task needs to compute
        // the fit scale once the view has been measured.
        ScaleImageTask task = new ScaleImageTask(this, binding.clParent, userBitmap.getWidth(), userBitmap.getHeight());
        task.execute();

        LayoutHelper.setLayoutManager(LinearLayoutManager.HORIZONTAL, false, binding.colorList);
        ColorAdapter colorAdapter = new ColorAdapter(HairColorActivity.this);
        binding.colorList.setAdapter(colorAdapter);

        binding.iconCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.maskView.setOverlayVisible(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        binding.maskView.setOverlayVisible(false);
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is what makes Android deliver the
                // later UP or CANCEL that hides the overlay again.
                return true;
            }
        });

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout));
        this.toastText = (TextView) layout.findViewById(R.id.toast_text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        Animation scaleAnim = AnimationUtils.loadAnimation(HairColorActivity.this, R.anim.scale);
        binding.helpIcon.startAnimation(scaleAnim);

    }

    /**
     * Back closes the innermost layer first: the help panel, then any open sub-panel through
     * resetTabColors, and only then asks whether to discard the whole edit.
     */
    @Override
    public void onBackPressed() {

        if (binding.helpPanel.getVisibility() == View.VISIBLE) {
            binding.helpPanel.setVisibility(View.INVISIBLE);
        } else {
            if (binding.subTune.getVisibility() == View.VISIBLE || binding.subBrushErase.getVisibility() == View.VISIBLE || binding.subColor.getVisibility() == View.VISIBLE) {
                binding.colorHandler.resetTabColors();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(HairColorActivity.this);
                // Not cancelable, so the dialog closes only through No or Yes.
                builder.setCancelable(false);

                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);

                builder.setTitle(Html.fromHtml("<font color='#2196F3'>UH OH!</font>"));
                builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>Do you want to discard changes?</font>"));
                builder.setView(layout);
                builder.setNegativeButton("No", null);
                // Only Yes runs the default back handling, which finishes the activity.
                builder.setPositiveButton("Yes", (dialog, which) -> {

                    HairColorActivity.super.onBackPressed();

                });
                AlertDialog alert = builder.create();
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundColor)));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 499 is the request SaveImageTask uses for the editor; a result of 999 from either
        // request closes this screen as well.
        if (requestCode == 499 && resultCode == 999) {
            finish();
        } else if (requestCode == 101 && resultCode == 999) {
            finish();
        }
    }

    @Override
    public void onMatrixChanged(Matrix matrix) {
        // Giving both views the same matrix keeps the colored layer and the original image aligned
        // with what the mask view shows.
        binding.dressColorView.setUserMatrix(matrix);
        binding.originalView.setUserMatrix(matrix);
    }

    @Override
    public void onPathFinished() {
    }

    /**
     * Captures the composed image off the UI thread and passes it to the editor through
     * BitmapStore statics rather than intent extras.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        public Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // While capturing, the apply button is hidden and a blank progress overlay shown;
            // onPostExecute restores both after starting the editor.
            binding.applyButton.setVisibility(View.INVISIBLE);
            binding.clBlankProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Captures whatever clParent currently draws, including the layer changes made in
            // onPreExecute.
            return BitmapStore.finishBitmap(BitmapStore.captureView(binding.clParent));
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            BitmapStore.editorBitmap = result;
            Intent intent = new Intent(context, EditorPage.class);
            BitmapStore.nextActivity = SaveActivity.class;
            // Request code 499 is matched in onActivityResult, so a 999 result from the editor
            // also finishes this activity.
            startActivityForResult(intent, 499);

            binding.applyButton.setVisibility(View.VISIBLE);
            binding.clBlankProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * doInBackground does nothing; the real work is split between the pre-draw listener and
     * onPostExecute, both on the UI thread.
     */
    public class ScaleImageTask extends AsyncTask<Void, Void, Void> {

        public int width;
        public int height;
        public View view;
        public ProgressDialog progressDialog;

        public ScaleImageTask(Context context, View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
            this.progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            // The listener is registered only while the size is unknown, so a later run reuses the
            // stored size.
            if (viewWidth == 0 && viewHeight == 0) {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes it fire once; returning true lets the
                        // frame draw normally.
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewWidth = view.getMeasuredWidth();
                        viewHeight = view.getMeasuredHeight();
                        return true;
                    }
                });
            }

        }

        @Override
        public Void doInBackground(Void... params) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The view size is captured by the pre-draw listener set up in onPreExecute. Until the
            // view's first layout has done so, this waits. The scaling below divides by the bitmap
            // size, so a zero-sized bitmap gives NaN.
            if (viewWidth == 0 && viewHeight == 0) {
                // Reposting the same result retries after the next layout pass without blocking
                // the UI thread.
                view.post(() -> onPostExecute(result));
                return;
            }
            float deviceWidth = viewWidth;
            float deviceHeight = viewHeight;

            float realWidth = width;
            float realHeight = height;

            // Fit the image into the view while keeping its aspect ratio
            int[] scaledContext = new int[2];
            // Since 1 - (real - device) / real equals device / real, picking the larger ratio
            // gives the smaller fit factor. Example: a 2000x1000 photo in a 1000x1000 view gives
            // ratios 0.5 and 0, so scale 0.5 and 1000x500; a 500x500 photo gives -1 and -1, so
            // scale 2 and it is enlarged.
            float widthRatio = (realWidth - deviceWidth) / realWidth;
            float heightRatio = (realHeight - deviceHeight) / realHeight;
            float scale = 1.0f - (widthRatio > heightRatio ? widthRatio : heightRatio);
            scaledContext[0] = (int) (realWidth * scale);
            scaledContext[1] = (int) (realHeight * scale);
            userBitmap = Bitmap.createScaledBitmap(userBitmap, scaledContext[0], scaledContext[1], true);

            // BitmapStore.originalBitmap keeps its own copy of the scaled photo, separate from the
            // one the views receive.
            BitmapStore.originalBitmap = userBitmap
                    .copy(Bitmap.Config.ARGB_8888, true);

            // All three layers get the same scaled bitmap so their pixels line up one to one.
            binding.originalView.setUserImage(userBitmap);
            binding.dressColorView.setUserImage(userBitmap);
            binding.maskView.setUserImage(userBitmap);

            // Segmentation starts only now, so it works on the same scaled image the views
            // display.
            ApplyHairColorTask applyhairColorTask = new ApplyHairColorTask();
            applyhairColorTask.execute();

            // Only the dialog is dismissed here; clProgress stays visible until hair detection
            // completes.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    public class ApplyHairColorTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            // A new classifier is built on each run; the mask is made for ColorMode.HAIR and
            // applied to the same frame, and a null result is handled in onPostExecute.
            ImageClassifier imageClassifier = new ImageClassifier(new HairColorModel(), new ClassifierOptions());
            ImageFrame imageFrame = new ImageFrame(userBitmap);
            return imageFrame.applyMask(imageClassifier.classify(imageFrame).createMask(ColorMode.HAIR, 255, 0.5f, 0.3f, Color.RED, 1.0f));
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (result != null) {
                BitmapStore.coloredBitmap = result.copy(Bitmap.Config.ARGB_8888, true);

				    /* Set Image Eraser */
                result = Bitmap.createScaledBitmap(BitmapStore.coloredBitmap, Math.round(BitmapStore.coloredBitmap.getWidth()), Math.round(BitmapStore.coloredBitmap.getHeight()), false);

                // A same-sized bitmap is created to receive the blur output while result serves as
                // the blur input.
                Bitmap eraserBitmap = Bitmap.createBitmap(result);
                RenderScript rs = RenderScript.create(HairColorActivity.this);
                // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap, which the
                // allocations below are created from.
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation tmpIn = Allocation.createFromBitmap(rs, result);
                Allocation tmpOut = Allocation.createFromBitmap(rs, eraserBitmap);

                // The blur runs here on the UI thread with a radius of 12 pixels, inside
                // RenderScript's allowed range of up to 25, softening the mask's edges.
                theIntrinsic.setRadius(12);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(eraserBitmap);
                // The allocations, script and RenderScript context are destroyed after copyTo to
                // release their native resources.
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();

                BitmapStore.coloredBitmap = BitmapStore.processBitmap(eraserBitmap);
                // The processed, blurred mask becomes the mask view's eraser baseline.
                binding.maskView.setLastEraserBitmap(BitmapStore.coloredBitmap);

            } else {
                // When no hair is found, only a hint is shown; the flow continues so the user can
                // paint the area by hand.
                Toast.makeText(HairColorActivity.this, "Hair not detected, please select hair area.", Toast.LENGTH_SHORT).show();
            }

            // The default color is applied and the color panel toggled even when detection failed.
            applyColor(defaultColor, null);

            binding.clProgress.setVisibility(View.INVISIBLE);
            // If the color panel were already visible, this call would go through onBackPressed
            // and close it instead.
            binding.colorHandler.toggleColorPanel();
        }

    }

    /**
     * Renders the chosen color in the background, showing clProgress until the result reaches
     * dressColorView.
     */
    public class ColorChangeTask extends AsyncTask<Void, Void, Bitmap> {

        public String colorHex;

        public ColorChangeTask(String colorHex) {
            this.colorHex = colorHex;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            binding.clProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // For "#E34438" this yields r = 227, g = 68, b = 56.
            int[] rgb = parseHexColor(HairColorActivity.this, colorHex);
            int r = rgb[0];
            int g = rgb[1];
            int b = rgb[2];
            // Both inputs are fresh mutable copies, so userBitmap itself is never passed to
            // RGBColorChangeR.a.
            Bitmap mBitmap = userBitmap.copy(Bitmap.Config.ARGB_8888, true);

            Bitmap detectedHairBitmap = userBitmap.copy(Bitmap.Config.ARGB_8888, true);

            Bitmap finalBmp = RGBColorChangeR.a(mBitmap, detectedHairBitmap, r, g, b);
            return finalBmp;
        }

        @Override
        public void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);
            binding.dressColorView.setColorBitmap(result);

            // Tab 0 skips the blend step; any other value is passed to applyBlendMode so the new
            // color is shown with the current tab's mode.
            int selectedTab = binding.colorHandler.selectedTab;
            if (selectedTab != 0)
                binding.dressColorView.applyBlendMode(selectedTab);

            binding.clProgress.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A null message shows no toast; any other text is placed in the shared toast before it is
     * shown.
     */
    public void applyColor(String colorHex, String toastmsg) {
        if (toastmsg != null) {
            toastText.setText(toastmsg);
            toast.show();
        }

        // Each call starts a new task; execute() uses AsyncTask's serial executor, so requests run
        // in order and the last requested color is shown last.
        ColorChangeTask colorChangeTask = new ColorChangeTask(colorHex);
        colorChangeTask.execute();
    }

    /**
     * Reads characters 1 to 6 as three two-digit hex pairs, so the string needs at least seven
     * characters; a shorter string throws StringIndexOutOfBoundsException and a non-hex pair
     * throws NumberFormatException.
     */
    public static int[] parseHexColor(HairColorActivity hca, String colorHex) {
        return new int[]{Integer.valueOf(colorHex.substring(1, 3), 16),
                Integer.valueOf(colorHex.substring(3, 5), 16),
                Integer.valueOf(colorHex.substring(5, 7), 16)};
    }

    /**
     * Bound to the layout as colorHandler; it shows one sub-panel at a time and highlights its
     * tab.
     */
    public class TabController {

        public Context context;
        /**
         * Read by ColorChangeTask to decide whether to reapply a blend mode; 0 means none.
         */
        public int selectedTab = 0;
        public HairColorActivity activity = HairColorActivity.this;

        public TabController(Context context) {
            this.context = context;
        }

        public void toggleColorPanel() {
            if (binding.subColor.getVisibility() == View.VISIBLE) {
                // This calls the activity's onBackPressed: with the help panel hidden it reaches
                // resetTabColors and closes subColor, but with help visible it only hides the help
                // panel.
                onBackPressed();
            } else {
                resetTabColors();
                binding.tvColorIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                binding.tvColor.setTextColor(context.getResources().getColor(R.color.colorAccent));
                binding.subColor.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides all three sub-panels and returns every tab icon and label to the neutral color
         * before one is highlighted again.
         */
        public void resetTabColors() {
            binding.subTune.setVisibility(View.INVISIBLE);
            binding.subBrushErase.setVisibility(View.INVISIBLE);
            binding.subColor.setVisibility(View.INVISIBLE);

            binding.tvBrushIcon.setColorFilter(context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            binding.tvEraserIcon.setColorFilter(context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            binding.tvColorIcon.setColorFilter(context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            binding.tvTuneIcon.setColorFilter(context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);

            binding.tvBrush.setTextColor(context.getResources().getColor(R.color.icon_color));
            binding.tvEraser.setTextColor(context.getResources().getColor(R.color.icon_color));
            binding.tvColor.setTextColor(context.getResources().getColor(R.color.icon_color));

            binding.tvTune.setTextColor(context.getResources().getColor(R.color.icon_color));
            // Every reset switches the mask view back to multi-touch handling.
            binding.maskView.multiTouch = true;
        }
    }

    /**
     * One shared listener serves all five sliders, telling them apart by view id.
     */
    public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        public SeekBarListener(Context context) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
            final TextView tag;
            String text = "";

            switch (seekBar.getId()) {
                case R.id.seekBar_opacity //Opacity
                        :
                    binding.dressColorView.setAlpha(progressValue / 255f);
                    tag = binding.tvPercentageOpacity;

                    text = (int) (binding.dressColorView.getAlpha() * 100) + "";
                    break;
                case R.id.seekBar_shine:
                    binding.dressColorView.screenPaint.setAlpha(progressValue);
                    binding.dressColorView.invalidate();
                    tag = binding.tvPercentageShine;

                    // Paint alpha takes the raw progress, and the label divides by 2.55, so 255
                    // shows 100.
                    text = (int) (progressValue / 2.55f) + "";
                    break;
                case R.id.seekBar_saturation //Saturation
                        :
                    binding.dressColorView.setSaturation(progressValue / 100f);
                    tag = binding.tvPercentageSaturation;

                    text = (int) (progressValue / 2f) + "";
                    break;
                case R.id.seekBar_sharpness:
                    binding.dressColorView.filterPaint.setAlpha(progressValue);
                    binding.dressColorView.invalidate();
                    tag = binding.tvPercentageSharpness;

                    text = (int) (progressValue / 2.55f) + "";
                    break;
                case R.id.seekBar_size:
                    // Brush size takes the raw progress, and the label shows that same number.
                    binding.maskView.setBrushSize(progressValue);
                    tag = binding.tvPercentageSize;

                    text = progressValue + "";
                    break;
                default:
                    // Returning for unknown ids is what leaves tag definitely assigned in every
                    // case that reaches setText.
                    return;
            }

            tag.setText(text);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.seekBar_opacity:
                    binding.subShine.setVisibility(View.INVISIBLE);
                    binding.subSharpness.setVisibility(View.INVISIBLE);
                    binding.subSaturation.setVisibility(View.INVISIBLE);
                    break;
                case R.id.seekBar_shine:
                    binding.subOpacity.setVisibility(View.INVISIBLE);
                    binding.subSharpness.setVisibility(View.INVISIBLE);
                    binding.subSaturation.setVisibility(View.INVISIBLE);
                    break;
                case R.id.seekBar_saturation:
                    binding.subOpacity.setVisibility(View.INVISIBLE);
                    binding.subSharpness.setVisibility(View.INVISIBLE);
                    binding.subShine.setVisibility(View.INVISIBLE);
                    break;
                case R.id.seekBar_sharpness:
                    binding.subOpacity.setVisibility(View.INVISIBLE);
                    binding.subShine.setVisibility(View.INVISIBLE);
                    binding.subSaturation.setVisibility(View.INVISIBLE);
                    break;
                default:
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.seekBar_opacity:
                case R.id.seekBar_shine:
                case R.id.seekBar_saturation:
                case R.id.seekBar_sharpness:
                    binding.subOpacity.setVisibility(View.VISIBLE);
                    binding.subSharpness.setVisibility(View.VISIBLE);
                    binding.subShine.setVisibility(View.VISIBLE);
                    binding.subSaturation.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

}
