/*
 * Shows a row of texture thumbnails. On tap, it decodes the matching full-size drawable, scales it
 * by BitmapStore.fitSize against BitmapStore.currentBitmap, blends it over a copy of that bitmap
 * with BlendTask using blendMode, and hands the result to the subclass through onBlendResult. The
 * constructor picks one of two parallel thumbnail/image array pairs from the static useBlendThumbs
 * flag, so the flag must be set before construction. selectedPosition is shared between the tap
 * handler and binding: a tap records it, then every row is rebound so only that row shows its
 * selection view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.blend.BlendTask;
import app.databinding2.ItemBindingBase;

import app.common.BitmapStore;

import com.zalmera.haircolorchanger.R;

/**
 * Lists blend or gradient thumbnails; tapping one blends its full image over BitmapStore.currentBitmap
 * and passes the result to onBlendResult.
 */
public abstract class BlendAdapter extends RecyclerView.Adapter {
    // When set, the blend/bokeh textures are listed instead of the gradients.
    public static boolean useBlendThumbs;
    /**
     * Starts at 0, so the first thumbnail shows as selected before any tap.
     */
    public int selectedPosition = 0;
    /**
     * Passed unchanged to BlendTask.blend on every tap; changing it affects only the next tap, not
     * results already delivered.
     */
    public int blendMode = 44;
    /**
     * Each thumbnail array is index-aligned with its image array: thumbs[i] is drawn in the list
     * and images[i] is decoded when row i is tapped. Both blend arrays hold 38 entries and both
     * gradient arrays hold 24.
     */
    public int[] blendThumbs;
    public int[] blendImages;
    public int[] gradientThumbs;
    public int[] gradientImages;
    public Context context;
    /**
     * These alias one pair above, chosen in the constructor. getItemCount reads thumbs and the tap
     * reads images at the same index, so the two must keep equal length.
     */
    public int[] thumbs;
    public int[] images;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BlendViewHolder) holder).binding.itemBlend.setImageResource(thumbs[position]);
        ((BlendViewHolder) holder).itemView.setOnClickListener(view -> {
            // position is the value captured when this row was bound; every tap ends in
            // notifyDataSetChanged, so rows are rebound and their listeners get fresh positions.
            selectedPosition = position;
            // The full-size resource is decoded anew on each tap; nothing here keeps it between
            // taps.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), images[position]);
            // BitmapStore.currentBitmap must be non-null here, or the tap throws.
            int[] fitSize = BitmapStore.fitSize(BitmapStore.currentBitmap.getWidth(), BitmapStore.currentBitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight());
            // fitSize[0] and fitSize[1] become the width and height of the scaled texture; the
            // base bitmap keeps its own size.
            Bitmap blendBitmaps = blendBitmaps(BitmapStore.currentBitmap, Bitmap.createScaledBitmap(bitmap, fitSize[0], fitSize[1], true));
            onBlendResult(blendBitmaps);
            // Rebinds all rows so the selection view moves from the old selectedPosition to the
            // new one.
            notifyDataSetChanged();
        });
        ((BlendViewHolder) holder).setIsRecyclable(false);
        // Both branches set visibility, so a rebound holder never keeps the indicator state from
        // an earlier bind.
        if (selectedPosition == position) {
            ((BlendViewHolder) holder).binding.itemSelection.setVisibility(View.VISIBLE);
        } else {
            ((BlendViewHolder) holder).binding.itemSelection.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through data binding without attaching to parent; RecyclerView attaches the
        // item view itself.
        ItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.adapter_blend, parent, false);
        return new BlendViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Returns 0 if a subclass clears thumbs; the constructor always assigns one of the two
        // arrays.
        return thumbs != null? thumbs.length : 0;
    }

    public class BlendViewHolder extends RecyclerView.ViewHolder {
        public ItemBindingBase binding;

        public BlendViewHolder( ItemBindingBase itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }

    public BlendAdapter(Context context) {
        this.blendThumbs = new int[]{R.drawable.blend_1t, R.drawable.blend_2t, R.drawable.blend_3t, R.drawable.blend_4t, R.drawable.blend_7t, R.drawable.blend_9t, R.drawable.blend_11t, R.drawable.blend_13t, R.drawable.blend_15t, R.drawable.blend_21t, R.drawable.blend_23t, R.drawable.blend_26t, R.drawable.blend_28t, R.drawable.blend_29t, R.drawable.blend_30t, R.drawable.blend_31t, R.drawable.blend_32t, R.drawable.blend_34t, R.drawable.blend_35t, R.drawable.blend_37t, R.drawable.blend_38t, R.drawable.blend_39t, R.drawable.bokeh_2t, R.drawable.bokeh_3t, R.drawable.bokeh_4t, R.drawable.bokeh_5t, R.drawable.bokeh_6t, R.drawable.bokeh_7t, R.drawable.bokeh_8t, R.drawable.bokeh_9t, R.drawable.bokeh_11t, R.drawable.bokeh_12t, R.drawable.bokeh_13t, R.drawable.bokeh_16t, R.drawable.bokeh_18t, R.drawable.bokeh_19t, R.drawable.bokeh_20t, R.drawable.bokeh_21t};
        this.blendImages = new int[]{R.drawable.blend_1, R.drawable.blend_2, R.drawable.blend_3, R.drawable.blend_4, R.drawable.blend_7, R.drawable.blend_9, R.drawable.blend_11, R.drawable.blend_13, R.drawable.blend_15, R.drawable.blend_21, R.drawable.blend_23, R.drawable.blend_26, R.drawable.blend_28, R.drawable.blend_29, R.drawable.blend_30, R.drawable.blend_31, R.drawable.blend_32, R.drawable.blend_34, R.drawable.blend_35, R.drawable.blend_37, R.drawable.blend_38, R.drawable.blend_39, R.drawable.bokeh_2, R.drawable.bokeh_3, R.drawable.bokeh_4, R.drawable.bokeh_5, R.drawable.bokeh_6, R.drawable.bokeh_7, R.drawable.bokeh_8, R.drawable.bokeh_9, R.drawable.bokeh_11, R.drawable.bokeh_12, R.drawable.bokeh_13, R.drawable.bokeh_16, R.drawable.bokeh_18, R.drawable.bokeh_19, R.drawable.bokeh_20, R.drawable.bokeh_21};
        this.gradientThumbs = new int[]{R.drawable.gradient_1t, R.drawable.gradient_2t, R.drawable.gradient_3t, R.drawable.gradient_4t, R.drawable.gradient_5t, R.drawable.gradient_6t, R.drawable.gradient_7t, R.drawable.gradient_8t, R.drawable.gradient_9t, R.drawable.gradient_10t, R.drawable.gradient_11t, R.drawable.gradient_12t, R.drawable.gradient_13t, R.drawable.gradient_14t, R.drawable.gradient_15t, R.drawable.gradient_16t, R.drawable.gradient_17t, R.drawable.gradient_18t, R.drawable.gradient_19t, R.drawable.gradient_20t, R.drawable.gradient_21t, R.drawable.gradient_22t, R.drawable.gradient_23t, R.drawable.gradient_24t};
        this.gradientImages = new int[]{R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4, R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8, R.drawable.gradient_9, R.drawable.gradient_10, R.drawable.gradient_11, R.drawable.gradient_12, R.drawable.gradient_13, R.drawable.gradient_14, R.drawable.gradient_15, R.drawable.gradient_16, R.drawable.gradient_17, R.drawable.gradient_18, R.drawable.gradient_19, R.drawable.gradient_20, R.drawable.gradient_21, R.drawable.gradient_22, R.drawable.gradient_23, R.drawable.gradient_24};
        this.context = context;
        // useBlendThumbs is read only here, so changing it later does not switch the lists of an
        // adapter already built.
        if (useBlendThumbs) {
            thumbs = this.blendThumbs;
            images = this.blendImages;
        } else {
            thumbs = this.gradientThumbs;
            images = this.gradientImages;
        }
    }

    public final Bitmap blendBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        // The blend works on a mutable ARGB_8888 copy, so anything it writes lands in the copy,
        // not in BitmapStore.currentBitmap.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // blendMode is read at call time, so the value set before a tap is the one used.
        return BlendTask.blend(bitmap, bitmap2, blendMode);
    }

    /**
     * Called from the tap handler with the blended copy; the adapter keeps no reference to the
     * bitmap it passes.
     */
    public abstract void onBlendResult(Bitmap bitmap);
}
