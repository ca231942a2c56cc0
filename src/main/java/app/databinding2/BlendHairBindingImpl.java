/*
 * Connects the hair-blending layout to a UiResetter presenter. The constructor pulls the layout's
 * views out of an indexed array built from the root with sViewsWithIds. setPresenter sets a dirty
 * bit and requests a rebind. executeBindings then reads and clears mDirtyFlags under the instance
 * lock; when the presenter bit or the initial-bind bit is set, it reuses or creates each of four
 * listeners, points them at the current presenter, and sets them on the back, reset, blend and
 * tune views. The blend and tune listeners toggle their panels, while reset restores the mask
 * view's saved transform and starts a SaveImageTask.
 */
package app.databinding2;

import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmera.haircoloring.custom.MaskView;
import com.zalmera.haircoloring.view.BlendHairActivity;

public class BlendHairBindingImpl extends BlendHairBinding  {

    /**
     * Maps layout view ids to slots in the bindings array filled by mapBindings. Slots 5 through
     * 37 come from ids listed here; slots 0 to 4 are not listed but are still read by the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.header, 5);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tvTitle, 6);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.iconCompare, 7);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.adView, 8);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.clParent, 9);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.originalView, 10);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.dressColorView, 11);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.maskView, 12);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subTune, 13);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subOpacity, 14);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_opacity, 15);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.seekBar_opacity, 16);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_percentage_opacity, 17);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subSharpness, 18);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_sharpness, 19);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.seekBar_sharpness, 20);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_percentage_sharpness, 21);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subShine, 22);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_shine, 23);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.seekBar_shine, 24);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_percentage_shine, 25);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subSaturation, 26);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_saturation, 27);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.seekBar_saturation, 28);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tv_percentage_saturation, 29);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.subEffect, 30);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.rvBlendEffect, 31);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.footer, 32);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.iconBlend, 33);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tvBlend, 34);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.toggleButton, 35);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.iconTune, 36);
        sViewsWithIds.put(com.zalmera.haircolorchanger.R.id.tvTune, 37);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Acts as the blend button: executeBindings gives it the BlendClickListener.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * Acts as the tune button: executeBindings gives it the TuneClickListener.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // listeners
    public BlendHairBindingImpl.BlendClickListener mPresenterBlend;
    /**
     * The listener objects are cached across rebinds, so each is built at most once per binding
     * and only its value field is repointed afterwards.
     */
    public BlendHairBindingImpl.TuneClickListener mPresenterTune;
    public BlendHairBindingImpl.BackClickListener mPresenterBack;
    public BlendHairBindingImpl.ResetClickListener mPresenterReset;

    public BlendHairBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the size of the bindings array, matching slot indices 0 through 37 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, null, sViewsWithIds));
    }
    private BlendHairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is also why
        // onFieldChange returns false. Each slot is cast to the type the base constructor expects
        // at that position; for example slot 8 becomes adView and slot 1 becomes iconBack.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zalmera.haircoloring.custom.DressColorView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.zalmera.haircoloring.custom.MaskView) bindings[12]
            , (com.zalmera.haircoloring.custom.OriginalView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[28]
            , (android.widget.SeekBar) bindings[20]
            , (android.widget.SeekBar) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Switch) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[37]
            );
        // Tags on the bound views are cleared to null once they have been looked up.
        this.iconBack.setTag(null);
        this.resetButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root under the dataBinding tag key, so the binding can be
        // found again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Only the initial-bind bit (0x2) is set here, so the first executeBindings still
                // takes the listener branch with no presenter and attaches null listeners.
                mDirtyFlags = 0x2L;
        }
        // Asks the base class for a rebind, which leads to executeBindings applying the
        // initial-bind bit.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check uses the same lock as the writers, so a bit set on another thread is seen
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable BlendHairActivity.UiResetter Presenter) {
        // The presenter is stored before the dirty bit is raised, so a bind that sees the bit also
        // sees the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified with field id 2 before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step; a setPresenter during the pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is read once into a local, so all four listeners get the same value even
        // if setPresenter runs meanwhile.
        com.zalmera.haircoloring.view.BlendHairActivity.UiResetter presenter = mPresenter;
        BlendHairBindingImpl.BlendClickListener presenterBlend = null;
        BlendHairBindingImpl.TuneClickListener presenterTune = null;
        BlendHairBindingImpl.ResetClickListener presenterReset = null;
        BlendHairBindingImpl.BackClickListener presenterBack = null;

        // Mask 0x3 covers the presenter bit and the initial-bind bit; for example, flags 0x2 on
        // the first bind pass this test.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null presenter all four locals stay null, so the views below lose their
                // click listeners.
                if (presenter != null) {
                    presenterBlend = mPresenterBlend;
                    if (presenterBlend == null) {
                        presenterBlend = new BlendHairBindingImpl.BlendClickListener();
                        mPresenterBlend = presenterBlend;
                    }
                    // A cached listener is reused and only repointed, so every later tap uses the
                    // newest presenter.
                    presenterBlend.value = presenter;

                    presenterTune = mPresenterTune;
                    if (presenterTune == null) {
                        presenterTune = new BlendHairBindingImpl.TuneClickListener();
                        mPresenterTune = presenterTune;
                    }
                    presenterTune.value = presenter;

                    presenterBack = mPresenterBack;
                    if (presenterBack == null) {
                        presenterBack = new BlendHairBindingImpl.BackClickListener();
                        mPresenterBack = presenterBack;
                    }
                    presenterBack.value = presenter;

                    presenterReset = mPresenterReset;
                    if (presenterReset == null) {
                        presenterReset = new ResetClickListener();
                        mPresenterReset = presenterReset;
                    }
                    presenterReset.value = presenter;
                }
        }
        // The same mask as above; listeners are set even when null, which clears earlier ones.
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconBack.setOnClickListener(presenterBack);
            this.resetButton.setOnClickListener(presenterReset);
            this.mboundView3.setOnClickListener(presenterBlend);
            this.mboundView4.setOnClickListener(presenterTune);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        /**
         * The presenter to act on, assigned by executeBindings whenever the listener branch runs
         * with a non-null presenter.
         */
        public BlendHairActivity.UiResetter value;
        @Override
        public void onClick(android.view.View view) {
            // Goes through the activity's own back handling, the same call the blend and tune
            // toggles use to close an open panel.
            this.value.context.onBackPressed();
        }
    }
    public static class BlendClickListener implements android.view.View.OnClickListener{
        public BlendHairActivity.UiResetter value;
        @Override
        public void onClick(android.view.View view) {
            BlendHairActivity.UiResetter presenter = this.value;
            // a second tap on the open panel closes it
            if (presenter.context.binding.subEffect.getVisibility() == View.VISIBLE) {
                presenter.context.onBackPressed();
            } else {
                // On the closed path, clearSelection runs before this button's icon and label are
                // tinted and the effect panel is shown.
                presenter.clearSelection();
                // SRC_IN keeps the icon's alpha shape and replaces its colors with the accent
                // color.
                presenter.context.binding.iconBlend.setColorFilter(presenter.context.getResources()
                        .getColor(com.zalmera.haircolorchanger.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                presenter.context.binding.tvBlend.setTextColor(presenter.context.getResources().getColor(com.zalmera.haircolorchanger.R.color.colorAccent));
                presenter.context.binding.subEffect.setVisibility(View.VISIBLE);
            }
        }
    }
    public static class ResetClickListener implements android.view.View.OnClickListener{
        public BlendHairActivity.UiResetter value;
        @Override
        public void onClick(android.view.View view) {
            // The presenter's activity supplies the binding and the task; value must be set before
            // a tap.
            BlendHairActivity.UiResetter presenter = this.value;
            // Reset restores the view transform before reprocessing: transform, the touch
            // handler and the redraw all take savedMatrix.
            MaskView maskView = presenter.context.binding.maskView;
            // transform and savedMatrix then refer to the same Matrix object, not a copy, so
            // in-place changes through one show through the other.
            Matrix matrix = maskView.transform = maskView.savedMatrix;
            maskView.callback.onMatrixChanged(matrix);
            // invalidate requests a redraw of the mask with the restored transform.
            maskView.invalidate();
            // A new SaveImageTask is built on every tap, bound to the presenter's activity.
            presenter.context.new SaveImageTask(presenter.context).execute();
        }
    }
    public static class TuneClickListener implements android.view.View.OnClickListener{
        public BlendHairActivity.UiResetter value;
        @Override
        public void onClick(android.view.View view) {
            BlendHairActivity.UiResetter presenter = this.value;
            // a second tap on the open panel closes it
            if (presenter.context.binding.subTune.getVisibility() == View.VISIBLE) {
                presenter.context.onBackPressed();
            } else {
                // Same open path as the blend button, applied to the tune icon, the tune label and
                // the subTune panel.
                presenter.clearSelection();
                presenter.context.binding.iconTune.setColorFilter(presenter.context.getResources()
                        .getColor(com.zalmera.haircolorchanger.R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                presenter.context.binding.tvTune.setTextColor(presenter.context.getResources().getColor(com.zalmera.haircolorchanger.R.color.colorAccent));
                presenter.context.binding.subTune.setVisibility(View.VISIBLE);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): initial bind
    flag mapping end*/
}
