/*
 * Connects the save screen's views to a SaveActivity.SaveContextHolder and a ProcessingViewModel.
 * setHandler() and setImageData() each store a value, set a dirty bit and request a rebind.
 * executeBindings() then gives the holder to one reusable listener per button, sharing four of
 * them with text labels, and draws the model's bitmap into imagePreview. In pendingFlags, bit 1 is
 * image data, bit 2 the handler and bit 4 the first bind; outside the constructor's first
 * assignment, the bits are changed under synchronized (this). The listeners call back into the
 * activity at click time to save, share, rate, go back or show dialogs.
 */
package app.databinding2;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.BitmapStore;
import app.save.FinishActivityListener;
import app.save.ProcessingViewModel;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.view.SaveActivity;

public class SaveActivityBinding extends SaveBindingBase {
    /**
     * Views reached by id rather than by tag, at slots 15 to 19. Slots 1 to 14 are the tagged
     * views and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Each listener field starts null and is created on the first bind that has a non-null
     * handler. After that it is reused, with only its clickData replaced.
     */
    @Nullable
    public ShareClickListener shareListener;
    @Nullable
    public RateClickListener rateListener;
    @Nullable
    public StickerMakerListener stickerMakerListener;
    @Nullable
    public PhotoEnhanceListener photoEnhanceListener;
    @Nullable
    public BackClickListener backListener;
    @Nullable
    public DripEffectListener dripEffectListener;
    @Nullable
    public EmojiBackgroundListener emojiBackgroundListener;
    @Nullable
    public HomeDialogListener homeDialogListener;
    @Nullable
    public SaveClickListener saveClickListener;
    /**
     * Dirty bits: 1 for imageData, 2 for saveHandler, and 4 set by the constructor for the first
     * bind.
     */
    public long pendingFlags;

    static {
        sViewsWithIds.put(R.id.cl_header, 15);
        sViewsWithIds.put(R.id.tvTitle, 16);
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.clSaveShare, 18);
        sViewsWithIds.put(R.id.footerLayout, 19);
    }

    public SaveActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by slot. The private constructor casts each entry
        // to the view type its parameter expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    // The views are looked up once and handed on by their index in the layout
    private SaveActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SaveBindingBase's parameter order, not slot order. For example, slot 17
        // becomes clConstraint and slot 16 becomes labelExtra. A cast that does not match the view
        // at its slot throws ClassCastException here.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[17]
                , (ConstraintLayout) bindings[19], (ImageView) bindings[5]
                , (ImageView) bindings[6], (ImageView) bindings[4]
                , (ImageView) bindings[1], (ImageView) bindings[7]
                , (ImageView) bindings[2], (ImageView) bindings[9]
                , (ImageView) bindings[3], (ImageView) bindings[13]
                , (ImageView) bindings[11], (TextView) bindings[8]
                , (TextView) bindings[10], (TextView) bindings[16]
                , (TextView) bindings[14], (TextView) bindings[12]);
        // Replaced with 4 a few lines below, before requestRebind() is called.
        this.pendingFlags = -1L;
        // Each tagged view has its tag cleared once found. labelExtra and the four containers are
        // not in this list, because they were found by id.
        this.btnSave.setTag(null);
        this.btnShare.setTag(null);
        this.imagePreview.setTag(null);
        this.btnBack.setTag(null);
        this.btnPhotoEnhance.setTag(null);
        this.btnHome.setTag(null);
        this.btnEmojiBackground.setTag(null);
        this.btnRate.setTag(null);
        this.btnDripEffect.setTag(null);
        this.btnStickerMaker.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelPhotoEnhance.setTag(null);
        this.labelEmoji.setTag(null);
        this.labelDripEffect.setTag(null);
        this.labelStickerMaker.setTag(null);
        // Stores this binding on the root under the library's dataBinding key, so it can be looked
        // up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Bit 4 alone passes both masks, since 4 & 6 = 4 and 4 & 5 = 4. The first pass therefore
        // sets the listeners and the preview.
        synchronized (this) {
            this.pendingFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step, so a setter running during this pass
        // leaves its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        // Both inputs are read once, so the whole pass works from one pair of values.
        SaveActivity.SaveContextHolder value = this.saveHandler;
        ProcessingViewModel imageData2 = this.imageData;
        // Mask 6 means the handler changed or this is the first bind. Example: an image change
        // alone gives 1 & 6 = 0, so the listeners are left untouched.
        long dirtyFlags2 = 6L & dirtyFlags;
        ShareClickListener shareListener2;
        RateClickListener rateListener2;
        StickerMakerListener stickerMakerListener2;
        PhotoEnhanceListener photoEnhanceListener2;
        BackClickListener backClickListener2;
        DripEffectListener dripEffectListener2;
        EmojiBackgroundListener emojiBackgroundListener2;
        HomeDialogListener homeDialogListener2;
        SaveClickListener saveClickListener2;
        // With a non-null holder, each listener is reused or created once and gets the holder as
        // clickData. Otherwise all of them stay null.
        if (dirtyFlags2 != 0L && value != null) {
            shareListener2 = this.shareListener;
            if (shareListener2 == null) {
                shareListener2 = new ShareClickListener();
                this.shareListener = shareListener2;
            }
            shareListener2.clickData = value;
            rateListener2 = this.rateListener;
            if (rateListener2 == null) {
                rateListener2 = new RateClickListener();
                this.rateListener = rateListener2;
            }
            rateListener2.clickData = value;
            stickerMakerListener2 = this.stickerMakerListener;
            if (stickerMakerListener2 == null) {
                stickerMakerListener2 = new StickerMakerListener();
                this.stickerMakerListener = stickerMakerListener2;
            }
            stickerMakerListener2.clickData = value;
            photoEnhanceListener2 = this.photoEnhanceListener;
            if (photoEnhanceListener2 == null) {
                photoEnhanceListener2 = new PhotoEnhanceListener();
                this.photoEnhanceListener = photoEnhanceListener2;
            }
            photoEnhanceListener2.clickData = value;
            backClickListener2 = this.backListener;
            if (backClickListener2 == null) {
                backClickListener2 = new BackClickListener();
                this.backListener = backClickListener2;
            }
            backClickListener2.clickData = value;
            dripEffectListener2 = this.dripEffectListener;
            if (dripEffectListener2 == null) {
                dripEffectListener2 = new DripEffectListener();
                this.dripEffectListener = dripEffectListener2;
            }
            dripEffectListener2.clickData = value;
            emojiBackgroundListener2 = this.emojiBackgroundListener;
            if (emojiBackgroundListener2 == null) {
                emojiBackgroundListener2 = new EmojiBackgroundListener();
                this.emojiBackgroundListener = emojiBackgroundListener2;
            }
            emojiBackgroundListener2.clickData = value;
            homeDialogListener2 = this.homeDialogListener;
            if (homeDialogListener2 == null) {
                homeDialogListener2 = new HomeDialogListener();
                this.homeDialogListener = homeDialogListener2;
            }
            homeDialogListener2.clickData = value;
            saveClickListener2 = this.saveClickListener;
            if (saveClickListener2 == null) {
                saveClickListener2 = new SaveClickListener();
                this.saveClickListener = saveClickListener2;
            }
            saveClickListener2.clickData = value;
        } else {
            saveClickListener2 = null;
            shareListener2 = null;
            rateListener2 = null;
            homeDialogListener2 = null;
            stickerMakerListener2 = null;
            photoEnhanceListener2 = null;
            backClickListener2 = null;
            dripEffectListener2 = null;
            emojiBackgroundListener2 = null;
        }
        // Mask 5 means image data or the first bind. Example: after only setHandler, pendingFlags
        // is 2 and 2 & 5 = 0, so the preview is not redrawn.
        long dirtyFlags3 = dirtyFlags & 5L;
        // Each image pass builds a new BitmapDrawable from the model's bitmap and its context's
        // resources. A null model yields null, which clears the preview.
        BitmapDrawable ImageDataProcessedBitmapNotNull = dirtyFlags3 != 0L && imageData2 != null
                ? new BitmapDrawable(imageData2.context.getResources(), imageData2.bitmap) : null;
        // With a null holder, these calls receive null listeners and clear the handlers. The four
        // labels get the same instances as their buttons, so tapping a label or its icon does the
        // same thing.
        if (dirtyFlags2 != 0L) {
            this.btnSave.setOnClickListener(saveClickListener2);
            this.btnShare.setOnClickListener(shareListener2);
            this.btnBack.setOnClickListener(backClickListener2);
            this.btnPhotoEnhance.setOnClickListener(photoEnhanceListener2);
            this.btnHome.setOnClickListener(homeDialogListener2);
            this.btnEmojiBackground.setOnClickListener(emojiBackgroundListener2);
            this.btnRate.setOnClickListener(rateListener2);
            this.btnDripEffect.setOnClickListener(dripEffectListener2);
            this.btnStickerMaker.setOnClickListener(stickerMakerListener2);
            this.labelPhotoEnhance.setOnClickListener(photoEnhanceListener2);
            this.labelEmoji.setOnClickListener(emojiBackgroundListener2);
            this.labelDripEffect.setOnClickListener(dripEffectListener2);
            this.labelStickerMaker.setOnClickListener(stickerMakerListener2);
        }
        if (dirtyFlags3 != 0L) {
            this.imagePreview.setImageDrawable(ImageDataProcessedBitmapNotNull);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observed ProcessingViewModel, is routed. Other ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeImageData((ProcessingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeImageData(ProcessingViewModel imageData, int fieldId) {
        // Only field id 0 of the model counts as a change. It sets bit 1 so the next pass redraws
        // the preview, and returning true requests that rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks only this binding's own bits, since this layout has no include to consult.
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setHandler(@Nullable SaveActivity.SaveContextHolder SaveHandler) {
        // Stores the holder, then sets bit 2. That bit passes mask 6 and fails mask 5, so the next
        // pass rebinds only the listeners.
        this.saveHandler = SaveHandler;
        synchronized (this) {
            this.pendingFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setImageData(@Nullable ProcessingViewModel imageData) {
        // Called before the field is assigned. Local field 0 is the id that onFieldChange() routes to
        // onChangeImageData.
        updateRegistration(0, imageData);
        // Bit 1 passes mask 5 only, so the next pass redraws the preview and keeps the current
        // listeners.
        this.imageData = imageData;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Listeners here read clickData without a null check. executeBindings() attaches them only after setting a
     * non-null handler.
     */
    public static class SaveClickListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            SaveActivity.SaveContextHolder holder = this.clickData;
            // Reads saved through the activity's binding, which must already hold imageData.
            if (!holder.activity.binding.imageData.saved) {
                // Not yet saved: runs the activity's inner SaveImageTask on
                // BitmapStore.saveBitmap.
                holder.activity.new SaveImageTask(holder.context, BitmapStore.saveBitmap).execute();
            } else {
                // Already saved: shows a short, centered toast and then the rate dialog instead of
                // saving again.
                Toast toast = Toast.makeText(holder.context, "Image saved!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                holder.activity.showRateDialog();
            }
            // Runs on both branches and passes true, whereas the home dialog passes false.
            holder.activity.showInterstitialAd(true);
        }
    }

    public static class HomeDialogListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            SaveActivity.SaveContextHolder holder = this.clickData;
            // With cancelable set to false, the back key and outside taps do not close the dialog;
            // only its buttons do.
            AlertDialog.Builder builder = new AlertDialog.Builder(holder.context);
            builder.setCancelable(false);
            LinearLayout layout = new LinearLayout(holder.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            Spanned title = Html.fromHtml("<font color='#2196F3'>HEY!</font>");
            builder.setTitle(title);
            Spanned message = Html.fromHtml("<font color='#FFFFFF'>Do you want to go to home page?</font>");
            builder.setMessage(message);
            // The empty vertical LinearLayout becomes the dialog's custom view.
            builder.setView(layout);
            // No has no listener, so it only dismisses the dialog. Yes hands the holder to
            // FinishActivityListener.
            builder.setNegativeButton("No", null);
            FinishActivityListener finishListener = new FinishActivityListener(holder);
            builder.setPositiveButton("Yes", finishListener);
            Dialog dialog = builder.create();
            dialog.show();
            // The window background is replaced after show(), using the app's backgroundColor
            // resource.
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(holder.activity.getResources()
                    .getColor(R.color.backgroundColor)));
            // Runs as soon as the dialog appears, before the user answers, since show() does not
            // wait.
            holder.activity.showInterstitialAd(false);
        }
    }

    /**
     * The emoji, drip, photo enhance and sticker listeners all call showAppPromoDialog. They
     * differ only in the label string they pass.
     */
    public static class EmojiBackgroundListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.showAppPromoDialog("Emoji Background");
        }
    }

    public static class DripEffectListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.showAppPromoDialog("Drip Effect");
        }
    }

    public static class BackClickListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            // Calls onBackPressed() directly, so this button follows whatever the activity does
            // for a back press.
            this.clickData.activity.onBackPressed();
        }
    }

    public static class PhotoEnhanceListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.showAppPromoDialog("Photo Enhance");
        }
    }

    public static class StickerMakerListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.showAppPromoDialog("Sticker Maker");
        }
    }

    public static class RateClickListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.showRateDialog();
        }
    }

    public static class ShareClickListener implements View.OnClickListener {
        public SaveActivity.SaveContextHolder clickData;

        @Override
        public void onClick(View view) {
            this.clickData.activity.shareImage(BitmapStore.saveBitmap, "");
        }
    }
}
