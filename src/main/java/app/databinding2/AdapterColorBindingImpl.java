/*
 * Looks up the colour item's views once by id and hands them to the base binding. dirtyFlags
 * starts at 1, so the first scheduled pass has work to do. executeBindings resets the flag to 0,
 * and hasPendingBindings reports whether it is non-zero.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircolorchanger.R;

/**
 * The colour list item has no variables, so binding only clears the flags.
 */
public class AdapterColorBindingImpl extends AdapterColorBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array mapBindings fills. The constructor casts slot 1 to
        // selectionIndicator, 2 to thumb and 3 to chooseIcon.
        sViewsWithIds.put(R.id.selectionIndicator, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        sViewsWithIds.put(R.id.chooseIcon, 3);
    }

    public AdapterColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root in slot 0 plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AdapterColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // The flag is set before requestRebind so that the scheduled pass sees pending work.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever calls for a rebind.
        return false;
    }
}
