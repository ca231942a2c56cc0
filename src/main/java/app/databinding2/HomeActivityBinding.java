/*
 * Connects the home screen's views to a HomeActivity.HomeContextHolder. The constructor locates
 * the views. setHomeHandler() stores the holder and flags a rebind. executeBindings() then hands
 * that holder to one reusable click listener per button and to the included help layout. A bit
 * mask in pendingFlags, always changed inside synchronized (this) outside the constructor, records
 * what changed: 1 for a change reported by the include, 2 for a new handler, 4 for the full first
 * bind. Each nested listener reads its holder at click time to start activities, open the image
 * chooser, open store pages or show the help view.
 */
package app.databinding2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.BitmapStore;
import app.util.DialogUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.mywork.MyWorkActivity;
import com.zalmera.haircoloring.view.HomeActivity;

public class HomeActivityBinding extends HomeBinding {
    /**
     * Sized 21 to match the 21 binding slots passed to mapBindings in the constructor. Only slot 0 of
     * each table is filled.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    /**
     * Maps the views that are found by id rather than by tag to slots 11 to 20 of the bindings
     * array. Slot 0 is the root, slots 1 to 9 are the tagged icon and button views, and slot 10 is
     * the included layout.
     */
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout btnPhoto;
    /**
     * Each listener field starts null and is created on the first bind that has a non-null
     * handler. Later binds reuse the same object and only replace its clickData, so rebinding
     * allocates nothing new.
     */
    @Nullable
    public ShowHelpListener showHelpListener;
    @Nullable
    public PickPhotoListener pickPhotoListener;
    @Nullable
    public BackgroundMarketListener backgroundListener;
    @Nullable
    public CameraClickListener cameraListener;
    @NonNull
    public final ConstraintLayout btnGallery;
    @NonNull
    public final ConstraintLayout btnCamera;
    @NonNull
    public final ConstraintLayout btnMyWork;
    @NonNull
    public final ConstraintLayout btnEyeColor;
    @NonNull
    public final ConstraintLayout btnBackground;
    @NonNull
    public final ConstraintLayout btnCartoon;
    @NonNull
    public final ConstraintLayout btnBokeh;
    @Nullable
    public CartoonMarketListener cartoonListener;
    @Nullable
    public BokehMarketListener bokehListener;
    @Nullable
    public EyeColorMarketListener eyeColorListener;
    @Nullable
    public GalleryClickListener galleryListener;
    @Nullable
    public MyWorkClickListener myWorkListener;
    /**
     * Dirty bits read and cleared by executeBindings(). Bit 1 comes from onChangeIncludedLayout,
     * bit 2 from setHomeHandler and bit 4 from markAllDirty.
     */
    public long pendingFlags;

    static {
        // One include, named layout_help, sits at slot 10 and is inflated from
        // R.layout.layout_help. All three arrays are registered under index 0, the root view, and
        // mapBindings reads them together.
        String[] includeNames = new String[] {"layout_help"};
        int[] includeIds = new int[] {10};
        int[] includeLayouts = new int[] {R.layout.layout_help};
        sIncludes.layouts[0] = includeNames;
        sIncludes.indexes[0] = includeIds;
        sIncludes.layoutIds[0] = includeLayouts;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textHairColor, 11);
        sViewsWithIds.put(R.id.textChanger, 12);
        sViewsWithIds.put(R.id.clFeatures, 13);
        sViewsWithIds.put(R.id.textRecommendedApps, 14);
        sViewsWithIds.put(R.id.ra_1, 15);
        sViewsWithIds.put(R.id.ra_2, 16);
        sViewsWithIds.put(R.id.ra_3, 17);
        sViewsWithIds.put(R.id.ra_4, 18);
        sViewsWithIds.put(R.id.cl_splash, 19);
        sViewsWithIds.put(R.id.cl_loading, 20);
    }

    public HomeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns 21 entries indexed by slot.
        // The private constructor casts those entries into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    // The views are looked up once and handed on by their index in the layout
    private HomeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the included layout is the only observed field, with id 0
        // as onFieldChange() expects. Each cast must match the view type at its slot.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[19], (ImageView) bindings[1]
                , (IncludedBinding) bindings[10], (ImageView) bindings[15]
                , (ImageView) bindings[16], (ImageView) bindings[17]
                , (ImageView) bindings[18], (TextView) bindings[12]
                , (TextView) bindings[11], (TextView) bindings[14]);
        // -1 marks every bit dirty until markAllDirty() at the end of the constructor overwrites
        // it with 4.
        this.pendingFlags = -1L;
        // Once mapBindings has found a tagged view, its tag is cleared. The same is done for the
        // root and each button below.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnPhoto = (ConstraintLayout) bindings[2];
        this.btnPhoto.setTag(null);
        this.btnGallery = (ConstraintLayout) bindings[3];
        this.btnGallery.setTag(null);
        this.btnCamera = (ConstraintLayout) bindings[4];
        this.btnCamera.setTag(null);
        this.btnMyWork = (ConstraintLayout) bindings[5];
        this.btnMyWork.setTag(null);
        this.btnEyeColor = (ConstraintLayout) bindings[6];
        this.btnEyeColor.setTag(null);
        this.btnBackground = (ConstraintLayout) bindings[7];
        this.btnBackground.setTag(null);
        this.btnCartoon = (ConstraintLayout) bindings[8];
        this.btnCartoon.setTag(null);
        this.btnBokeh = (ConstraintLayout) bindings[9];
        this.btnBokeh.setTag(null);
        // Stores this binding on the root under the library's dataBinding key, so it can be
        // retrieved from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must run after every field is assigned, because it touches includedLayout and requests
        // rebinds of both this binding and the include.
        markAllDirty();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step. A setter that runs while this pass is
        // working then leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        HomeActivity.HomeContextHolder value = this.homeHandler;
        ShowHelpListener showHelpListener2 = null;
        // Mask 6 keeps bits 2 and 4, a new handler or the first bind. Example: if only the include
        // reported a change, pendingFlags is 1 and 1 & 6 = 0. The listeners are then left as they
        // are, and only the include's own pending bindings run at the end.
        long dirtyFlags2 = dirtyFlags & 6L;
        PickPhotoListener pickPhotoListener2;
        BackgroundMarketListener backgroundListener2;
        CameraClickListener cameraListener2;
        CartoonMarketListener cartoonListener2;
        BokehMarketListener bokehListener2;
        EyeColorMarketListener eyeColorListener2;
        GalleryClickListener galleryListener2;
        MyWorkClickListener myWorkListener2;
        // A stored listener is reused when it exists and created otherwise. Each one is then
        // pointed at the current holder as clickData. With a null holder every listener variable
        // stays null.
        if (dirtyFlags2 != 0L && value != null) {
            showHelpListener2 = this.showHelpListener;
            if (showHelpListener2 == null) {
                showHelpListener2 = new ShowHelpListener();
                this.showHelpListener = showHelpListener2;
            }
            showHelpListener2.clickData = value;
            pickPhotoListener2 = this.pickPhotoListener;
            if (pickPhotoListener2 == null) {
                pickPhotoListener2 = new PickPhotoListener();
                this.pickPhotoListener = pickPhotoListener2;
            }
            pickPhotoListener2.clickData = value;
            backgroundListener2 = this.backgroundListener;
            if (backgroundListener2 == null) {
                backgroundListener2 = new BackgroundMarketListener();
                this.backgroundListener = backgroundListener2;
            }
            backgroundListener2.clickData = value;
            cameraListener2 = this.cameraListener;
            if (cameraListener2 == null) {
                cameraListener2 = new CameraClickListener();
                this.cameraListener = cameraListener2;
            }
            cameraListener2.clickData = value;
            cartoonListener2 = this.cartoonListener;
            if (cartoonListener2 == null) {
                cartoonListener2 = new CartoonMarketListener();
                this.cartoonListener = cartoonListener2;
            }
            cartoonListener2.clickData = value;
            bokehListener2 = this.bokehListener;
            if (bokehListener2 == null) {
                bokehListener2 = new BokehMarketListener();
                this.bokehListener = bokehListener2;
            }
            bokehListener2.clickData = value;
            eyeColorListener2 = this.eyeColorListener;
            if (eyeColorListener2 == null) {
                eyeColorListener2 = new EyeColorMarketListener();
                this.eyeColorListener = eyeColorListener2;
            }
            eyeColorListener2.clickData = value;
            galleryListener2 = this.galleryListener;
            if (galleryListener2 == null) {
                galleryListener2 = new GalleryClickListener();
                this.galleryListener = galleryListener2;
            }
            galleryListener2.clickData = value;
            myWorkListener2 = this.myWorkListener;
            if (myWorkListener2 == null) {
                myWorkListener2 = new MyWorkClickListener();
                this.myWorkListener = myWorkListener2;
            }
            myWorkListener2.clickData = value;
        } else {
            pickPhotoListener2 = null;
            backgroundListener2 = null;
            cameraListener2 = null;
            cartoonListener2 = null;
            bokehListener2 = null;
            eyeColorListener2 = null;
            galleryListener2 = null;
            myWorkListener2 = null;
        }
        // Runs whenever bit 2 or 4 is set, even with a null holder. In that case every listener
        // passed is null, which clears the click handlers and hands the include a null handler
        // too.
        if (dirtyFlags2 != 0L) {
            this.iconView.setOnClickListener(showHelpListener2);
            this.includedLayout.setHomeHandler(value);
            this.btnPhoto.setOnClickListener(pickPhotoListener2);
            this.btnGallery.setOnClickListener(galleryListener2);
            this.btnCamera.setOnClickListener(cameraListener2);
            this.btnMyWork.setOnClickListener(myWorkListener2);
            this.btnEyeColor.setOnClickListener(eyeColorListener2);
            this.btnBackground.setOnClickListener(backgroundListener2);
            this.btnCartoon.setOnClickListener(cartoonListener2);
            this.btnBokeh.setOnClickListener(bokehListener2);
        }
        // Always runs, whatever the flags, so work pending inside the included help layout is
        // applied in the same pass as this binding.
        this.includedLayout.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included layout, matching the count of 1 given to the super
        // constructor. Any other id is ignored, and returning false requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeIncludedLayout((IncludedBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludedLayout(IncludedBinding IncludedLayout, int fieldId) {
        // Only field id 0 reported by the include counts. It sets bit 1, and returning true lets a
        // rebind be scheduled. Any other id changes nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        return true;
    }

    /**
     * Overwrites the flags with 4 rather than OR-ing them, so bits set earlier are dropped. It
     * also sets the include's own flags to 2 before requesting rebinds of both.
     */
    public void markAllDirty() {
        synchronized (this) {
            this.pendingFlags = 4L;
        }
        // The cast throws ClassCastException if the include is any IncludedBinding type other than
        // LayoutHelpBinding. The include's pendingFlags is written under the include's own lock,
        // not this one.
        LayoutHelpBinding homeResourseIncludedLayout = (LayoutHelpBinding) this.includedLayout;
        synchronized (homeResourseIncludedLayout) {
            homeResourseIncludedLayout.pendingFlags = 2L;
        }
        homeResourseIncludedLayout.requestRebind();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding has dirty bits, or while the included layout still reports
        // pending work.
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHomeHandler(@Nullable HomeActivity.HomeContextHolder HomeHandler) {
        // The holder is stored before the bit is set. Bit 2 alone makes pendingFlags & 6 nonzero,
        // so the next pass rebinds every button listener and the include's handler.
        this.homeHandler = HomeHandler;
        synchronized (this) {
            this.pendingFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * All listeners below read clickData without a null check. executeBindings() attaches a listener to a view
     * only after giving it a non-null handler.
     */
    public static class MyWorkClickListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            // Starts the work screen first. The interstitial is shown only if one exists and has
            // finished loading; a null or unloaded ad simply skips it.
            holder.homeActivity.startActivity(new Intent(holder.context, MyWorkActivity.class));
            HomeActivity activity = holder.homeActivity;
            InterstitialAd interstitialAd = activity.interstitialAd;
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                activity.interstitialAd.show();
            }
        }
    }

    /**
     * Marks the gallery as the image source and clears the photo and camera flags, so exactly one
     * of the three is true after a click.
     */
    public static class GalleryClickListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            HomeActivity activity = holder.homeActivity;
            activity.fromGallery = true;
            activity.fromPhoto = false;
            activity.fromCamera = false;
            // The chooser opens only when checkPermissions returns true; otherwise this click does
            // nothing further.
            if (BitmapStore.checkPermissions(holder.context, holder.activity, true)) {
                DialogUtils.openImageChooser(holder.activity, "Select image");
            }
        }
    }

    /**
     * This listener and the bokeh, cartoon and background listeners follow one pattern and differ
     * only in the listing they open. The web fallback runs only when startActivity throws
     * ActivityNotFoundException for the market URI.
     */
    public static class EyeColorMarketListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            // Opens the store app, or the store web page when no store app is installed
            try {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.eyecolorchanger")));
            } catch (ActivityNotFoundException e) {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.eyecolorchanger")));
            }
        }
    }

    public static class BokehMarketListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            try {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.bokeheffect")));
            } catch (ActivityNotFoundException e) {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.bokeheffect")));
            }
        }
    }

    public static class CartoonMarketListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            try {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.cartooneffect")));
            } catch (ActivityNotFoundException e) {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.cartooneffect")));
            }
        }
    }

    /**
     * Makes the same permission check and chooser call as the gallery path. The three source
     * flags, with only fromCamera set here, are the only thing that differs between the two
     * listeners.
     */
    public static class CameraClickListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            HomeActivity activity = holder.homeActivity;
            activity.fromGallery = false;
            activity.fromPhoto = false;
            activity.fromCamera = true;
            if (BitmapStore.checkPermissions(holder.context, holder.activity, true)) {
                DialogUtils.openImageChooser(holder.activity, "Select image");
            }
        }
    }

    public static class BackgroundMarketListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            try {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.backgroundchanger")));
            } catch (ActivityNotFoundException e) {
                holder.homeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.backgroundchanger")));
            }
        }
    }

    public static class PickPhotoListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.HomeContextHolder holder = this.clickData;
            HomeActivity activity = holder.homeActivity;
            activity.fromGallery = false;
            activity.fromPhoto = true;
            activity.fromCamera = false;
            // Unlike the gallery and camera paths, this one also sets pendingImagePick.
            activity.pendingImagePick = true;
            if (BitmapStore.checkPermissions(holder.context, holder.activity, true)) {
                DialogUtils.openImageChooser(holder.activity, "Select image");
            }
        }
    }

    /**
     * Needs the activity's binding field to be set before any click. It only ever makes the help
     * view visible and never hides it.
     */
    public static class ShowHelpListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            // The help view is reached through the activity's own binding, not
            // through this binding's include.
            this.clickData.homeActivity.binding.includedLayout.helpView.setVisibility(View.VISIBLE);
        }
    }
}
