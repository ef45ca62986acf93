/*
 * Connects the six annotated fields of a FileViewHolder to the views with matching ids in a row,
 * and later detaches them. The constructor looks up each view by id and checks its type, and
 * unbind nulls every field so the holder stops referencing the views. unbind may run only once per
 * binding.
 */
package id.go.elrovik.bsre.panter.ui.adapter.fileadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class FileViewHolder_ViewBinding implements Unbinder {
    private FileViewHolder target;

    @UiThread
    public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field text is used in that error message.
        target.imgIconPDF = Utils.findRequiredViewAsType(source, R.id.imgIconPDF, "field 'imgIconPDF'", ImageView.class);
        target.txtPDFItemName = Utils.findRequiredViewAsType(source, R.id.txtPDFItemName, "field 'txtPDFItemName'", TextView.class);
        target.txtPDFItemCreatedBy = Utils.findRequiredViewAsType(source, R.id.txtPDFItemCreatedBy, "field 'txtPDFItemCreatedBy'", TextView.class);
        target.txtPDFItemDateModified = Utils.findRequiredViewAsType(source, R.id.txtPDFItemDateModified, "field 'txtPDFItemDateModified'", TextView.class);
        target.txtPDFItemSigned = Utils.findRequiredViewAsType(source, R.id.txtPDFItemSigned, "field 'txtPDFItemSigned'", TextView.class);
        target.txtPDFItemTags = Utils.findRequiredViewAsType(source, R.id.txtPDFItemTags, "field 'txtPDFItemTags'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIconPDF = null;
        target.txtPDFItemName = null;
        target.txtPDFItemCreatedBy = null;
        target.txtPDFItemDateModified = null;
        target.txtPDFItemSigned = null;
        target.txtPDFItemTags = null;
    }
}
