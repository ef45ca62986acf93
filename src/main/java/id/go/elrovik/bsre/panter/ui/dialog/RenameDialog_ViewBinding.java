/*
 * Binds the txtNewName EditText of a RenameDialog by id and releases it on unbind. The lookup
 * throws if the view is missing or not an EditText, and a second unbind throws
 * IllegalStateException.
 */
package id.go.elrovik.bsre.panter.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class RenameDialog_ViewBinding implements Unbinder {
    private RenameDialog target;

    @UiThread
    public RenameDialog_ViewBinding(RenameDialog target, View source) {
        this.target = target;

        target.txtNewName = Utils.findRequiredViewAsType(source, R.id.txtNewName, "field 'txtNewName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RenameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNewName = null;
    }
}
