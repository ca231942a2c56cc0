/*
 * Holds typed references to the views of the hair-blending screen, so screen code reaches the
 * header, the image canvases, the tune sliders and the footer controls through one object instead
 * of repeated view lookups. A subclass resolves the view instances and passes them to the
 * constructor. It also implements setPresenter, which stores a UiResetter in mPresenter and wires
 * it into click handling. All view fields are final and set once in the constructor, so the view
 * set is fixed for the binding's lifetime; only mPresenter changes afterwards.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalmera.haircoloring.custom.DressColorView;
import com.zalmera.haircoloring.custom.MaskView;
import com.zalmera.haircoloring.custom.OriginalView;
import com.zalmera.haircoloring.view.BlendHairActivity;

public abstract class BlendHairBinding extends ViewDataBinding {
  /**
   * Banner view placed in the screen layout; nothing in the binding itself drives it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final DressColorView dressColorView;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView iconBlend;

  @NonNull
  public final ImageView iconCompare;

  @NonNull
  public final ImageView iconTune;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final Button resetButton;

  /**
   * Canvas whose transform and savedMatrix the reset button's listener restores before redrawing.
   */
  @NonNull
  public final MaskView maskView;

  @NonNull
  public final OriginalView originalView;

  @NonNull
  public final RecyclerView blendEffectList;

  @NonNull
  public final SeekBar opacitySeekBar;

  @NonNull
  public final SeekBar saturationSeekBar;

  @NonNull
  public final SeekBar sharpnessSeekBar;

  @NonNull
  public final SeekBar shineSeekBar;

  /**
   * Effect panel; whether it is VISIBLE decides if the blend button opens it or goes back.
   */
  @NonNull
  public final ConstraintLayout subEffect;

  @NonNull
  public final ConstraintLayout subOpacity;

  @NonNull
  public final ConstraintLayout subSaturation;

  @NonNull
  public final ConstraintLayout subSharpness;

  @NonNull
  public final ConstraintLayout subShine;

  /**
   * Tune panel; whether it is VISIBLE decides if the tune button opens it or goes back.
   */
  @NonNull
  public final ConstraintLayout subTune;

  @NonNull
  public final Switch toggleButton;

  @NonNull
  public final TextView tvBlend;

  @NonNull
  public final TextView tvOpacity;

  @NonNull
  public final TextView tvPercentageOpacity;

  @NonNull
  public final TextView tvPercentageSaturation;

  @NonNull
  public final TextView tvPercentageSharpness;

  @NonNull
  public final TextView tvPercentageShine;

  @NonNull
  public final TextView tvSaturation;

  @NonNull
  public final TextView tvSharpness;

  @NonNull
  public final TextView tvShine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTune;

  /**
   * Presenter that the click listeners act on; setPresenter writes it and executeBindings reads
   * it. It stays null until set, and while it is null the bound views get no click listeners.
   */
  public BlendHairActivity.UiResetter mPresenter;

  /**
   * Takes each view already resolved by the subclass and stores it unchanged; the parameter order
   * must match the field list, because a subclass passes views positionally. The binding
   * component, root and _localFieldCount go only to the base class.
   */
  public BlendHairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ConstraintLayout clParent, DressColorView dressColorView,
      ConstraintLayout footer, ConstraintLayout header, ImageView iconBlend, ImageView iconCompare,
      ImageView iconTune, ImageView iconBack, Button resetButton, MaskView maskView,
      OriginalView originalView, RecyclerView blendEffectList, SeekBar opacitySeekBar,
      SeekBar saturationSeekBar, SeekBar sharpnessSeekBar, SeekBar shineSeekBar,
      ConstraintLayout subEffect, ConstraintLayout subOpacity, ConstraintLayout subSaturation,
      ConstraintLayout subSharpness, ConstraintLayout subShine, ConstraintLayout subTune,
      Switch toggleButton, TextView tvBlend, TextView tvOpacity, TextView tvPercentageOpacity,
      TextView tvPercentageSaturation, TextView tvPercentageSharpness, TextView tvPercentageShine,
      TextView tvSaturation, TextView tvSharpness, TextView tvShine, TextView tvTitle,
      TextView tvTune) {
    // The base constructor runs before any field is assigned, so the base class holds the root
    // before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.clParent = clParent;
    this.dressColorView = dressColorView;
    this.footer = footer;
    this.header = header;
    this.iconBlend = iconBlend;
    this.iconCompare = iconCompare;
    this.iconTune = iconTune;
    this.iconBack = iconBack;
    this.resetButton = resetButton;
    this.maskView = maskView;
    this.originalView = originalView;
    this.blendEffectList = blendEffectList;
    this.opacitySeekBar = opacitySeekBar;
    this.saturationSeekBar = saturationSeekBar;
    this.sharpnessSeekBar = sharpnessSeekBar;
    this.shineSeekBar = shineSeekBar;
    this.subEffect = subEffect;
    this.subOpacity = subOpacity;
    this.subSaturation = subSaturation;
    this.subSharpness = subSharpness;
    this.subShine = subShine;
    this.subTune = subTune;
    this.toggleButton = toggleButton;
    this.tvBlend = tvBlend;
    this.tvOpacity = tvOpacity;
    this.tvPercentageOpacity = tvPercentageOpacity;
    this.tvPercentageSaturation = tvPercentageSaturation;
    this.tvPercentageSharpness = tvPercentageSharpness;
    this.tvPercentageShine = tvPercentageShine;
    this.tvSaturation = tvSaturation;
    this.tvSharpness = tvSharpness;
    this.tvShine = tvShine;
    this.tvTitle = tvTitle;
    this.tvTune = tvTune;
  }

  /**
   * Implementations store the presenter and request a rebind so the listeners pick it up. Null is
   * accepted; in the shown implementation it clears the click listeners on the next bind.
   */
  public abstract void setPresenter(@Nullable BlendHairActivity.UiResetter presenter);
}
