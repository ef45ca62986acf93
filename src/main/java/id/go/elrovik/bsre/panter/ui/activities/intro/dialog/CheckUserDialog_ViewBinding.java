/*
 * Fills CheckUserDialog's two view fields from an inflated view, then clears them again on unbind.
 */
package id.go.elrovik.bsre.panter.ui.activities.intro.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import id.go.elrovik.bsre.panter.R;

public class CheckUserDialog_ViewBinding implements Unbinder {
    private CheckUserDialog target;

    /**
     * Each lookup requires the id to exist with the given type; otherwise binding fails with an
     * exception.
     */
    public CheckUserDialog_ViewBinding(CheckUserDialog target, View source) {
        this.target = target;

        target.editTextNik = Utils.findRequiredViewAsType(source, R.id.edit_text_nik, "field 'editTextNik'", TextInputEditText.class);
        target.btnCheckNik = Utils.findRequiredViewAsType(source, R.id.btn_check_nik, "field 'btnCheckNik'", Button.class);
    }

    @Override
    public void unbind() {
        CheckUserDialog target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextNik = null;
        target.btnCheckNik = null;
    }
}
