/*
 * Abstract holder for a list item's two image views. A subclass constructor passes them in
 * together with the localFieldCount that ViewDataBinding needs.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView itemBlend;
    @NonNull
    public final ImageView itemSelection;

    public ItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView itemBlend, ImageView itemSelection) {
        super(bindingComponent, root, localFieldCount);
        this.itemBlend = itemBlend;
        this.itemSelection = itemSelection;
    }
}
