/*
 * Abstract base for the My Work screen binding. It holds the banner and the list, which the
 * generated subclass sets once, and the presenter variable that setPresenter fills in.
 */
package app.editor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zalmera.haircoloring.mywork.MyWorkActivity;

/**
 * Base for the My Work screen binding. It holds the list and the banner handed over by the
 * subclass and the presenter variable.
 */
public abstract class MyWorkBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Null until setPresenter is called. The shown subclass stores the presenter without binding
     * any view to it.
     */
    @Nullable
    public MyWorkActivity.Presenter presenter;

    public MyWorkBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
    }

    public abstract void setPresenter(@Nullable MyWorkActivity.Presenter presenter);
}
