/*
 * Holds one PDF row: ButterKnife binds the row's views when the holder is built, and bind fills in
 * the name, author, tags and last-modified date from a PdfFileItem. It also routes clicks and long
 * clicks on the whole row, with the item, to the adapter's listeners. Binding runs again each time
 * the row is recycled, so every call replaces the previous item's listeners.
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
import id.go.elrovik.bsre.panter.entity.PdfFileItem;
import id.go.elrovik.bsre.panter.util.ComponentUtils;
import id.go.elrovik.bsre.panter.util.DateUtils;

public class FileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgIconPDF)
    ImageView imgIconPDF;

    @BindView(R.id.txtPDFItemName)
    TextView txtPDFItemName;

    @BindView(R.id.txtPDFItemCreatedBy)
    TextView txtPDFItemCreatedBy;

    @BindView(R.id.txtPDFItemDateModified)
    TextView txtPDFItemDateModified;

    @BindView(R.id.txtPDFItemSigned)
    TextView txtPDFItemSigned;

    @BindView(R.id.txtPDFItemTags)
    TextView txtPDFItemTags;

    public FileViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bind(
            PdfFileItem pdfFileItem,
            final FileAdapter.OnItemClickListener onItemClickListener,
            final FileAdapter.OnItemLongClickListener onItemLongClickListener) {

        ComponentUtils.setTextIfExist(txtPDFItemName, pdfFileItem.getFileName());
        ComponentUtils.setTextIfExist(txtPDFItemCreatedBy, pdfFileItem.getPdfAuthor());
        ComponentUtils.setTextIfExist(txtPDFItemTags, pdfFileItem.getPdfTags());

        // The label is built in code: "Last Modified : " followed by whatever
        // DateUtils.getFormattedDate returns for the item's lastModified value.
        txtPDFItemDateModified.setText("Last Modified" + " : " + DateUtils.getFormattedDate(pdfFileItem.getLastModified()));

        itemView.setOnClickListener(view -> onItemClickListener.onItemClick(pdfFileItem));

        // Returning true marks the long press as handled, so the row's click listener does not
        // also fire.
        itemView.setOnLongClickListener(view -> {
            onItemLongClickListener.onItemLongClick(view, pdfFileItem);
            return true;
        });
    }
}
