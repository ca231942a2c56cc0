/*
 * Holds the erase screen's views as final fields and two mutable variables, the eraser controller
 * and the save view model. A concrete binding subclass looks each view up in the inflated layout
 * and passes it to the constructor. The constructor only stores the views and passes the binding
 * component, root and observed-field count up to ViewDataBinding. After construction only the two
 * variables change, through the abstract setters that the subclass implements.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.zalmera.haircoloring.custom.EraserView;
import com.zalmera.haircoloring.custom.TempView;
import com.zalmera.haircoloring.view.EraseActivity;

import app.save.SaveViewModel;

public abstract class EraseBindingBase extends ViewDataBinding {
    public final AdView adView;
    public final ConstraintLayout clFooter;
    public final ConstraintLayout clHeader;
    public final ConstraintLayout clOpacity;
    public final EraserView eraserView;
    public final ImageView ivBlend;
    public final ImageView ivIBack;
    public final ImageView ivImg;
    public final ImageView ivRestore;
    public final ImageView ivErase;
    public final ImageView ivInvert;
    public final ImageView ivZoom;
    public final SeekBar seekHardness;
    public final SeekBar seekOpacity;
    public final SeekBar seekSize;
    public final LinearLayout seekLayout;
    public final TempView tempView;
    public final TextView tvRestore;
    public final TextView tvErase;
    public final TextView tvHardness;
    public final TextView tvInvert;
    public final TextView tvOpacity;
    public final TextView tvHardnessValue;
    public final TextView tvOpacityValue;
    public final TextView tvSizeValue;
    public final TextView tvSize;
    public final TextView tvTitle;
    /**
     * Written by the subclass's setEraseHandler and null until that is called; it is not final
     * because the handler can be replaced after construction.
     */
    public EraseActivity.EraserController mEraseHandler;
    /**
     * Written by setHairData, which in the subclass also registers this object as an observed
     * field, so its property changes mark views dirty.
     */
    public SaveViewModel mHairData;

    /**
     * Arguments must arrive in this exact order. Each one is stored in the field of the same name,
     * so passing two views of the same type in swapped positions compiles but binds the wrong
     * widget.
     */
    public EraseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AdView adView, ConstraintLayout clFooter, ConstraintLayout clHeader,
            ConstraintLayout clOpacity, EraserView eraserView, ImageView ivBlend, ImageView ivIBack,
            ImageView ivImg, ImageView ivRestore, ImageView ivErase, ImageView ivInvert,
            ImageView ivZoom, SeekBar seekHardness, SeekBar seekOpacity, SeekBar seekSize,
            LinearLayout seekLayout, TempView tempView, TextView tvRestore, TextView tvErase,
            TextView tvHardness, TextView tvInvert, TextView tvOpacity, TextView tvHardnessValue,
            TextView tvOpacityValue, TextView tvSizeValue, TextView tvSize, TextView tvTitle) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields; a subclass passes one
        // slot for each variable it registers with updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.clFooter = clFooter;
        this.clHeader = clHeader;
        this.clOpacity = clOpacity;
        this.eraserView = eraserView;
        this.ivBlend = ivBlend;
        this.ivIBack = ivIBack;
        this.ivImg = ivImg;
        this.ivRestore = ivRestore;
        this.ivErase = ivErase;
        this.ivInvert = ivInvert;
        this.ivZoom = ivZoom;
        this.seekHardness = seekHardness;
        this.seekOpacity = seekOpacity;
        this.seekSize = seekSize;
        this.seekLayout = seekLayout;
        this.tempView = tempView;
        this.tvRestore = tvRestore;
        this.tvErase = tvErase;
        this.tvHardness = tvHardness;
        this.tvInvert = tvInvert;
        this.tvOpacity = tvOpacity;
        this.tvHardnessValue = tvHardnessValue;
        this.tvOpacityValue = tvOpacityValue;
        this.tvSizeValue = tvSizeValue;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the handler and sets its dirty bit, so the next binding pass
     * reattaches or removes the click listeners.
     */
    public abstract void setEraseHandler(EraseActivity.EraserController eraseHandler);

    /**
     * The implementation stores and observes the data and sets its dirty bit, so the next pass
     * refreshes the preview image and the seek bars.
     */
    public abstract void setHairData(SaveViewModel hairData);
}
