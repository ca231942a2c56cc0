/*
 * Abstract binding for the home screen's included help layout. It holds the four views the
 * subclass looks up and the homeHandler variable. Setting the handler through setHomeHandler is
 * what lets the subclass wire the click listeners to the home screen.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircoloring.view.HomeActivity;

/**
 * Base for the home screen's included help layout: the help view, the options panel and their
 * buttons.
 */
public abstract class IncludedBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout helpView;
    @NonNull
    public final TextView btnOptions;
    @NonNull
    public final ConstraintLayout optionsPanel;
    @NonNull
    public final TextView btnFeedback;
    /**
     * Not final. setHomeHandler fills it in after construction, and the click listeners reach the
     * home screen through it.
     */
    public HomeActivity.HomeContextHolder homeHandler;

    public IncludedBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout helpView, TextView btnOptions, ConstraintLayout optionsPanel, TextView btnFeedback) {
        super(bindingComponent, root, localFieldCount);
        this.helpView = helpView;
        this.btnOptions = btnOptions;
        this.optionsPanel = optionsPanel;
        this.btnFeedback = btnFeedback;
    }

    public abstract void setHomeHandler(HomeActivity.HomeContextHolder homeContextHolder);
}
