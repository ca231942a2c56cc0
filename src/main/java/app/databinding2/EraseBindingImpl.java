/*
 * Looks up the inflated erase screen's views once, casts them into the base class's fields, and
 * then keeps them in step with two variables. Each setter call, and each property change reported
 * by an observed hairData, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings()
 * later takes and clears those bits under the object lock, computes only the values whose masks
 * meet them, and writes those values to the views. The click listeners are static classes that
 * hold the current EraserController and reach EraseActivity through its context. From there they
 * retint icons, change the eraser's paint or mask, start the blend screen, toggle zoom or go back.
 */
package app.databinding2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircoloring.custom.EraserView;
import com.zalmera.haircoloring.view.BlendHairActivity;
import com.zalmera.haircoloring.view.EraseActivity;
import com.zalmera.haircolorchanger.R;

import app.save.SaveViewModel;
import app.common.BitmapStore;

/**
 * Binds the erase screen. hairData fills the preview image and three seek bar/label pairs, and
 * eraseHandler feeds nine click targets. Dirty bits, listed in the flag mapping at the end, decide
 * which of these executeBindings() rewrites.
 */
public class EraseBindingImpl extends EraseBindingBase  {

    /**
     * Maps view ids to slots 17–27 of the bindings array. Slots 0–16 are the root and the views
     * that executeBindings() writes to.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_header, 17);
        sViewsWithIds.put(R.id.tvTitle, 18);
        sViewsWithIds.put(R.id.adView, 19);
        sViewsWithIds.put(R.id.tempView, 20);
        sViewsWithIds.put(R.id.eraseView, 21);
        sViewsWithIds.put(R.id.seekLayout, 22);
        sViewsWithIds.put(R.id.tv_size, 23);
        sViewsWithIds.put(R.id.cl_opacity, 24);
        sViewsWithIds.put(R.id.tv_opacity, 25);
        sViewsWithIds.put(R.id.tv_hardness, 26);
        sViewsWithIds.put(R.id.cl_footer, 27);
    }
    // views
    public final ConstraintLayout mboundView0;
    // variables
    public EraseClickListener mEraseHandlerEraseAndroidViewViewOnClickListener;
    public BlendClickListener mEraseHandlerBlendAndroidViewViewOnClickListener;
    public RestoreClickListener mEraseHandlerRestoreEraserAndroidViewViewOnClickListener;
    public BackClickListener mEraseHandlerOnBackPressedAndroidViewViewOnClickListener;
    public InvertClickListener mEraseHandlerInvertAndroidViewViewOnClickListener;
    public ZoomClickListener mEraseHandlerToggleZoomAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree into a 28-slot array. Tagged bound views land at their
     * tag index, and the ids in sViewsWithIds land at slots 17 to 27.
     */
    public EraseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private EraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, which is hairData at localFieldId 0 in
        // onFieldChange().
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.zalmera.haircoloring.custom.EraserView) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (com.zalmera.haircoloring.custom.TempView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the layout tags that mapBindings used to find the bound views, leaving getTag()
        // free on each of them.
        this.ivBlend.setTag(null);
        this.ivIBack.setTag(null);
        this.ivImg.setTag(null);
        this.ivRestore.setTag(null);
        this.ivErase.setTag(null);
        this.ivInvert.setTag(null);
        this.ivZoom.setTag(null);
        // Slot 0 is the root layout; the base class has no field for it, so it is held here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekHardness.setTag(null);
        this.seekOpacity.setTag(null);
        this.seekSize.setTag(null);
        this.tvRestore.setTag(null);
        this.tvErase.setTag(null);
        this.tvInvert.setTag(null);
        this.tvHardnessValue.setTag(null);
        this.tvOpacityValue.setTag(null);
        this.tvSizeValue.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding for the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings(), so the first pass binds all views even before
                // either variable is set. With no data the seek bars get 0, the labels "0" and the
                // image null.
                mDirtyFlags = 0x40L;
        }
        // Schedules the first executeBindings() pass instead of running it inline in the
        // constructor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setHairData(SaveViewModel HairData) {
        // Registers the object as local field 0, so its property notifications reach
        // onFieldChange(). Passing a different object moves the observer off the old one, and
        // passing null removes it.
        updateRegistration(0, HairData);
        this.mHairData = HairData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises property id 4 on this binding, then requests a pass in which bit 0x1 refreshes
        // every hairData view.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setEraseHandler(EraseActivity.EraserController EraseHandler) {
        // There is no updateRegistration here, so only replacing the handler sets 0x2; changes
        // inside the handler object never cause a rebind.
        this.mEraseHandler = EraseHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, which tells ViewDataBinding that
        // no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeHairData((SaveViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHairData(SaveViewModel HairData, int fieldId) {
        // fieldId 0 stands for all properties, so it sets the same 0x1 bit as a new hairData
        // object. Example: fieldId 6 sets 0x10, which only the opacity mask 0x51 contains, so only
        // that pair is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Property ids not listed above leave the flags unchanged and return false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags in one locked step means a change that arrives mid-pass
        // sets fresh bits and is bound on the next pass, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when hairData is null: progress 0, label "0"
        // and no image.
        int hairDataThreshold = 0;
        java.lang.String hairDataThresholdJavaLangString = null;
        int hairDataQuality = 0;
        int hairDataMaxSize = 0;
        android.graphics.drawable.BitmapDrawable hairDataBitmapAndroidContextResources = null;
        java.lang.String hairDataMaxSizeJavaLangString = null;
        java.lang.String hairDataQualityJavaLangString = null;
        EraseClickListener eraseListener = null;
        BlendClickListener blendListener = null;
        RestoreClickListener restoreListener = null;
        BackClickListener backListener = null;
        InvertClickListener invertListener = null;
        ZoomClickListener zoomListener = null;
        SaveViewModel hairData = mHairData;
        EraseActivity.EraserController eraseHandler = mEraseHandler;

        // 0x7d is the union of every hairData bit (0x1, 0x4, 0x8, 0x10, 0x20) and 0x40; when none
        // of them is set, the whole block is skipped.
        if ((dirtyFlags & 0x7dL) != 0) {


            // Example: a threshold change sets 0x20. 0x20 & 0x61 is nonzero, but 0x20 & 0x51 and
            // 0x20 & 0x49 are zero, so only the hardness pair is recomputed.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (hairData != null) {
                        // read hairData.threshold
                        hairDataThreshold = hairData.threshold;
                    }
                // read Integer.toString(hairData.threshold)
                hairDataThresholdJavaLangString = Integer.toString(hairDataThreshold);
            }
            // A new BitmapDrawable is built on each image refresh, wrapping hairData.bitmap with
            // the resources of hairData.context.
            if ((dirtyFlags & 0x45L) != 0) {
                    if (hairData != null) {
                        // read new android.graphics.drawable.BitmapDrawable(hairData.context.getResources(), hairData.bitmap)
                        hairDataBitmapAndroidContextResources = new android.graphics.drawable.BitmapDrawable(hairData.context.getResources(), hairData.bitmap);
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                    if (hairData != null) {
                        // read hairData.maxSize
                        hairDataMaxSize = hairData.maxSize;
                    }
                // read Integer.toString(hairData.maxSize)
                hairDataMaxSizeJavaLangString = Integer.toString(hairDataMaxSize);
            }
            if ((dirtyFlags & 0x49L) != 0) {
                    if (hairData != null) {
                        // read hairData.quality
                        hairDataQuality = hairData.quality;
                    }
                // read Integer.toString(hairData.quality)
                hairDataQualityJavaLangString = Integer.toString(hairDataQuality);
            }
        }
        // 0x42 is eraseHandler's bit plus the full-rebind bit. When eraseHandler is null, the
        // listener locals stay null, so the calls below remove all click handling rather than keep
        // the previous handler.
        if ((dirtyFlags & 0x42L) != 0) {

            if (eraseHandler != null) {
                if (mEraseHandlerEraseAndroidViewViewOnClickListener == null) {
                    mEraseHandlerEraseAndroidViewViewOnClickListener = new EraseClickListener();
                }
                eraseListener = mEraseHandlerEraseAndroidViewViewOnClickListener;
                eraseListener.value = eraseHandler;
                if (mEraseHandlerBlendAndroidViewViewOnClickListener == null) {
                    mEraseHandlerBlendAndroidViewViewOnClickListener = new BlendClickListener();
                }
                blendListener = mEraseHandlerBlendAndroidViewViewOnClickListener;
                blendListener.value = eraseHandler;
                if (mEraseHandlerRestoreEraserAndroidViewViewOnClickListener == null) {
                    mEraseHandlerRestoreEraserAndroidViewViewOnClickListener = new RestoreClickListener();
                }
                restoreListener = mEraseHandlerRestoreEraserAndroidViewViewOnClickListener;
                restoreListener.value = eraseHandler;
                if (mEraseHandlerOnBackPressedAndroidViewViewOnClickListener == null) {
                    mEraseHandlerOnBackPressedAndroidViewViewOnClickListener = new BackClickListener();
                }
                backListener = mEraseHandlerOnBackPressedAndroidViewViewOnClickListener;
                backListener.value = eraseHandler;
                if (mEraseHandlerInvertAndroidViewViewOnClickListener == null) {
                    mEraseHandlerInvertAndroidViewViewOnClickListener = new InvertClickListener();
                }
                invertListener = mEraseHandlerInvertAndroidViewViewOnClickListener;
                invertListener.value = eraseHandler;
                if (mEraseHandlerToggleZoomAndroidViewViewOnClickListener == null) {
                    mEraseHandlerToggleZoomAndroidViewViewOnClickListener = new ZoomClickListener();
                }
                zoomListener = mEraseHandlerToggleZoomAndroidViewViewOnClickListener;
                zoomListener.value = eraseHandler;
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.ivBlend.setOnClickListener(blendListener);
            this.ivIBack.setOnClickListener(backListener);
            // tvRestore shares restoreListener, tvErase eraseListener and tvInvert invertListener, so
            // each icon and its label act alike.
            this.ivRestore.setOnClickListener(restoreListener);
            this.ivErase.setOnClickListener(eraseListener);
            this.ivInvert.setOnClickListener(invertListener);
            this.ivZoom.setOnClickListener(zoomListener);
            this.tvRestore.setOnClickListener(restoreListener);
            this.tvErase.setOnClickListener(eraseListener);
            this.tvInvert.setOnClickListener(invertListener);
        }
        // Mask 0x45 covers a replaced hairData, a change to its image, or a full rebind; with null
        // data the drawable is null and ivImg is cleared.
        if ((dirtyFlags & 0x45L) != 0) {

            this.ivImg.setImageDrawable(hairDataBitmapAndroidContextResources);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // threshold drives the hardness bar, maxSize the opacity bar and quality the size
            // bar, each with its value label.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekHardness, hairDataThreshold);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHardnessValue, hairDataThresholdJavaLangString);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekOpacity, hairDataMaxSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpacityValue, hairDataMaxSizeJavaLangString);
        }
        // Example: a quality change sets 0x8. 0x8 & 0x49 is nonzero while 0x8 & 0x61 and 0x8 &
        // 0x51 are zero, so only seekSize and tvSizeValue are written.
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekSize, hairDataQuality);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeValue, hairDataQualityJavaLangString);
        }
    }
    /**
     * The listener classes are static and hold no reference to the binding. executeBindings() sets
     * value before attaching a listener, so value is non-null whenever the listener is on a view.
     */
    public static class RestoreClickListener implements android.view.View.OnClickListener{
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.restoreEraser();
        }
    }
    public static class BlendClickListener implements android.view.View.OnClickListener{
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            EraseActivity.EraserController handler = this.value;
            // handler.context must be an EraseActivity, or the cast throws ClassCastException. The
            // mask is passed through the static BitmapStore field, which is set before the
            // activity starts. Request code 101 marks the result that comes back to
            // EraseActivity's onActivityResult.
            BitmapStore.lastEraserBitmap = BitmapStore.prepare(((EraseActivity) handler.context).binding.eraserView.getMaskBitmap());
            ((EraseActivity) handler.context).startActivityForResult(new Intent(handler.context, BlendHairActivity.class), 101);
        }
    }
    public static class EraseClickListener implements android.view.View.OnClickListener{
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            EraseActivity.EraserController handler = this.value;
            EraserView eraseView = ((EraseActivity) handler.context).binding.eraserView;
            // With no shader and a CLEAR transfer mode, later strokes make mask pixels fully
            // transparent instead of painting colour.
            eraseView.strokePaint.setShader(null);
            eraseView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            EraseActivity activity = (EraseActivity) handler.context;
            // SRC_IN keeps the icon's shape and replaces its colour with the accent colour.
            activity.binding.ivErase.setColorFilter(activity.getResources().getColor(R.color.colorAccent),
                    PorterDuff.Mode.SRC_IN);
            // The restore icon loses its tint while the erase icon shows the accent colour.
            activity.binding.ivRestore.setColorFilter(Color.TRANSPARENT);
            // toggleZoom is called only while zoom mode is on, so selecting erase never switches
            // zoom on from an unzoomed state.
            if (activity.binding.eraserView.getZoomMode()) {
                handler.toggleZoom();
            }
        }
    }
    public static class ZoomClickListener implements android.view.View.OnClickListener{
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleZoom();
        }
    }
    public static class InvertClickListener implements android.view.View.OnClickListener{
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            EraserView eraseView = ((EraseActivity) this.value.context).binding.eraserView;
            // Inverts the mask: areas that were opaque become clear and the rest is filled
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_OUT keeps the red background scaled by one minus the mask's alpha. Example: mask
            // alpha 255 gives alpha 0, alpha 0 gives opaque red, and alpha 128 gives red at about
            // alpha 127.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // The new bitmap matches the old mask's size, so later strokes map to the same pixels.
            Bitmap bitmap = Bitmap.createBitmap(eraseView.maskBitmap.getWidth(), eraseView.maskBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.RED);
            canvas.drawBitmap(eraseView.maskBitmap, 0.0F, 0.0F, paint);
            // copy(..., true) returns a mutable bitmap, which the Canvas created on the next line
            // requires.
            eraseView.maskBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Later strokes must land on the new mask.
            eraseView.strokeCanvas = new Canvas(eraseView.maskBitmap);
            eraseView.invalidate();
        }
    }
    public static class BackClickListener implements android.view.View.OnClickListener{
        /**
         * Back delegates to the activity's own back handling through its context.
         */
        public EraseActivity.EraserController value;
        @Override
        public void onClick(android.view.View arg0) {
            ((EraseActivity) this.value.context).onBackPressed();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hairData
        flag 1 (0x2L): eraseHandler
        flag 2 (0x4L): hairData image
        flag 3 (0x8L): hairData.quality
        flag 4 (0x10L): hairData.maxSize
        flag 5 (0x20L): hairData.threshold
        flag 6 (0x40L): full rebind
    flag mapping end*/
}
