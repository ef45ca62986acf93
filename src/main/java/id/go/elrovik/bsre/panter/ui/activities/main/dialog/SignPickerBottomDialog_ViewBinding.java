/*
 * Fills the file picker and cloud storage buttons of SignPickerBottomDialog from a view and clears
 * them on unbind.
 */
package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class SignPickerBottomDialog_ViewBinding implements Unbinder {
    private SignPickerBottomDialog target;

    public SignPickerBottomDialog_ViewBinding(SignPickerBottomDialog target, View source) {
        this.target = target;

        // Both ids must resolve to Button views, or binding fails with an exception.
        target.btnFilePicker = Utils.findRequiredViewAsType(source, R.id.btnFilePicker, "field 'btnFilePicker'", Button.class);
        target.btnCloudStorage = Utils.findRequiredViewAsType(source, R.id.btnCloudStorage, "field 'btnCloudStorage'", Button.class);
    }

    @Override
    public void unbind() {
        SignPickerBottomDialog target = this.target;
        // A repeated unbind throws, because the target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFilePicker = null;
        target.btnCloudStorage = null;
    }
}
