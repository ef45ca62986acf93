/*
 * Looks up the folder row's icon, name and item-count views by id into the FolderViewHolder
 * fields, and clears them again on unbind. A lookup throws when a view is missing or of the wrong
 * class, and a second call to unbind throws IllegalStateException because target is already null.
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

public class FolderViewHolder_ViewBinding implements Unbinder {
    private FolderViewHolder target;

    @UiThread
    public FolderViewHolder_ViewBinding(FolderViewHolder target, View source) {
        this.target = target;

        target.imgIconFolder = Utils.findRequiredViewAsType(source, R.id.imgIconFolder, "field 'imgIconFolder'", ImageView.class);
        target.txtFolderName = Utils.findRequiredViewAsType(source, R.id.txtFolderName, "field 'txtFolderName'", TextView.class);
        target.txtFolderTotalItem = Utils.findRequiredViewAsType(source, R.id.txtFolderTotalItem, "field 'txtFolderTotalItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIconFolder = null;
        target.txtFolderName = null;
        target.txtFolderTotalItem = null;
    }
}
