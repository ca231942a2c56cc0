/*
 * Abstract base for the save screen binding. It keeps the two bindable inputs, the processing
 * model and the activity holder, plus final references to every view a subclass constructor finds.
 * Subclasses supply setHandler() and setImageData(), which store these inputs and flag a rebind.
 * The view fields are assigned once here and never change.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.save.ProcessingViewModel;
import com.zalmera.haircoloring.view.SaveActivity;

public abstract class SaveBindingBase extends ViewDataBinding {
    /**
     * Read by executeBindings() and, through the activity's binding, by the save listener. Assign
     * it through setImageData(), which also observes the model and sets the dirty bit; writing the
     * field directly does neither.
     */
    @Bindable
    public ProcessingViewModel imageData;
    /**
     * Assign it through setHandler(). A direct write sets no dirty bit, so the listeners keep
     * their old holder until a later pass that has bit 2 or 4 set.
     */
    @Bindable
    public SaveActivity.SaveContextHolder saveHandler;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnDripEffect;
    @NonNull
    public final ImageView btnEmojiBackground;
    @NonNull
    public final ImageView btnHome;
    @NonNull
    public final ImageView btnPhotoEnhance;
    @NonNull
    public final ImageView btnSave;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ImageView btnRate;
    @NonNull
    public final ImageView btnStickerMaker;
    @NonNull
    public final ConstraintLayout clConstraint;
    @NonNull
    public final ConstraintLayout clHeader;
    @NonNull
    public final ConstraintLayout clSaveShare;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final ConstraintLayout clFooter;
    @NonNull
    public final TextView labelDripEffect;
    @NonNull
    public final TextView labelEmoji;
    @NonNull
    public final TextView labelExtra;
    @NonNull
    public final TextView labelPhotoEnhance;
    @NonNull
    public final TextView labelStickerMaker;

    public abstract void setHandler(@Nullable SaveActivity.SaveContextHolder SaveHandler);

    public abstract void setImageData(@Nullable ProcessingViewModel ImageData);

    /**
     * Parameter order differs from field order. Callers pass the views by position, so two
     * arguments of the same type in swapped positions still compile but land in the wrong fields.
     */
    public SaveBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout clHeader, ConstraintLayout clSaveShare, ConstraintLayout clConstraint, ConstraintLayout clFooter, ImageView btnSave, ImageView btnShare, ImageView imagePreview, ImageView btnBack, ImageView btnPhotoEnhance, ImageView btnHome, ImageView btnEmojiBackground, ImageView btnRate, ImageView btnDripEffect, ImageView btnStickerMaker, TextView labelPhotoEnhance, TextView labelEmoji, TextView labelExtra, TextView labelDripEffect, TextView labelStickerMaker) {
        super(bindingComponent, root, localFieldCount);
        this.clHeader = clHeader;
        this.clSaveShare = clSaveShare;
        this.clConstraint = clConstraint;
        this.clFooter = clFooter;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.imagePreview = imagePreview;
        this.btnBack = btnBack;
        this.btnPhotoEnhance = btnPhotoEnhance;
        this.btnHome = btnHome;
        this.btnEmojiBackground = btnEmojiBackground;
        this.btnRate = btnRate;
        this.btnDripEffect = btnDripEffect;
        this.btnStickerMaker = btnStickerMaker;
        this.labelPhotoEnhance = labelPhotoEnhance;
        this.labelEmoji = labelEmoji;
        this.labelExtra = labelExtra;
        this.labelDripEffect = labelDripEffect;
        this.labelStickerMaker = labelStickerMaker;
    }
}
