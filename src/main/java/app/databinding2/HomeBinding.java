/*
 * Declares the typed view fields and handler slot of the home screen's binding. Its constructor
 * receives already-resolved views from a concrete subclass and stores them. An included layout's
 * binding is linked back as a contained binding, and setting the HomeContextHolder is left
 * abstract for the subclass to implement.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalmera.haircoloring.view.HomeActivity;

public abstract class HomeBinding extends ViewDataBinding {

    public final TextView actionText;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    /**
     * May be null when the layout has no include, which is why linking it is guarded below.
     */
    public final IncludedBinding includedLayout;
    public final ImageView iconFiveView;
    public final ImageView iconFourView;
    public final ImageView iconThreeView;
    public final ImageView iconTwoView;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Holds the last controller passed in; it is not final, because it is set after construction
     * through setHomeHandler.
     */
    public HomeActivity.HomeContextHolder homeHandler;

    /**
     * The parameter order is a contract with the subclass, which must pass each view in this exact
     * position.
     */
    public HomeBinding(Object bindingComponent, View view, int fieldCount, ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout, ImageView iconView, IncludedBinding includedLayout, ImageView iconTwoView, ImageView iconThreeView, ImageView iconFourView, ImageView iconFiveView, TextView titleText, TextView subtitleText, TextView actionText) {
        super(bindingComponent, view, fieldCount);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.includedLayout = includedLayout;
        // Link the included layout's binding back to this containing binding
        if (includedLayout != null) {
            setContainedBinding(includedLayout);
        }
        this.iconTwoView = iconTwoView;
        this.iconThreeView = iconThreeView;
        this.iconFourView = iconFourView;
        this.iconFiveView = iconFiveView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    /**
     * Implementations are expected to store the handler and request a rebind, the way
     * setColorHandler does for the hair-colour screen.
     */
    public abstract void setHomeHandler(HomeActivity.HomeContextHolder homeContextHolder);
}
