/*
 * Lists StorageItem entries in a RecyclerView, each row showing a storage name and a path. A tap
 * on a row goes to the click listener passed to the constructor. A long press goes to the
 * long-click listener, but only when one is present. replaceData swaps the whole list and redraws
 * every row.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.entity.StorageItem;

import java.util.ArrayList;
import java.util.List;

public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.ViewHolder> {
    private static final String TAG = "StorageAdapter";

    private Context context;
    private List<StorageItem> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The click listener must be non-null, because bind sets it on every row without a check and
     * any tap would then throw.
     */
    public StorageAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        data = new ArrayList<>();
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_storage, parent, false);
        ButterKnife.bind(this, v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position), onItemClickListener, onItemLongClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores the given list by reference and marks all rows changed, so the row count follows
     * data.size() from then on.
     */
    public void replaceData(List<StorageItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(StorageItem item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(StorageItem item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtStorageSource)
        TextView txtStorageSource;
        @BindView(R.id.txtStoragePath)
        TextView txtStoragePath;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(StorageItem item, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            txtStorageSource.setText(item.getStorageName());
            txtStoragePath.setText(item.getStoragePath());
            // Each bind replaces the previous click handler, so a recycled row reports its current
            // item.
            itemView.setOnClickListener(view -> {
                onItemClickListener.onItemClick(item);
            });
            // The long-click handler is only installed when a listener exists; returning true
            // consumes the press, so the plain click does not fire as well.
            if (onItemLongClickListener != null) {
                itemView.setOnLongClickListener(view -> {
                    onItemLongClickListener.onItemLongClick(item);
                    return true;
                });
            }
        }
    }
}
