/*
 * Binds the hair-colour editing screen: it resolves the layout's views into typed fields, then
 * attaches eight click listeners that all share one TabController. setColorHandler stores the
 * controller, sets a dirty bit and requests a rebind. executeBindings later reads and clears the
 * dirty bits under the object lock, then attaches or detaches the listeners. Each listener is a
 * small static class that holds the controller. On click it reaches back through
 * handler.activity.binding to change tab highlighting, panel visibility or the MaskView's stroke
 * paint.
 */
package app.databinding2;

import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.custom.DressColorView;
import com.zalmera.haircoloring.custom.MaskView;
import com.zalmera.haircoloring.custom.OriginalView;
import com.zalmera.haircoloring.view.HairColorActivity;

public class HairColorBinding extends HairColorBindingBase {

    // Maps view ids without a binding expression to their index in the bindings array
    public static final SparseIntArray sViewIndexes;
    public final ConstraintLayout rootLayout;
    /**
     * The eight listener fields cache one instance each across rebinds, so a new controller only
     * repoints their handler field instead of allocating new listeners.
     */
    public ApplyMaskListener applyMaskListener;
    public BackListener backListener;
    public EraserToolListener eraserToolListener;
    public BrushToolListener brushToolListener;
    public HideListener hideListener;
    public ShowHelpListener showHelpListener;
    public ColorTabListener colorTabListener;
    public SubToolToggleListener subToolToggleListener;
    /**
     * Bit 1 means colorHandler changed and bit 2 means everything must be rebound; reads and
     * writes happen inside synchronized (this).
     */
    public long dirtyFlags;

    static {
        sViewIndexes = new SparseIntArray();
        sViewIndexes.put(R.id.header, 9);
        sViewIndexes.put(R.id.tvTitle, 10);
        sViewIndexes.put(R.id.iconCompare, 11);
        sViewIndexes.put(R.id.adView, 12);
        sViewIndexes.put(R.id.clParent, 13);
        sViewIndexes.put(R.id.originalView, 14);
        sViewIndexes.put(R.id.dressColorView, 15);
        sViewIndexes.put(R.id.maskView, 16);
        sViewIndexes.put(R.id.subBrushErase, 17);
        sViewIndexes.put(R.id.tv_size, 18);
        sViewIndexes.put(R.id.seekBar_size, 19);
        sViewIndexes.put(R.id.tv_percentage_size, 20);
        sViewIndexes.put(R.id.subTune, 21);
        sViewIndexes.put(R.id.subOpacity, 22);
        sViewIndexes.put(R.id.tv_opacity, 23);
        sViewIndexes.put(R.id.seekBar_opacity, 24);
        sViewIndexes.put(R.id.tv_percentage_opacity, 25);
        sViewIndexes.put(R.id.subSharpness, 26);
        sViewIndexes.put(R.id.tv_sharpness, 27);
        sViewIndexes.put(R.id.seekBar_sharpness, 28);
        sViewIndexes.put(R.id.tv_percentage_sharpness, 29);
        sViewIndexes.put(R.id.subShine, 30);
        sViewIndexes.put(R.id.tv_shine, 31);
        sViewIndexes.put(R.id.seekBar_shine, 32);
        sViewIndexes.put(R.id.tv_percentage_shine, 33);
        sViewIndexes.put(R.id.subSaturation, 34);
        sViewIndexes.put(R.id.tv_saturation, 35);
        sViewIndexes.put(R.id.seekBar_saturation, 36);
        sViewIndexes.put(R.id.tv_percentage_saturation, 37);
        sViewIndexes.put(R.id.subColor, 38);
        sViewIndexes.put(R.id.rvHairColor, 39);
        sViewIndexes.put(R.id.footer, 40);
        sViewIndexes.put(R.id.tvBrush, 41);
        sViewIndexes.put(R.id.tvEraser, 42);
        sViewIndexes.put(R.id.tvColor, 43);
        sViewIndexes.put(R.id.tvTune, 44);
        sViewIndexes.put(R.id.clProgress, 45);
        sViewIndexes.put(R.id.indeterminateBar, 46);
        sViewIndexes.put(R.id.clBlankProgress, 47);
        sViewIndexes.put(R.id.demoContainer, 48);
        sViewIndexes.put(R.id.icon1, 49);
        sViewIndexes.put(R.id.icon2, 50);
        sViewIndexes.put(R.id.icon3, 51);
        sViewIndexes.put(R.id.icon4, 52);
    }


    public HairColorBinding(DataBindingComponent bindingComponent, View view) {
        // The array has 53 slots, one more than the highest index in sViewIndexes (52), and null
        // because this layout has no included layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 53, null, sViewIndexes));
    }

    private HairColorBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast slot must line up with the matching view parameter of the base constructor,
        // since a slot and a parameter of the same type in the wrong order would compile and then
        // bind the wrong view. The 0 is the count of observed fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, view, 0, (AdView) bindings[12], (ConstraintLayout) bindings[47], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[45], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[48], (DressColorView) bindings[15], (ConstraintLayout) bindings[40], (ConstraintLayout) bindings[9], (ImageView) bindings[49], (ImageView) bindings[50], (ImageView) bindings[51], (ImageView) bindings[52], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[11], (ImageView) bindings[5], (ImageView) bindings[3], (ImageView) bindings[7], (ProgressBar) bindings[46], (ImageView) bindings[1], (Button) bindings[2], (MaskView) bindings[16], (OriginalView) bindings[14], (RecyclerView) bindings[39], (SeekBar) bindings[24], (SeekBar) bindings[36], (SeekBar) bindings[28], (SeekBar) bindings[32], (SeekBar) bindings[19], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[38], (ConstraintLayout) bindings[22], (ConstraintLayout) bindings[34], (ConstraintLayout) bindings[26], (ConstraintLayout) bindings[30], (ConstraintLayout) bindings[21], (TextView) bindings[41], (TextView) bindings[43], (TextView) bindings[42], (TextView) bindings[23], (TextView) bindings[25], (TextView) bindings[37], (TextView) bindings[29], (TextView) bindings[33], (TextView) bindings[20], (TextView) bindings[35], (TextView) bindings[27], (TextView) bindings[31], (TextView) bindings[18], (TextView) bindings[10], (TextView) bindings[44]);
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views, so they no longer carry
        // layout markers.
        this.helpPanel.setTag(null);
        this.tvBrushIcon.setTag(null);
        this.tvColorIcon.setTag(null);
        this.tvEraserIcon.setTag(null);
        this.helpIcon.setTag(null);
        this.tvTuneIcon.setTag(null);
        this.backIcon.setTag(null);
        this.applyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so the data binding library can look it up again
        // from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the all-bits -1 with only the rebind-everything bit, so the first
            // executeBindings sees j & 3 == 2 and applies listeners (null ones until a handler is
            // set).
            this.dirtyFlags = 2;
        }
        // Schedules executeBindings instead of running it now, so a setColorHandler call made
        // before the pass still lands in the same rebind.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        HairColorActivity.TabController colorHandler;
        ShowHelpListener value;
        EraserToolListener value2;
        SubToolToggleListener value3;
        BackListener value4;
        ColorTabListener value5;
        ApplyMaskListener value6;
        BrushToolListener value7;
        HideListener value8;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a setColorHandler racing
            // this pass sets bit 1 again and triggers another rebind, instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        colorHandler = this.colorHandler;
        // Bits 1 and 2: the handler changed or everything was invalidated
        long j2 = j & 3;
        // Nothing relevant is dirty, so the listener locals stay null and the check at the end
        // skips every setOnClickListener call, leaving the current listeners in place.
        if (j2 == 0) {
            value2 = null;
            value7 = null;
            value = null;
            value5 = null;
            value6 = null;
            value4 = null;
            value3 = null;
            value8 = null;
        } else if (colorHandler != null) {
            value = this.showHelpListener;
            if (value == null) {
                value = new ShowHelpListener();
                this.showHelpListener = value;
            }
            value.handler = colorHandler;
            value2 = this.eraserToolListener;
            if (value2 == null) {
                value2 = new EraserToolListener();
                this.eraserToolListener = value2;
            }
            value2.handler = colorHandler;
            value3 = this.subToolToggleListener;
            if (value3 == null) {
                value3 = new SubToolToggleListener();
                this.subToolToggleListener = value3;
            }
            value3.handler = colorHandler;
            value4 = this.backListener;
            if (value4 == null) {
                value4 = new BackListener();
                this.backListener = value4;
            }
            value4.handler = colorHandler;
            value5 = this.colorTabListener;
            if (value5 == null) {
                value5 = new ColorTabListener();
                this.colorTabListener = value5;
            }
            value5.handler = colorHandler;
            value6 = this.applyMaskListener;
            if (value6 == null) {
                value6 = new ApplyMaskListener();
                this.applyMaskListener = value6;
            }
            value6.handler = colorHandler;
            value7 = this.brushToolListener;
            if (value7 == null) {
                value7 = new BrushToolListener();
                this.brushToolListener = value7;
            }
            value7.handler = colorHandler;
            value8 = this.hideListener;
            if (value8 == null) {
                value8 = new HideListener();
                this.hideListener = value8;
            }
            value8.handler = colorHandler;
        } else {
            value2 = null;
            value7 = null;
            value = null;
            value5 = null;
            value6 = null;
            value4 = null;
            value3 = null;
            value8 = null;
        }
        // This runs only when bit 1 or bit 2 was set. It covers both the handler-present and
        // handler-null cases from above.
        if (j2 != 0) {
            this.helpPanel.setOnClickListener(value8);
            this.tvBrushIcon.setOnClickListener(value7);
            this.tvColorIcon.setOnClickListener(value5);
            this.tvEraserIcon.setOnClickListener(value2);
            this.helpIcon.setOnClickListener(value);
            this.tvTuneIcon.setOnClickListener(value3);
            this.backIcon.setOnClickListener(value4);
            this.applyButton.setOnClickListener(value6);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending as long as any bit is set, including the initial bit 2 before the first
            // pass.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void setColorHandler(HairColorActivity.TabController TabController) {
        // The assignment happens outside the lock; the pass that follows reads colorHandler after
        // taking the flags.
        this.colorHandler = TabController;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Uses INVISIBLE, so the help panel keeps its place in the layout while hidden.
     */
    public static class HideListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            // Every listener assumes handler and handler.activity.binding are non-null.
            // executeBindings attaches them only when a controller is present.
            handler.activity.binding.helpPanel.setVisibility(View.INVISIBLE);
        }

    }

    public static class BrushToolListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            // resetTabColors runs first so only the brush tab stays in the accent colour.
            handler.resetTabColors();
            handler.activity.binding.tvBrushIcon.setColorFilter(handler.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            handler.activity.binding.tvBrush.setTextColor(handler.context.getResources().getColor(R.color.colorAccent));
            handler.activity.binding.subBrushErase.setVisibility(View.VISIBLE);
            MaskView maskView = handler.activity.binding.maskView;
            // Turns off multi-touch handling on the mask so strokes draw with one finger.
            maskView.multiTouch = false;
            // The brush clears mask pixels, so the recoloured layer below shows through
            maskView.strokePaint.setShader(null);
            maskView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

    }

    public static class ApplyMaskListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            MaskView maskView = handler.activity.binding.maskView;
            // The transform field now refers to the same Matrix object as savedMatrix. The
            // callback is told about it, and invalidate redraws the mask with it before the save
            // starts.
            Matrix matrix = maskView.transform = maskView.savedMatrix;
            maskView.callback.onMatrixChanged(matrix);
            maskView.invalidate();
            // SaveImageTask is an inner class of the activity, hence the activity.new form; it is
            // built with the controller's context and started at once.
            handler.activity.new SaveImageTask(handler.context).execute();
        }

    }

    public static class EraserToolListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            handler.resetTabColors();
            handler.activity.binding.tvEraserIcon.setColorFilter(handler.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            handler.activity.binding.tvEraser.setTextColor(handler.context.getResources().getColor(R.color.colorAccent));
            handler.activity.binding.subBrushErase.setVisibility(View.VISIBLE);
            MaskView maskView = handler.activity.binding.maskView;
            maskView.multiTouch = false;
            // The eraser paints with the mask view's own shader under default source-over
            // blending, the counterpart of the brush's CLEAR mode.
            maskView.strokePaint.setShader(maskView.shader);
            maskView.strokePaint.setXfermode(null);
        }

    }

    public static class BackListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            handler.activity.onBackPressed();
        }

    }

    public static class SubToolToggleListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            // A second tap on an open tune panel goes to the activity's back handling instead of
            // highlighting the tab again.
            if (handler.activity.binding.subTune.getVisibility() == View.VISIBLE) {
                handler.activity.onBackPressed();
                return;
            }
            handler.resetTabColors();
            handler.activity.binding.tvTuneIcon.setColorFilter(handler.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            handler.activity.binding.tvTune.setTextColor(handler.context.getResources().getColor(R.color.colorAccent));
            // Only the tune panel is made visible here; hiding other panels is left to
            // resetTabColors or the activity.
            handler.activity.binding.subTune.setVisibility(View.VISIBLE);
        }

    }

    public static class ColorTabListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            // All colour-tab logic, including showing or hiding, lives in the controller's
            // toggleColorPanel.
            handler.toggleColorPanel();
        }

    }

    public static class ShowHelpListener implements View.OnClickListener {
        public HairColorActivity.TabController handler;

        @Override
        public void onClick(View view) {
            handler.activity.binding.helpPanel.setVisibility(View.VISIBLE);
        }

    }
}
