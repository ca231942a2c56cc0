/*
 * Abstract binding that keeps the colour list item's three image views, which the generated
 * subclass looks up and passes in.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a colour list item binding: the swatch, the picker icon of the first entry and the
 * selection ring.
 */
public abstract class AdapterColorBinding extends ViewDataBinding {
    public final ImageView chooseIcon;
    public final ImageView selectionIndicator;
    public final ImageView thumb;

    public AdapterColorBinding(Object bindingComponent, View root, int localFieldCount, ImageView chooseIcon,
            ImageView selectionIndicator, ImageView thumb) {
        // The subclass passes 0 for localFieldCount, since the item observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.chooseIcon = chooseIcon;
        this.selectionIndicator = selectionIndicator;
        this.thumb = thumb;
    }
}
