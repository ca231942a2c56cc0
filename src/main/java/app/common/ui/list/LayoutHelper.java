/*
 * Gives a RecyclerView a linear layout manager built from an orientation and a reverse flag.
 */
package app.common.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a list its layout manager.
 */
public final class LayoutHelper {

    /** A linear layout manager in the given orientation (0 horizontal, 1 vertical). */
    public static void setLayoutManager(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        // The manager takes the list's own context. reverseLayout true lays the items out from the
        // end.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout));
    }

    private LayoutHelper() {
    }
}
