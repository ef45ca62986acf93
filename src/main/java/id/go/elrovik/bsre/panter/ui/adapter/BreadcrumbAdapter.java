/*
 * Feeds a RecyclerView with a list of FileItem entries shown as path segments, each row showing
 * the item's file name and reporting a tap to the listener given at construction. The list starts
 * empty and is swapped whole by replaceData, which asks the view to redraw every row.
 * onBindViewHolder passes each row its item together with the shared listener.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.entity.FileItem;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbAdapter extends RecyclerView.Adapter<BreadcrumbAdapter.ViewHolder> {
    private static final String TAG = "BreadcrumbAdapter";

    private Context context;
    private List<FileItem> data;
    private OnItemClickListener onItemClickListener;

    public BreadcrumbAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        data = new ArrayList<>();
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_breadcrumb, parent, false);
        ButterKnife.bind(this, v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list only show
     * after another notify call; an empty list simply yields zero rows.
     */
    public void replaceData(List<FileItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtNamePath)
        TextView txtNamePath;
        @BindView(R.id.imgArrow)
        ImageView imgArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click handler captures this model, so rebinding a recycled holder replaces the
         * handler with one for the new item.
         */
        public void bind(FileItem model, OnItemClickListener clickListener) {
            txtNamePath.setText(model.getFileName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(model);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(FileItem item);
    }
}
