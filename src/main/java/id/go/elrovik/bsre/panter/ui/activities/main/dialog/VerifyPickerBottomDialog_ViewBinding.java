/*
 * Fills VerifyPickerBottomDialog's select-file and scan-QR-code buttons from a view and clears
 * them on unbind.
 */
package id.go.elrovik.bsre.panter.ui.activities.main.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class VerifyPickerBottomDialog_ViewBinding implements Unbinder {
    private VerifyPickerBottomDialog target;

    public VerifyPickerBottomDialog_ViewBinding(VerifyPickerBottomDialog target, View source) {
        this.target = target;

        // Both ids must resolve to Button views in the source, or binding fails with an exception.
        target.btnVerifySelectFile = Utils.findRequiredViewAsType(source, R.id.btnVerifySelectFile, "field 'btnVerifySelectFile'", Button.class);
        target.btnVerifyScanQRCode = Utils.findRequiredViewAsType(source, R.id.btnVerifyScanQRCode, "field 'btnVerifyScanQRCode'", Button.class);
    }

    @Override
    public void unbind() {
        VerifyPickerBottomDialog target = this.target;
        // The first unbind nulls the target, so any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnVerifySelectFile = null;
        target.btnVerifyScanQRCode = null;
    }
}
