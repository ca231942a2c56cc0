/*
 * Declares one final field for each view of the hair colour screen, plus a colorHandler field, and
 * leaves the setter for that handler to a concrete subclass. The subclass resolves the views from
 * the inflated layout and hands them to the constructor in parameter order. The constructor stores
 * each one and passes the binding component, root view and observed-field count up to
 * ViewDataBinding. Nothing here writes colorHandler or links any view to another, so all behaviour
 * beyond holding references lives in the subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalmera.haircoloring.custom.DressColorView;
import com.zalmera.haircoloring.custom.MaskView;
import com.zalmera.haircoloring.custom.OriginalView;
import com.zalmera.haircoloring.view.HairColorActivity;

/**
 * Keeps a final reference to each view of the hair colour screen, assigned once in the constructor
 * and never changed afterwards. The only mutable state is colorHandler.
 */
public abstract class HairColorBindingBase extends ViewDataBinding {
    public final AdView adContainerView;
    public final ConstraintLayout clBlankProgress;
    public final ConstraintLayout clParent;
    public final ConstraintLayout clProgress;
    public final ConstraintLayout helpPanel;
    public final ConstraintLayout footerPanel;
    public final DressColorView dressColorView;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout intensitySeekbarPanel;
    public final ImageView btnBack;
    public final ImageView btnUse;
    public final ImageView camera;
    public final ImageView compare;
    public final ImageView tvEraserIcon;
    public final ImageView backIcon;
    public final ImageView iconCompare;
    public final ImageView tvColorIcon;
    public final ImageView helpIcon;
    public final ImageView tvBrushIcon;
    public final ProgressBar progressbar;
    public final ImageView tvTuneIcon;
    public final Button applyButton;
    public final MaskView maskView;
    public final OriginalView originalView;
    public final RecyclerView colorList;
    /**
     * The five seek bars and the tvPercentage text fields are stored independently; this class
     * sets no progress, text or listener on any of them.
     */
    public final SeekBar seekBarOpacity;
    public final SeekBar seekBarSaturation;
    public final SeekBar seekBarSharpness;
    public final SeekBar seekBarShine;
    public final SeekBar seekBarSize;
    public final ConstraintLayout subBrushErase;
    public final ConstraintLayout subColor;
    public final ConstraintLayout subOpacity;
    public final ConstraintLayout subSaturation;
    public final ConstraintLayout subSharpness;
    public final ConstraintLayout subShine;
    public final ConstraintLayout subTune;
    public final TextView tvEraser;
    public final TextView tvColor;
    public final TextView tvBrush;
    public final TextView contrastValue;
    public final TextView tvPercentageOpacity;
    public final TextView tvPercentageSaturation;
    public final TextView tvPercentageSharpness;
    public final TextView tvPercentageShine;
    public final TextView tvPercentageSize;
    public final TextView scaleSeekBarCaption;
    public final TextView subHeaderLabel;
    public final TextView switchTopColorCaption;
    public final TextView switchTopNoiseCaption;
    public final TextView switchTopPatternCaption;
    public final TextView tvTune;
    /**
     * This field is not final and starts as null. Code that reads it before a subclass's
     * setColorHandler has run gets null.
     */
    public HairColorActivity.TabController colorHandler;

    /**
     * In places the parameter order differs from the field order: tvBrush, tvColor and tvEraser
     * arrive in that order, while the fields list tvEraser first. A subclass must follow the
     * parameter order. Mixing two views of the same type compiles but stores the wrong widget.
     */
    public HairColorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AdView adContainerView, ConstraintLayout clBlankProgress, ConstraintLayout clParent,
            ConstraintLayout clProgress, ConstraintLayout helpPanel,
            ConstraintLayout footerPanel, DressColorView dressColorView, ConstraintLayout footerLayout,
            ConstraintLayout intensitySeekbarPanel, ImageView btnBack, ImageView btnUse,
            ImageView camera, ImageView compare, ImageView tvEraserIcon, ImageView backIcon,
            ImageView iconCompare, ImageView tvColorIcon, ImageView helpIcon, ImageView tvBrushIcon,
            ProgressBar progressbar, ImageView tvTuneIcon, Button applyButton, MaskView maskView,
            OriginalView originalView, RecyclerView colorList, SeekBar seekBarOpacity,
            SeekBar seekBarSaturation, SeekBar seekBarSharpness, SeekBar seekBarShine,
            SeekBar seekBarSize, ConstraintLayout subBrushErase, ConstraintLayout subColor,
            ConstraintLayout subOpacity, ConstraintLayout subSaturation,
            ConstraintLayout subSharpness, ConstraintLayout subShine,
            ConstraintLayout subTune, TextView tvBrush, TextView tvColor,
            TextView tvEraser, TextView contrastValue, TextView tvPercentageOpacity,
            TextView tvPercentageSaturation, TextView tvPercentageSharpness, TextView tvPercentageShine,
            TextView tvPercentageSize, TextView scaleSeekBarCaption, TextView subHeaderLabel,
            TextView switchTopColorCaption, TextView switchTopNoiseCaption,
            TextView switchTopPatternCaption, TextView tvTune) {
        // _localFieldCount tells ViewDataBinding how many observed fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.clBlankProgress = clBlankProgress;
        this.clParent = clParent;
        this.clProgress = clProgress;
        this.helpPanel = helpPanel;
        this.footerPanel = footerPanel;
        this.dressColorView = dressColorView;
        this.footerLayout = footerLayout;
        this.intensitySeekbarPanel = intensitySeekbarPanel;
        this.btnBack = btnBack;
        this.btnUse = btnUse;
        this.camera = camera;
        this.compare = compare;
        this.tvEraserIcon = tvEraserIcon;
        this.backIcon = backIcon;
        this.iconCompare = iconCompare;
        this.tvColorIcon = tvColorIcon;
        this.helpIcon = helpIcon;
        this.tvBrushIcon = tvBrushIcon;
        this.progressbar = progressbar;
        this.tvTuneIcon = tvTuneIcon;
        this.applyButton = applyButton;
        this.maskView = maskView;
        this.originalView = originalView;
        this.colorList = colorList;
        this.seekBarOpacity = seekBarOpacity;
        this.seekBarSaturation = seekBarSaturation;
        this.seekBarSharpness = seekBarSharpness;
        this.seekBarShine = seekBarShine;
        this.seekBarSize = seekBarSize;
        this.subBrushErase = subBrushErase;
        this.subColor = subColor;
        this.subOpacity = subOpacity;
        this.subSaturation = subSaturation;
        this.subSharpness = subSharpness;
        this.subShine = subShine;
        this.subTune = subTune;
        // These three assignments go by name, not by parameter position, so the reordered
        // signature does not change which view each field holds.
        this.tvEraser = tvEraser;
        this.tvColor = tvColor;
        this.tvBrush = tvBrush;
        this.contrastValue = contrastValue;
        this.tvPercentageOpacity = tvPercentageOpacity;
        this.tvPercentageSaturation = tvPercentageSaturation;
        this.tvPercentageSharpness = tvPercentageSharpness;
        this.tvPercentageShine = tvPercentageShine;
        this.tvPercentageSize = tvPercentageSize;
        this.scaleSeekBarCaption = scaleSeekBarCaption;
        this.subHeaderLabel = subHeaderLabel;
        this.switchTopColorCaption = switchTopColorCaption;
        this.switchTopNoiseCaption = switchTopNoiseCaption;
        this.switchTopPatternCaption = switchTopPatternCaption;
        this.tvTune = tvTune;
    }

    /**
     * This setter is abstract, so the base class never writes colorHandler itself. A subclass
     * decides whether to store the handler and request a rebind.
     */
    public abstract void setColorHandler(HairColorActivity.TabController colorHandler);
}
