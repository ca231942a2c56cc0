/*
 * Builds a My Work list item binding. ivImage comes from slot 1 and goes to MyworkAdapterBinding,
 * and the root ConstraintLayout is kept from slot 0. The flag starts at 1 and requestRebind
 * schedules one pass, which only zeroes it. hasPendingBindings is true until that pass runs.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ui.databinding.MyworkAdapterBinding;
import com.zalmera.haircolorchanger.R;

/**
 * Binding for a My Work list item. It has no variables, so executeBindings() only clears the flags.
 */
public class MyworkAdapterBindingImpl extends MyworkAdapterBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    public long pendingFlags;

    static {
        // 1 is the slot the constructor casts to the item's ImageView.
        sViewsWithIds.put(R.id.ivImage, 1);
    }

    public MyworkAdapterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and ivImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // The views are looked up once and handed on by their index in the layout
    private MyworkAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.pendingFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag the root was matched by, now that the root is held in a field.
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the dataBinding id so it can be found from the
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }
}
