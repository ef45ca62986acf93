/*
 * Wires InputCredentialDialog's five view fields to their ids within the dialog's root view, and
 * nulls them again on unbind. Lookups throw if an id is missing or has another type. Unbind can
 * succeed once, and a second call throws. The view the fragment binds with must be its inflated
 * root, since all five lookups search only that hierarchy.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.go.elrovik.bsre.panter.R;

public class InputCredentialDialog_ViewBinding implements Unbinder {
  private InputCredentialDialog target;

  public InputCredentialDialog_ViewBinding(InputCredentialDialog target, View source) {
    this.target = target;

    target.exitDialog = Utils.findRequiredViewAsType(source, R.id.exit_dialog, "field 'exitDialog'", ImageButton.class);
    target.editTextPassphrase = Utils.findRequiredViewAsType(source, R.id.edit_text_passphrase, "field 'editTextPassphrase'", TextInputEditText.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", Button.class);
    target.checkBoxFingerprint = Utils.findRequiredViewAsType(source, R.id.checkBox_fingerprint, "field 'checkBoxFingerprint'", CheckBox.class);
    target.editInputPassphrase = Utils.findRequiredViewAsType(source, R.id.edit_input_passphrase, "field 'editInputPassphrase'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    InputCredentialDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitDialog = null;
    target.editTextPassphrase = null;
    target.btnSign = null;
    target.checkBoxFingerprint = null;
    target.editInputPassphrase = null;
  }
}
