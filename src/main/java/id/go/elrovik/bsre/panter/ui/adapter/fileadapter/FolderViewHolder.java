/*
 * Holds one folder row: the constructor binds its views through ButterKnife, and bind shows the
 * folder's name and forwards row clicks and long clicks, with the item, to the adapter's
 * listeners. Each bind on a recycled row replaces the previous listeners.
 */
package id.go.elrovik.bsre.panter.ui.adapter.fileadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.util.ComponentUtils;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgIconFolder)
    ImageView imgIconFolder;

    @BindView(R.id.txtFolderName)
    TextView txtFolderName;

    @BindView(R.id.txtFolderTotalItem)
    TextView txtFolderTotalItem;

    public FolderViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(
            FileItem folderItem,
            final FileAdapter.OnItemClickListener onItemClickListener,
            final FileAdapter.OnItemLongClickListener onItemLongClickListener) {

        ComponentUtils.setTextIfExist(txtFolderName, folderItem.getFileName());

        itemView.setOnClickListener(view -> onItemClickListener.onItemClick(folderItem));

        // Returning true consumes the long press, so a click is not delivered as well.
        itemView.setOnLongClickListener(view -> {
            onItemLongClickListener.onItemLongClick(view, folderItem);
            return true;
        });
    }
}
