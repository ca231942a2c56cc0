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
    public final ConstraintLayout toolbarLayout;
    public final ConstraintLayout bottomLayout;
    public final ConstraintLayout colorPanel;
    public final ConstraintLayout sizePanel;
    public final ConstraintLayout footerPanel;
    public final DressColorView dressColorView;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout intensitySeekbarPanel;
    public final ImageView btnBack;
    public final ImageView btnUse;
    public final ImageView camera;
    public final ImageView compare;
    public final ImageView galleryButton;
    public final ImageView compareButton;
    public final ImageView menuNoise;
    public final ImageView zoomInButton;
    public final ImageView cameraButton;
    public final ImageView redoButton;
    public final ProgressBar progressbar;
    public final ImageView resetButton;
    public final Button applyButton;
    public final MaskView maskView;
    public final OriginalView originalView;
    public final RecyclerView colorList;
    public final SeekBar brigbtnessSeekBar;
    public final SeekBar contrastSeekBar;
    public final SeekBar hueSeekBar;
    public final SeekBar intensitySeekBar;
    public final SeekBar scaleSeekBar;
    public final ConstraintLayout brightnessPanel;
    public final ConstraintLayout optionPanel;
    public final ConstraintLayout contrastPanel;
    public final ConstraintLayout huePanel;
    public final ConstraintLayout opacityPanel;
    public final ConstraintLayout tintPanel;
    public final ConstraintLayout filterPanel;
    public final TextView contrastLabel;
    public final TextView saturationLabel;
    public final TextView brightnessLabel;
    public final TextView contrastValue;
    public final TextView footerLabel;
    public final TextView hueSeekBarLabel;
    public final TextView hueValue;
    public final TextView intensitySeekBarLabel;
    public final TextView intensityValue;
    public final TextView scaleSeekBarCaption;
    public final TextView subHeaderLabel;
    public final TextView switchTopColorCaption;
    public final TextView switchTopNoiseCaption;
    public final TextView switchTopPatternCaption;
    public final TextView footerText;
    /**
     * Set through setColorHandler so the subclass can react to the change; this class itself never
     * reads it.
     */
    public HairColorActivity.TabController colorHandler;

    /**
     * Arguments are positional and many share a type: there are fourteen ConstraintLayout, eleven
     * ImageView, five SeekBar and fifteen TextView parameters. Exchanging two of the same type
     * compiles without complaint yet points a field at the wrong view. Any change to this list has
     * to be mirrored in the subclass call that fills it.
     */
    public HairColorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AdView adContainerView, ConstraintLayout bottomPanel, ConstraintLayout brightnessPanel,
            ConstraintLayout contrastSeekBarPanel, ConstraintLayout filterPanel,
            ConstraintLayout footerPanel, DressColorView dressColorView, ConstraintLayout huePanel,
            ConstraintLayout intensitySeekbarPanel, ImageView btnBack, ImageView btnUse,
            ImageView camera, ImageView compare, ImageView galleryButton, ImageView menuMask,
            ImageView menuNoise, ImageView menuPattern, ImageView presenterLogo, ImageView redo,
            ProgressBar progressbar, ImageView reset, Button applyColor, MaskView maskView,
            OriginalView viewOriginal, RecyclerView innerRecyclerview, SeekBar brigbtnessSeekBar,
            SeekBar contrastSeekBar, SeekBar hueSeekBar, SeekBar intensitySeekBar,
            SeekBar scaleSeekBar, ConstraintLayout layoutCustomColor, ConstraintLayout leftPanel,
            ConstraintLayout maskViewLayout, ConstraintLayout menuMaskPanel,
            ConstraintLayout progressLayout, ConstraintLayout topPanel,
            ConstraintLayout topToolBarPanel, TextView brightnessLabel, TextView brightnessValue,
            TextView contrastSeekBarLabel, TextView contrastValue, TextView footerLabel,
            TextView hueSeekBarLabel, TextView hueValue, TextView intensitySeekBarLabel,
            TextView intensityValue, TextView scaleSeekBarCaption, TextView subHeaderLabel,
            TextView switchTopColorCaption, TextView switchTopNoiseCaption,
            TextView switchTopPatternCaption, TextView valueSeekBarLabel) {
        // _localFieldCount goes straight to the superclass before any field is set, so the view
        // fields are still null while that constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.toolbarLayout = bottomPanel;
        this.bottomLayout = brightnessPanel;
        this.colorPanel = contrastSeekBarPanel;
        this.sizePanel = filterPanel;
        this.footerPanel = footerPanel;
        this.dressColorView = dressColorView;
        this.footerLayout = huePanel;
        this.intensitySeekbarPanel = intensitySeekbarPanel;
        this.btnBack = btnBack;
        this.btnUse = btnUse;
        this.camera = camera;
        this.compare = compare;
        this.galleryButton = galleryButton;
        this.compareButton = menuMask;
        this.menuNoise = menuNoise;
        this.zoomInButton = menuPattern;
        this.cameraButton = presenterLogo;
        this.redoButton = redo;
        this.progressbar = progressbar;
        this.resetButton = reset;
        this.applyButton = applyColor;
        this.maskView = maskView;
        this.originalView = viewOriginal;
        this.colorList = innerRecyclerview;
        this.brigbtnessSeekBar = brigbtnessSeekBar;
        this.contrastSeekBar = contrastSeekBar;
        this.hueSeekBar = hueSeekBar;
        this.intensitySeekBar = intensitySeekBar;
        this.scaleSeekBar = scaleSeekBar;
        this.brightnessPanel = layoutCustomColor;
        this.optionPanel = leftPanel;
        this.contrastPanel = maskViewLayout;
        this.huePanel = menuMaskPanel;
        this.opacityPanel = progressLayout;
        this.tintPanel = topPanel;
        this.filterPanel = topToolBarPanel;
        this.contrastLabel = contrastSeekBarLabel;
        this.saturationLabel = brightnessValue;
        this.brightnessLabel = brightnessLabel;
        this.contrastValue = contrastValue;
        this.footerLabel = footerLabel;
        this.hueSeekBarLabel = hueSeekBarLabel;
        this.hueValue = hueValue;
        this.intensitySeekBarLabel = intensitySeekBarLabel;
        this.intensityValue = intensityValue;
        this.scaleSeekBarCaption = scaleSeekBarCaption;
        this.subHeaderLabel = subHeaderLabel;
        this.switchTopColorCaption = switchTopColorCaption;
        this.switchTopNoiseCaption = switchTopNoiseCaption;
        this.switchTopPatternCaption = switchTopPatternCaption;
        this.footerText = valueSeekBarLabel;
    }

    /**
     * Abstract, so how the handler reaches the views is left to the subclass; nothing in this
     * class calls it.
     */
    public abstract void setColorHandler(HairColorActivity.TabController colorHandler);
}
