/*
 * Builds the My Work screen binding from its layout. It maps the list and the banner by id, passes
 * them to MyWorkBinding and keeps the root layout itself. The flags start at 2, and setPresenter
 * ors in 1; both paths call requestRebind. executeBindings only zeroes the flags, so the presenter
 * is stored but no view is bound to it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.main.databinding.MyWorkBinding;
import com.google.android.gms.ads.AdView;
import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.mywork.MyWorkActivity;

/**
 * Binding for the My Work screen. The presenter binds no view, so a pass only clears the flags:
 * bit 1 means the presenter was set, bit 2 the first pass.
 */
public class MyworkActivityBindingImpl extends MyWorkBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    public long pendingFlags;

    static {
        // Slot 1 becomes the RecyclerView and slot 2 the AdView; slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.adView, 2);
    }

    public MyworkActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are looked up once and handed on by their index in the layout
    private MyworkActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the banner before the list, the reverse of the slot order.
        super(bindingComponent, root, 0, (AdView) bindings[2], (RecyclerView) bindings[1]);
        this.pendingFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root was matched by its binding tag, which is cleared once the root is held in a
        // field.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view under the dataBinding id.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.pendingFlags = 2L;
        }
        // Schedules the first pass. hasPendingBindings stays true until that pass runs.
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
        return false;
    }

    @Override
    public void setPresenter(@Nullable MyWorkActivity.Presenter presenter) {
        // The field is set before the flag, so the pass that follows already sees the new
        // presenter.
        this.presenter = presenter;
        synchronized (this) {
            // Or-ing in the bit keeps bit 2 if the first pass has not run yet.
            this.pendingFlags |= 1L;
        }
        requestRebind();
    }
}
