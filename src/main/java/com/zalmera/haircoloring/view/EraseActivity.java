/*
 * Edits the hair mask with an erase and restore brush and shows a preview of the brush. onCreate
 * builds the EraserView's bitmaps from BitmapStore.currentBitmap and, when present,
 * BitmapStore.lastEraserBitmap. Strokes then draw straight into the mask through the view's stroke
 * canvas. The hardness, opacity and size sliders update the view, the bound SaveViewModel fields
 * and a local preview paint, and each change redraws the preview bitmap. Back asks for
 * confirmation, and a 999 result from request 101 closes the screen.
 */
package com.zalmera.haircoloring.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.ads.AdRequest;
import app.common.BitmapStore;
import app.databinding2.EraseBindingBase;
import app.save.SaveViewModel;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.custom.EraserView;

public class EraseActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public EraseBindingBase binding;
    public SaveViewModel eraseHelper;
    /**
     * Only for the brush preview bitmap; the EraserView has its own strokePaint for real strokes.
     */
    public Paint strokePaint;

    /**
     * Bound to the layout as the erase handler; switches the EraserView's brush mode and zoom mode
     * and tints the matching icons.
     */
    public class EraserController {
        public Context context;

        public EraserController(Context context2) {
            this.context = context2;
        }

        /**
         * Restore mode paints with the solid red restoreShader and no transfer mode, so strokes
         * add red back into the mask. Zoom mode is left when it is on.
         */
        public void restoreEraser() {
            EraserView eraserView = EraseActivity.this.binding.eraserView;
            eraserView.strokePaint.setShader(eraserView.restoreShader);
            eraserView.strokePaint.setXfermode(null);
            EraseActivity.this.binding.ivRestore.setColorFilter(EraseActivity.this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            EraseActivity.this.binding.ivErase.setColorFilter(Color.TRANSPARENT);
            if (EraseActivity.this.binding.eraserView.getZoomMode()) {
                toggleZoom();
            }
        }

        public void toggleZoom() {
            // Flips the view's zoom mode and tints the zoom icon with the accent colour when on or
            // white when off.
            EraseActivity.this.binding.eraserView.setZoomMode(!EraseActivity.this.binding.eraserView.getZoomMode());
            if (EraseActivity.this.binding.eraserView.getZoomMode()) {
                EraseActivity.this.binding.ivZoom.setColorFilter(EraseActivity.this.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            } else {
                EraseActivity.this.binding.ivZoom.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Spanned message = Html.fromHtml("<font color='#FFFFFF'>Are you sure to back?</font>");
        builder.setMessage(message);
        builder.setCancelable(false);
        // Only "Yes" leaves, with RESULT_CANCELED; "No" has no listener and just closes the dialog.
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EraseActivity.this.setResult(RESULT_CANCELED);
                EraseActivity.this.finish();
            }
        };
        builder.setPositiveButton("Yes", yesListener);
        builder.setNegativeButton("No", null);
        Dialog dialog = builder.create();
        dialog.show();
        // The window background is set after show, because getWindow is used only once the dialog
        // is shown.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1a2836")));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        EraseBindingBase eraseBindingBase = (EraseBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_erase);
        this.binding = eraseBindingBase;
        eraseBindingBase.setEraseHandler(new EraserController(this));
        this.eraseHelper = new SaveViewModel(this);
        this.binding.setHairData(this.eraseHelper);
        EraserView eraserView = this.binding.eraserView;
        Bitmap currentBitmap = BitmapStore.currentBitmap;
        Bitmap lastEraserBitmap = BitmapStore.lastEraserBitmap;
        // baseBitmap is a copy of the photo filled with solid red, at the photo's size.
        Bitmap colorBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        colorBitmap.eraseColor(Color.RED);
        eraserView.baseBitmap = colorBitmap;
        // the mask starts from the previous eraser result when there is one
        Bitmap maskBitmap = (lastEraserBitmap != null ? lastEraserBitmap : currentBitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));
        // SRC_IN keeps each pixel's alpha but makes its colour red, so the mask keeps its shape
        // and becomes a red layer.
        canvas.drawColor(Color.RED, PorterDuff.Mode.SRC_IN);
        eraserView.maskBitmap = maskBitmap;
        // restoreShader samples a separate red copy, so the restore brush paints red wherever it
        // goes.
        eraserView.restoreShader = new BitmapShader(eraserView.baseBitmap.copy(Bitmap.Config.ARGB_8888, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        eraserView.strokePaint.setShader(null);
        // Here the brush starts in erase mode, where CLEAR wipes mask pixels. restoreEraser at the
        // end of onCreate switches it to restore mode.
        eraserView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // finalBitmap starts fully transparent, at the same size as baseBitmap.
        eraserView.finalBitmap = eraserView.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        eraserView.finalBitmap.eraseColor(Color.TRANSPARENT);
        // Strokes drawn on strokeCanvas change maskBitmap directly.
        eraserView.strokeCanvas = new Canvas(eraserView.maskBitmap);
        this.binding.tempView.setBitmap(BitmapStore.currentBitmap);
        this.binding.adView.loadAd(new AdRequest.Builder().build());
        this.binding.seekHardness.setOnSeekBarChangeListener(this);
        this.binding.seekOpacity.setOnSeekBarChangeListener(this);
        this.binding.seekSize.setOnSeekBarChangeListener(this);
        this.strokePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStrokeWidth(15.0f);
        this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.strokePaint.setAlpha(255);
        this.strokePaint.setColor(Color.WHITE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The blur softens the preview disc's edge; the hardness slider later changes its radius.
        this.strokePaint.setMaskFilter(new BlurMaskFilter(12.5f, BlurMaskFilter.Blur.NORMAL));
        this.binding.mEraseHandler.restoreEraser();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (seekBar.getId()) {
            case R.id.seekBar_hardness:
                SaveViewModel saveViewModel = this.eraseHelper;
                // Each slider stores its value in a SaveViewModel field and notifies its binding
                // property id so the bound views update.
                saveViewModel.threshold = i;
                saveViewModel.notifyPropertyChanged(5);
                this.binding.eraserView.setHardness((float) i);
                Paint paint = this.strokePaint;
                float f = ((float) i) / 4.0f;
                // BlurMaskFilter needs a radius above zero, so hardness 0 uses 0.1 in place of 0.
                if (f == 0.0f) {
                    f = 0.1f;
                }
                paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
                break;
            case R.id.seekBar_opacity:
                SaveViewModel saveViewModel2 = this.eraseHelper;
                saveViewModel2.maxSize = i;
                saveViewModel2.notifyPropertyChanged(6);
                this.binding.eraserView.setOpacity(i);
                // Opacity is treated as a percentage, e.g. 100 gives alpha 255.
                this.strokePaint.setAlpha((int) (((float) i) * 2.55f));
                break;
            case R.id.seekBar_size:
                SaveViewModel saveViewModel3 = this.eraseHelper;
                saveViewModel3.quality = i;
                saveViewModel3.notifyPropertyChanged(8);
                this.binding.eraserView.setSize(i);
                // Size 40 with fitScale 1.5 gives a stroke width of 30.
                this.strokePaint.setStrokeWidth((((float) i) / 2.0f) * this.binding.eraserView.fitScale);
                break;
            default:
                break;
        }
        // The preview is rebuilt only for a positive stroke width; it is published through
        // property 1.
        if (this.strokePaint.getStrokeWidth() * 2.0f > 0.0f) {
            SaveViewModel saveViewModel4 = this.eraseHelper;
            saveViewModel4.bitmap = createStrokeBitmap();
            saveViewModel4.notifyPropertyChanged(1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The preview image shows only while a slider is being dragged.
        if (this.strokePaint.getStrokeWidth() * 2.0f > 0.0f) {
            SaveViewModel saveViewModel = this.eraseHelper;
            saveViewModel.bitmap = createStrokeBitmap();
            saveViewModel.notifyPropertyChanged(1);
        }
        this.binding.ivImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.binding.ivImg.setVisibility(View.INVISIBLE);
        // Releasing a slider also leaves zoom mode.
        if (this.binding.eraserView.getZoomMode()) {
            this.binding.mEraseHandler.toggleZoom();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 101 && i2 == 999) {
            finish();
        }
    }

    public final Bitmap createStrokeBitmap() {
        // The side is twice (int)(fitScale*50), e.g. fitScale 1.5 gives 150. The round-capped
        // point drawn at the centre becomes a blurred disc as wide as the stroke.
        int brushSize = ((int) (this.binding.eraserView.fitScale * 50.0f)) * 2;
        Bitmap createBitmap = Bitmap.createBitmap(brushSize, brushSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawPoint((float) (canvas.getWidth() / 2), (float) (canvas.getHeight() / 2), this.strokePaint);
        return createBitmap;
    }

    public void applyMatrix(Matrix matrix) {
        // Applies the given matrix to tempView, which shows the photo under the mask.
        this.binding.tempView.setMatrix(matrix);
    }
}
