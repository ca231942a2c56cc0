/*
 * Binds saved work items to a RecyclerView, where each row shows a thumbnail at its own aspect
 * ratio. A tap on a row opens the share and delete sheet through a listener that holds this
 * adapter and the row position. The items list is set from outside, and a null list counts as
 * empty.
 */
package app.mywork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.databinding.MyworkAdapterBinding;

import com.zalmera.haircolorchanger.R;

import java.util.ArrayList;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.WorkViewHolder> {
    public Context context;
    /**
     * The items list stays null until a caller assigns it, and getItemCount covers that case.
     */
    public ArrayList<WorkItem> items;

    public MyWorkAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public MyWorkAdapter.WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The view is inflated with data binding and not attached to the parent, because
        // RecyclerView attaches it itself.
        MyworkAdapterBinding binding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.mywork_adapter, parent, false);
        return new WorkViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyWorkAdapter.WorkViewHolder holder, final int position) {
        holder.binding.ivImage.setImageBitmap(items.get(position).thumbnail);
        // Keep the image view at the thumbnail's aspect ratio
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.ivImage.getLayoutParams();
        // The ratio is written as "width:height", so a 300x400 thumbnail gives "300:400".
        params.dimensionRatio = items.get(position).thumbnail.getWidth() + ":" + items.get(position).thumbnail.getHeight();
        holder.binding.ivImage.setLayoutParams(params);
        // Holders are not recycled, so each bound row keeps its own views and click listener.
        holder.setIsRecyclable(false);
        // The listener keeps the position from bind time, and the share, delete and confirm
        // listeners all index items with it.
        holder.itemView.setOnClickListener(new WorkItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // With no list assigned, the adapter reports zero rows and binds nothing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * This is an inner class, so each holder keeps a reference to its adapter.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder {
        public MyworkAdapterBinding binding;

        public WorkViewHolder(@NonNull MyworkAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
