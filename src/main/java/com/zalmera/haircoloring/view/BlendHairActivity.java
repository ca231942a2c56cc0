/*
 * Runs the hair blend screen: it fits the shared photo to the screen, overlays a blended colour
 * layer, and lets sliders tune that layer. onCreate copies BitmapStore.currentBitmap into
 * originalBitmap and sourceBitmap, wires the sliders, and starts ImageScaleTask. That task waits
 * for the layout size, scales the photo and the stored eraser mask to fit, and pushes both into
 * the three image views. It then builds the first colour layer from the blend list's selected
 * image. Back restores currentBitmap from originalBitmap, while a result of 999 from a started
 * screen finishes this one with the same result. The image views follow the mask view's pan and
 * zoom through onMatrixChanged.
 */
package com.zalmera.haircoloring.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import app.common.BitmapStore;
import app.adapter.BlendAdapter;
import app.databinding2.BlendHairBinding;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.custom.DressColorView;
import com.zalmera.haircoloring.custom.MaskView;

public class BlendHairActivity extends AppCompatActivity implements MaskView.MaskCallback {
    public BlendHairBinding binding;
    /**
     * A copy of BitmapStore.currentBitmap taken in onCreate, replaced by its fitted, scaled
     * version once the view size is known.
     */
    public Bitmap sourceBitmap;
    /**
     * The measured size of the root layout, filled once by the pre-draw listener; both zero means
     * it has not been measured yet.
     */
    public int viewHeight;
    public int viewWidth;

    /**
     * Fits the photo to the root view once its size is known. The background step does no work, so
     * all scaling happens on the main thread in onPostExecute.
     */
    public class ImageScaleTask extends AsyncTask<Void, Object, Object> {
        public View anchorView;
        public ProgressDialog progressDialog;
        public int targetHeight;
        public int targetWidth;

        /**
         * i and i2 are the width and height of the bitmap to fit.
         */
        public ImageScaleTask(Context context, View view, int i, int i2) {
            this.anchorView = view;
            this.targetWidth = i;
            this.targetHeight = i2;
            this.progressDialog = new ProgressDialog(context);
        }

        @Override
        public Object doInBackground(Void... voidArr) {
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((Void) obj);
            // These sizes are filled by the pre-draw listener set up in onPreExecute, and only
            // when both were still zero. Until the view's first layout has filled them, this waits.
            if (BlendHairActivity.this.viewWidth == 0 && BlendHairActivity.this.viewHeight == 0) {
                // Posting runs this again after the pending layout and draw, when the listener may
                // have filled the sizes.
                this.anchorView.post(() -> onPostExecute(obj));
                return;
            }
            float viewW = BlendHairActivity.this.viewWidth;
            float viewH = BlendHairActivity.this.viewHeight;
            float targetW = this.targetWidth;
            float targetH = this.targetHeight;
            int[] fitSize = new int[2];
            // shrink by the larger overflow ratio so the image fits inside the view
            float widthRatio = (targetW - viewW) / targetW;
            float heightRatio = (targetH - viewH) / targetH;
            // This gives the smaller of viewW/targetW and viewH/targetH. For a 2000x1000 photo in
            // a 1000x800 view, the ratios are 0.5 and 0.2, so the scale is 0.5 and the result is
            // 1000x500. A smaller photo gives negative ratios and is enlarged, e.g. 500x400 in the
            // same view gives 1000x800.
            float scale = (!(widthRatio > heightRatio) ? heightRatio : widthRatio) * -1.0f + 1.0f;
            float scaledHeight = targetH * scale;
            fitSize[0] = (int) (targetW * scale);
            fitSize[1] = (int) scaledHeight;
            BlendHairActivity blendHairActivity = BlendHairActivity.this;
            blendHairActivity.sourceBitmap = Bitmap.createScaledBitmap(blendHairActivity.sourceBitmap, fitSize[0], fitSize[1], true);
            // The shared current bitmap becomes a mutable copy at the fitted size, so later blends
            // work at screen size.
            BitmapStore.currentBitmap = BlendHairActivity.this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            BlendHairActivity.this.binding.originalView.setUserImage(BlendHairActivity.this.sourceBitmap);
            BlendHairActivity.this.binding.dressColorView.setUserImage(BlendHairActivity.this.sourceBitmap);
            BlendHairActivity.this.binding.maskView.setUserImage(BlendHairActivity.this.sourceBitmap);
            // The eraser mask is scaled to the same size so it lines up with the photo. This needs
            // BitmapStore.lastEraserBitmap to be set before this screen opens.
            BitmapStore.lastEraserBitmap = Bitmap.createScaledBitmap(BitmapStore.lastEraserBitmap, fitSize[0], fitSize[1], true);
            BlendHairActivity.this.binding.maskView.setLastEraserBitmap(BitmapStore.lastEraserBitmap);
            DressColorView dressColorView = BlendHairActivity.this.binding.dressColorView;
            BlendAdapter blendAdapter = (BlendAdapter) BlendHairActivity.this.binding.blendEffectList.getAdapter();
            // The first colour layer comes from the adapter's selected image resource. It is
            // scaled to the sizes BitmapStore.fitSize returns, then blended with the current
            // bitmap.
            Bitmap decodeResource = BitmapFactory.decodeResource(blendAdapter.context.getResources(), blendAdapter.images[blendAdapter.selectedPosition]);
            int[] colorSize = BitmapStore.fitSize(BitmapStore.currentBitmap.getWidth(), BitmapStore.currentBitmap.getHeight(), decodeResource.getWidth(), decodeResource.getHeight());
            dressColorView.setColorBitmap(blendAdapter.blendBitmaps(BitmapStore.currentBitmap, Bitmap.createScaledBitmap(decodeResource, colorSize[0], colorSize[1], true)));
            // The dialog is dismissed only after the views have their images.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            // The dialog stays up through any reposts in onPostExecute until the fitted images are
            // in place.
            this.progressDialog.show();
            if (BlendHairActivity.this.viewWidth == 0 && BlendHairActivity.this.viewHeight == 0) {
                this.anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so the size is read only at the first draw
                        // after it is added.
                        ImageScaleTask.this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        BlendHairActivity.this.viewWidth = ImageScaleTask.this.anchorView.getMeasuredWidth();
                        BlendHairActivity.this.viewHeight = ImageScaleTask.this.anchorView.getMeasuredHeight();
                        // Returning true lets this draw go ahead.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Captures the edited layout as the result bitmap and opens SaveActivity with request code
     * 101.
     */
    public class SaveImageTask extends AsyncTask<Void, Object, Object> {
        public Context context;

        public SaveImageTask(Context context) {
            this.context = context;
        }

        @Override
        public Object doInBackground(Void... voidArr) {
            // Only the root layout clParent is captured, and BitmapStore.buildSaveBitmap turns it
            // into the bitmap to save.
            return BitmapStore.buildSaveBitmap(BitmapStore.captureView(BlendHairActivity.this.binding.clParent));
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((Bitmap) obj);
            // SaveActivity reads the image from BitmapStore.resultBitmap, so it must be stored
            // before the start.
            BitmapStore.resultBitmap = (Bitmap) obj;
            BlendHairActivity.this.startActivityForResult(new Intent(this.context, SaveActivity.class), 101);
            // 0 is View.VISIBLE, which shows the reset button again after the capture.
            BlendHairActivity.this.binding.resetButton.setVisibility(0);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // 4 is View.INVISIBLE; the reset button is hidden before the capture starts.
            BlendHairActivity.this.binding.resetButton.setVisibility(4);
        }
    }

    /**
     * One listener serves all four tuning sliders and tells them apart by view id. Ids not handled
     * below are ignored.
     */
    public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
        public SliderChangeListener(Context context) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            String str;
            TextView textView;
            switch (seekBar.getId()) {
                case R.id.seekBar_opacity:
                    // Progress is taken as an alpha out of 255. The label shows the view's alpha
                    // as a percentage, e.g. 128 gives 0.502 and "50".
                    BlendHairActivity.this.binding.dressColorView.setAlpha(((float) i) / 255.0f);
                    textView = BlendHairActivity.this.binding.tvPercentageOpacity;
                    str = "" + ((int) (BlendHairActivity.this.binding.dressColorView.getAlpha() * 100.0f));
                    break;
                case R.id.seekBar_saturation:
                    // Saturation is progress / 100, while the label shows progress / 2, e.g. 200
                    // gives saturation 2.0 and "100".
                    BlendHairActivity.this.binding.dressColorView.setSaturation(((float) i) / 100.0f);
                    textView = BlendHairActivity.this.binding.tvPercentageSaturation;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append((int) (((float) i) / 2.0f));
                    sb2.append("");
                    str = sb2.toString();
                    break;
                case R.id.seekBar_sharpness: {
                    DressColorView dressColorView = BlendHairActivity.this.binding.dressColorView;
                    // Sharpness sets the alpha of the view's filter paint. The label shows
                    // progress / 2.55, e.g. 255 gives "100".
                    dressColorView.filterPaint.setAlpha(i);
                    dressColorView.invalidate();
                    textView = BlendHairActivity.this.binding.tvPercentageSharpness;
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append((int) (((float) i) / 2.55f));
                    sb3.append("");
                    str = sb3.toString();
                    break;
                }
                case R.id.seekBar_shine: {
                    DressColorView dressColorView = BlendHairActivity.this.binding.dressColorView;
                    // Shine sets the alpha of the view's screen paint, with the same label scale
                    // as sharpness.
                    dressColorView.screenPaint.setAlpha(i);
                    dressColorView.invalidate();
                    textView = BlendHairActivity.this.binding.tvPercentageShine;
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append((int) (((float) i) / 2.55f));
                    sb4.append("");
                    str = sb4.toString();
                    break;
                }
                default:
                    return;
            }
            // Every handled case sets both textView and str before this line.
            textView.setText(str);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ViewGroup viewGroup;
            // While a slider is dragged, three of the four sub panels are hidden. Each case leaves
            // out the panel whose name matches the dragged slider.
            switch (seekBar.getId()) {
                case R.id.seekBar_opacity:
                    BlendHairActivity.this.binding.subSharpness.setVisibility(4);
                    BlendHairActivity.this.binding.subShine.setVisibility(4);
                    viewGroup = BlendHairActivity.this.binding.subSaturation;
                    break;
                case R.id.seekBar_saturation:
                    BlendHairActivity.this.binding.subOpacity.setVisibility(4);
                    BlendHairActivity.this.binding.subSharpness.setVisibility(4);
                    viewGroup = BlendHairActivity.this.binding.subShine;
                    break;
                case R.id.seekBar_sharpness:
                    BlendHairActivity.this.binding.subOpacity.setVisibility(4);
                    BlendHairActivity.this.binding.subShine.setVisibility(4);
                    viewGroup = BlendHairActivity.this.binding.subSaturation;
                    break;
                case R.id.seekBar_shine:
                    BlendHairActivity.this.binding.subOpacity.setVisibility(4);
                    BlendHairActivity.this.binding.subSharpness.setVisibility(4);
                    viewGroup = BlendHairActivity.this.binding.subSaturation;
                    break;
                default:
                    return;
            }
            viewGroup.setVisibility(4);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing any of the four sliders shows all four sub panels again.
            switch (seekBar.getId()) {
                case R.id.seekBar_opacity:
                case R.id.seekBar_saturation:
                case R.id.seekBar_sharpness:
                case R.id.seekBar_shine:
                    BlendHairActivity.this.binding.subOpacity.setVisibility(0);
                    BlendHairActivity.this.binding.subSharpness.setVisibility(0);
                    BlendHairActivity.this.binding.subShine.setVisibility(0);
                    BlendHairActivity.this.binding.subSaturation.setVisibility(0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The presenter bound to the layout; clearSelection closes the tune and effect panels and
     * restores the idle state.
     */
    public class UiResetter {
        public BlendHairActivity context;

        public UiResetter(BlendHairActivity context2) {
            this.context = context2;
        }

        public void clearSelection() {
            BlendHairActivity.this.binding.subTune.setVisibility(View.INVISIBLE);
            BlendHairActivity.this.binding.subEffect.setVisibility(View.INVISIBLE);
            // Both tab icons and labels go back to the plain icon colour, which shows that no tab
            // is selected.
            BlendHairActivity.this.binding.iconBlend.setColorFilter(this.context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            BlendHairActivity.this.binding.iconTune.setColorFilter(this.context.getResources().getColor(R.color.icon_color), PorterDuff.Mode.SRC_IN);
            BlendHairActivity.this.binding.tvBlend.setTextColor(this.context.getResources().getColor(R.color.icon_color));
            BlendHairActivity.this.binding.tvTune.setTextColor(this.context.getResources().getColor(R.color.icon_color));
            // Turns the mask view's multiTouch flag back on after a panel closes.
            BlendHairActivity.this.binding.maskView.multiTouch = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When a panel is open, the first back press only closes it, using the presenter set in
        // onCreate.
        if (this.binding.subTune.getVisibility() == 0 || this.binding.subEffect.getVisibility() == 0) {
            this.binding.mPresenter.clearSelection();
            return;
        }
        // Leaving drops this screen's edits by resetting the shared bitmap to the snapshot taken
        // in onCreate.
        BitmapStore.currentBitmap = BitmapStore.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // default back handling
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A 999 result from request 499, or from SaveActivity (101), is passed up with setResult,
        // and this screen finishes.
        if ((i == 499 && i2 == 999) || (i == 101 && i2 == 999)) {
            setResult(999);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BlendHairBinding blendHairBinding = (BlendHairBinding) DataBindingUtil.setContentView(this, R.layout.activity_blend_hair);
        this.binding = blendHairBinding;
        blendHairBinding.setPresenter(new UiResetter(this));
        // This snapshot is what onBackPressed restores.
        BitmapStore.originalBitmap = BitmapStore.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.sourceBitmap = BitmapStore.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.binding.adView.loadAd(new AdRequest.Builder().build());
        SliderChangeListener sliderChangeListener = new SliderChangeListener(this);
        this.binding.opacitySeekBar.setOnSeekBarChangeListener(sliderChangeListener);
        this.binding.shineSeekBar.setOnSeekBarChangeListener(sliderChangeListener);
        this.binding.sharpnessSeekBar.setOnSeekBarChangeListener(sliderChangeListener);
        this.binding.saturationSeekBar.setOnSeekBarChangeListener(sliderChangeListener);
        // The task's onPreExecute runs at once inside execute, while onPostExecute runs on the
        // main thread after onCreate returns. By then the blend list adapter set below is already
        // in place for it to read.
        new ImageScaleTask(this, this.binding.clParent, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight()).execute(new Void[0]);
        this.binding.blendEffectList.setAdapter(new BlendAdapter(this) {
            @Override
            public void onBlendResult(Bitmap bitmap) {
                // Each blend the adapter produces replaces the colour layer.
                BlendHairActivity.this.binding.dressColorView.setColorBitmap(bitmap);
            }
        });
        // The title depends on the static BlendAdapter.useBlendThumbs flag.
        this.binding.tvTitle.setText(BlendAdapter.useBlendThumbs ? "Blend Hair" : "Multi Color Hair");
        this.binding.iconCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // True on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL.
                // Returning true keeps the rest of the gesture arriving here.
                int action = motionEvent.getAction();
                // The mask view's overlay is shown while the compare icon is held and hidden on
                // release or cancel.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        BlendHairActivity.this.binding.maskView.setOverlayVisible(false);
                    }
                } else {
                    BlendHairActivity.this.binding.maskView.setOverlayVisible(true);
                }
                return true;
            }
        });
        this.binding.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                DressColorView dressColorView = BlendHairActivity.this.binding.dressColorView;
                BlendAdapter blendAdapter = (BlendAdapter) BlendHairActivity.this.binding.blendEffectList.getAdapter();
                // Switches the adapter's blendMode between 42 and 44, then rebuilds the colour
                // layer from the selected image in the new mode.
                if (blendAdapter.blendMode == 42) {
                    blendAdapter.blendMode = 44;
                } else {
                    blendAdapter.blendMode = 42;
                }
                Bitmap decodeResource = BitmapFactory.decodeResource(blendAdapter.context.getResources(), blendAdapter.images[blendAdapter.selectedPosition]);
                int[] fitSize = BitmapStore.fitSize(BitmapStore.currentBitmap.getWidth(), BitmapStore.currentBitmap.getHeight(), decodeResource.getWidth(), decodeResource.getHeight());
                dressColorView.setColorBitmap(blendAdapter.blendBitmaps(BitmapStore.currentBitmap, Bitmap.createScaledBitmap(decodeResource, fitSize[0], fitSize[1], true)));
            }
        });
        this.binding.maskView.multiTouch = true;
    }

    @Override
    public void onMatrixChanged(Matrix matrix) {
        this.binding.dressColorView.setUserMatrix(matrix);
        this.binding.originalView.setUserMatrix(matrix);
    }

    @Override
    public void onPathFinished() {
    }
}
