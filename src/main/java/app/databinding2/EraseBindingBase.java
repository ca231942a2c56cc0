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

/**
 * Holds a final reference to each view of the erase screen plus the two data variables. Subclasses
 * fill these in and decide how the variables reach the views.
 */
public abstract class EraseBindingBase extends ViewDataBinding {
    public final AdView adView;
    public final ConstraintLayout clFooter;
    public final ConstraintLayout clHeader;
    public final ConstraintLayout clOpacity;
    public final EraserView eraserView;
    public final ImageView ivBlend;
    public final ImageView ivIBack;
    public final ImageView ivImg;
    public final ImageView ivIdon;
    public final ImageView ivIreset;
    public final ImageView ivReset;
    public final ImageView ivZoom;
    public final SeekBar seekBrushSize;
    public final SeekBar seekOpacity;
    public final SeekBar seekSize;
    public final LinearLayout seekLayout;
    public final TempView tempView;
    public final TextView tvDon;
    public final TextView tvRese;
    public final TextView tvHardness;
    public final TextView tvReset;
    public final TextView tvOpacity;
    public final TextView tvBrushSizeValue;
    public final TextView tvOpacityValue;
    public final TextView tvSizeValue;
    public final TextView tvSize;
    public final TextView tvTitle;
    /**
     * Assign through setEraseHandler and setHairData. Writing these fields directly raises no
     * dirty flag, so the views keep their old values.
     */
    public EraseActivity.EraserController mEraseHandler;
    public SaveViewModel mHairData;

    /**
     * Views are passed by position and many share a type. Swapping two ImageView or TextView
     * arguments still compiles but wires the wrong view, so keep this order in step with the
     * subclass call.
     */
    public EraseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AdView adView, ConstraintLayout clFooter, ConstraintLayout clHeader,
            ConstraintLayout clOpacity, EraserView eraseView, ImageView ivBlend, ImageView ivIBack,
            ImageView ivImg, ImageView ivIdon, ImageView ivIreset, ImageView ivReset,
            ImageView ivZoom, SeekBar seekBrushSize, SeekBar seekOpacity, SeekBar seekSize,
            LinearLayout seekLayout, TempView tempView, TextView tvDon, TextView tvRese,
            TextView tvHardness, TextView tvReset, TextView tvOpacity, TextView tvBrushSizeValue,
            TextView tvOpacityValue, TextView tvSizeValue, TextView tvSize, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.clFooter = clFooter;
        this.clHeader = clHeader;
        this.clOpacity = clOpacity;
        this.eraserView = eraseView;
        this.ivBlend = ivBlend;
        this.ivIBack = ivIBack;
        this.ivImg = ivImg;
        this.ivIdon = ivIdon;
        this.ivIreset = ivIreset;
        this.ivReset = ivReset;
        this.ivZoom = ivZoom;
        this.seekBrushSize = seekBrushSize;
        this.seekOpacity = seekOpacity;
        this.seekSize = seekSize;
        this.seekLayout = seekLayout;
        this.tempView = tempView;
        this.tvDon = tvDon;
        this.tvRese = tvRese;
        this.tvHardness = tvHardness;
        this.tvReset = tvReset;
        this.tvOpacity = tvOpacity;
        this.tvBrushSizeValue = tvBrushSizeValue;
        this.tvOpacityValue = tvOpacityValue;
        this.tvSizeValue = tvSizeValue;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    public abstract void setEraseHandler(EraseActivity.EraserController eraseHandler);

    public abstract void setHairData(SaveViewModel hairData);
}
