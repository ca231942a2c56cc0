/*
 * Data-binding base for one item of the saved-work list, giving list code typed access to the
 * item's image view without a view lookup.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a My Work list item binding. It only holds the thumbnail view the subclass passes in.
 */
public abstract class MyworkAdapterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivImage;

    /**
     * The root, binding component and observed-field count go to ViewDataBinding unchanged.
     */
    public MyworkAdapterBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivImage) {
        super(bindingComponent, root, localFieldCount);
        this.ivImage = ivImage;
    }
}
