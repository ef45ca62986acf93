/*
 * Shows a list of tag strings, each row with the tag text and a delete icon. The delete-icon
 * listener and the row listener are set separately after construction. Both are read at bind time,
 * so they only take effect on rows bound after they are set. replaceData swaps in a new list and
 * redraws every row.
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

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    private static final String TAG = "TagsAdapter";

    private Context context;
    private List<String> data;
    private OnDeleteItemClickListener onDeleteItemClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * The list starts empty, so the view shows no rows until replaceData is called.
     */
    public TagsAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener onDeleteItemClickListener) {
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_tag, parent, false);
        ButterKnife.bind(this, v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is passed down so that listeners receive the index the row had when it was
        // bound; for example, the third tag reports position 2.
        holder.bind(data.get(position), onDeleteItemClickListener, onItemClickListener, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the caller's list by reference; duplicate tags are allowed and appear as separate
     * rows.
     */
    public void replaceData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtContentTag)
        TextView txtContentTag;
        @BindView(R.id.imgDeleteTag)
        ImageView imgDeleteTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String tag, OnDeleteItemClickListener deleteItemClickListener, OnItemClickListener itemClickListener, int position) {
            txtContentTag.setText(tag);
            // Each handler is set only when its listener is non-null; with no delete listener,
            // this method gives the icon no handler.
            if (deleteItemClickListener != null) {
                imgDeleteTag.setOnClickListener(view -> deleteItemClickListener.onItemClick(tag, position));
            }

            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(tag, position));
            }
        }
    }

    public interface OnDeleteItemClickListener {
        void onItemClick(String tag, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(String tag, int position);
    }
}
