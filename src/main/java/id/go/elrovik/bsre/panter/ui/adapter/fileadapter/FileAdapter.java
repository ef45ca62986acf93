/*
 * Feeds a RecyclerView with file items, showing folders and PDF files with separate row layouts
 * and tinting rows that are in a selection list. Three lists are kept: the full data set, the
 * filtered subset actually shown, and the selected items; positions always index into the filtered
 * list. replaceData resets both the full and the shown list, getFilter narrows the shown list by
 * name, and the select methods change only the selection, with each change followed by a full
 * redraw. Row clicks and long clicks go to listeners that are passed down to the view holders at
 * bind time.
 */
package id.go.elrovik.bsre.panter.ui.adapter.fileadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.entity.PdfFileItem;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter implements Filterable {

    private static final String TAG = "FileAdapter";

    private Context context;
    /**
     * data is the full set that filtering and selectAll read from; selected holds the items to
     * highlight and is matched through contains, so it relies on FileItem equality.
     */
    private List<FileItem> data, selected;

    /**
     * The list actually displayed; getItemViewType, onBindViewHolder and getItemCount all index
     * into it, so it must stay in step with what the RecyclerView was last told.
     */
    private List<FileItem> dataFiltered;

    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    public FileAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        this.selected = new ArrayList<>();
        this.dataFiltered = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps each file type to a view type, FOLDER to 0 and PDF to 1, which onCreateViewHolder
        // uses to pick a layout. Any other type gets the base adapter's value, which is 0, so it
        // is laid out as a folder row.
        FileItem fileItem = dataFiltered.get(position);
        FileType fileType = fileItem.getFileType();

        switch (fileType) {
            case FOLDER:
                return 0;
            case PDF:
                return 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_folder, parent, false);
                return new FolderViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_pdf_file, parent, false);
                return new FileViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        FileItem fileItem = dataFiltered.get(position);


        // Both branches set the background because holders are recycled; without the reset, a
        // reused row would keep the highlight of the item it showed before.
        if (selected.contains(fileItem)) {
            highlightView(holder);
        } else {
            unhighlightView(holder);
        }

        // PDF items go to the file holder after toPdfFile; every other item is cast to the folder
        // holder, which matches view type 0 from getItemViewType.
        if (fileItem instanceof PdfFileItem) {
            ((FileViewHolder) holder).bind(
                    fileItem.toPdfFile(),
                    onItemClickListener,
                    onItemLongClickListener);
        } else {
            ((FolderViewHolder) holder).bind(fileItem, onItemClickListener, onItemLongClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return dataFiltered.size();
    }

    /**
     * The given list becomes both the full and the shown list, so any active filter is dropped;
     * the adapter keeps the caller's list rather than a copy.
     */
    public void replaceData(List<FileItem> data) {
        this.data = data;
        dataFiltered = data;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so later clearSelected or selectAll calls change that same
     * list.
     */
    public void setSelectedData(List<FileItem> selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills the selection from the full data set, not just the shown one, so items hidden by a
     * filter are selected too.
     */
    public void selectAll() {
        selected.clear();
        selected.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<FileItem> getSelected() {
        return selected;
    }

    private void highlightView(RecyclerView.ViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.listItemSelectedState));
    }

    private void unhighlightView(RecyclerView.ViewHolder holder) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint shows the full list again. Otherwise only PDF items whose
                // name contains the constraint, ignoring case, are kept, and folders never match.
                // For example, "rep" keeps "Report.pdf".
                // This runs on a worker thread, so the shown list is swapped only in publishResults.
                String charString = constraint.toString();
                List<FileItem> result;
                if (charString.isEmpty()) {
                    result = data;
                } else {
                    ArrayList<FileItem> filteredList = new ArrayList<>();
                    for (FileItem fi : data) {
                        if (fi instanceof PdfFileItem) {
                            if (fi.getFileName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(fi);
                            }
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null result becomes an empty list so getItemCount never sees null. The
                // unchecked cast relies on performFiltering always putting a List of FileItem into
                // values.
                dataFiltered = (results.values == null) ? new ArrayList<>() : (List<FileItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(FileItem fileItem);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, FileItem fileItem);
    }
}
