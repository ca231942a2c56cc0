// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime
// is not served): maps a layout's tagged views into slots, runs a binding's pending bindings on the
// main thread, and rebinds when an observed field changes.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final Observable[] mObserved;
    private final Observable.OnPropertyChangedCallback[] mCallbacks;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;

    /**
     * bindingComponent is dropped here, while the library keeps it for the binding adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mObserved = new Observable[localFieldCount];
        mCallbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        // A binding included in another runs its own bindings here, while the library hands
        // executePendingBindings on to the containing binding.
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules the pending bindings for the main thread; an included binding asks its container. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This always posts through a main-thread Handler. The library uses a Choreographer frame
        // callback where the platform has one, and skips the rebind while its lifecycle owner is
        // not started.
        UI_HANDLER.post(mRebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Observes the given field; a change that onFieldChange accepts requests a rebind. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mObserved[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mCallbacks[localFieldId]);
        }
        mObserved[localFieldId] = observable;
        if (observable != null) {
            // This callback holds the binding strongly, while the library's listener reaches the
            // binding through a weak reference, so there an observable that outlives the binding
            // does not keep it alive.
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            mCallbacks[localFieldId] = callback;
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    /**
     * Collects the views of a layout into numBindings slots: the root by its "layout/..._N" tag, bound
     * views by their "binding_N" tags, views with ids by viewsWithIds, and included layouts (tagged
     * "layout/name_0") as their own bindings at the slots that includes gives.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        if (!isRoot && tag != null && tag.startsWith("layout/") && tag.endsWith("_0") && includes != null) {
            String name = tag.substring("layout/".length(), tag.length() - 2);
            for (int row = 0; row < includes.layouts.length; row++) {
                String[] names = includes.layouts[row];
                for (int i = 0; names != null && i < names.length; i++) {
                    if (names[i].equals(name)) {
                        bindings[includes.indexes[row][i]] =
                                DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[row][i]);
                        return;
                    }
                }
            }
        }
        boolean bound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int index = parseIndex(tag, tag.lastIndexOf('_') + 1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
            bound = index >= 0;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
            bound = index >= 0;
        }
        if (!bound && view.getId() != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /** Per bound view: the names, slot indexes and layout ids of the layouts included under it. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
