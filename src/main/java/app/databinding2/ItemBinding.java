/*
 * Binds a list item made of a root ConstraintLayout and two ImageViews, itemSelection and
 * itemBlend. The constructor locates these by id and passes them to ItemBindingBase. pendingFlags
 * only tracks whether the single empty bind has run yet.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircolorchanger.R;

/**
 * This binding has no variables or observed fields. localFieldCount is 0, so onFieldChange() has
 * nothing to route and executeBindings() only clears the flags.
 */
public class ItemBinding extends ItemBindingBase {
    /**
     * Both image views are found by id, at slots 1 and 2. Slot 0 is the root, so mapBindings is
     * asked for 3 slots with no includes.
     */
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout root;
    public long pendingFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemSelection, 1);
        sViewsWithIds.put(R.id.itemBlend, 2);
    }

    public ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are looked up once and handed on by their index in the layout
    private ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because ItemBindingBase takes itemBlend before itemSelection. Swapping
        // the two would put each view in the other's field without any error.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.pendingFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Bit 1 replaces the -1 set above, and requestRebind() then schedules the one pass that
        // clears it.
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
