/*
 * Wires the help layout's three tappable views to handlers that act on the home screen.
 * setHomeHandler stores the holder, sets bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock. If either bit was set, it points the cached listener objects at
 * the holder and attaches them. The listeners are created once and reused, so a later handler
 * change only swaps their clickData.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircolorchanger.R;
import com.zalmera.haircoloring.view.HomeActivity;

/**
 * Binding for the included help layout. pendingFlags bits: 1 means homeHandler was set, 2 means
 * everything must be bound once. Slots: 0 the root, 1 helpView, 2 btnOptions, 3 btnFeedback (all
 * tagged), 4 optionsPanel (by id).
 */
public class LayoutHelpBinding extends IncludedBinding {
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public CloseHelpListener closeHelpListener;
    @Nullable
    public OpenOptionsListener openOptionsListener;
    @Nullable
    public FeedbackListener feedbackListener;
    public long pendingFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only optionsPanel is found by id. The other views are found by their binding tags, which
        // the constructor clears once the views are held.
        sViewsWithIds.put(R.id.optionsPanel, 4);
    }

    public LayoutHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutHelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (TextView) bindings[2],
                (ConstraintLayout) bindings[4], (TextView) bindings[3]);
        this.pendingFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpView.setTag(null);
        this.btnOptions.setTag(null);
        this.btnFeedback.setTag(null);
        // Storing the binding under the dataBinding id lets the root view be mapped back to this
        // binding later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            this.pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock. A setHomeHandler call that
            // lands during the pass sets a fresh bit and gets a pass of its own.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        HomeActivity.HomeContextHolder value = this.homeHandler;
        CloseHelpListener closeHelpListener2 = null;
        OpenOptionsListener openOptionsListener2 = null;
        FeedbackListener feedbackListener2 = null;
        // Mask 3 covers both bits: the first pass (2) and a new handler (1). With a null holder
        // the listener locals stay null.
        if ((dirtyFlags & 3L) != 0L && value != null) {
            if (this.closeHelpListener == null) {
                this.closeHelpListener = new CloseHelpListener();
            }
            closeHelpListener2 = this.closeHelpListener;
            // The same listener object is reused on every pass; only the holder it points at
            // changes.
            closeHelpListener2.clickData = value;
            if (this.openOptionsListener == null) {
                this.openOptionsListener = new OpenOptionsListener();
            }
            openOptionsListener2 = this.openOptionsListener;
            openOptionsListener2.clickData = value;
            if (this.feedbackListener == null) {
                this.feedbackListener = new FeedbackListener();
            }
            feedbackListener2 = this.feedbackListener;
            feedbackListener2.clickData = value;
        }
        // This also runs when the holder is null, and then the views get null listeners and taps
        // do nothing. That is the state after the first pass if no handler has been set yet.
        if ((dirtyFlags & 3L) != 0L) {
            this.helpView.setOnClickListener(closeHelpListener2);
            this.btnOptions.setOnClickListener(openOptionsListener2);
            this.btnFeedback.setOnClickListener(feedbackListener2);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never cause a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    /** Public so that the containing home binding can ask for a pass. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public void setHomeHandler(@Nullable HomeActivity.HomeContextHolder HomeHandler) {
        this.homeHandler = HomeHandler;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }
        // Property-change callbacks registered on this binding are told about the change before
        // the pass is scheduled.
        notifyPropertyChanged(3);
        requestRebind();
    }

    /** A tap on the help view closes it. */
    public static class CloseHelpListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            // clickData is always set here, because listeners are attached only after a non-null
            // holder is assigned. homeActivity, its binding and includedLayout must all be set by
            // the time of the tap.
            this.clickData.homeActivity.binding.includedLayout.helpView.setVisibility(View.GONE);
        }
    }

    /** Shows the options panel; back closes it. */
    public static class OpenOptionsListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            // Only shows the panel; nothing in this listener hides it again.
            this.clickData.homeActivity.binding.includedLayout.optionsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the home activity to HomeActivity.sendFeedbackEmail when the feedback button is
     * tapped.
     */
    public static class FeedbackListener implements View.OnClickListener {
        public HomeActivity.HomeContextHolder clickData;

        @Override
        public void onClick(View view) {
            HomeActivity.sendFeedbackEmail(this.clickData.homeActivity);
        }
    }
}
