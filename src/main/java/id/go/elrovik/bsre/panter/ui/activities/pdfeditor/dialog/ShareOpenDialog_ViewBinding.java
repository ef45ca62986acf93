/*
 * Wires ShareOpenDialog's four view fields to their ids within the dialog's root view, and nulls
 * them on unbind. Each lookup throws if its id is missing or has the wrong type. Unbind can
 * succeed only once.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class ShareOpenDialog_ViewBinding implements Unbinder {
  private ShareOpenDialog target;

  public ShareOpenDialog_ViewBinding(ShareOpenDialog target, View source) {
    this.target = target;

    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", Button.class);
    target.txtDocument = Utils.findRequiredViewAsType(source, R.id.text_document_name, "field 'txtDocument'", TextView.class);
    target.txtPanterMobileStorage = Utils.findRequiredViewAsType(source, R.id.txt_panterMobile, "field 'txtPanterMobileStorage'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareOpenDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.btnOpen = null;
    target.txtDocument = null;
    target.txtPanterMobileStorage = null;
  }
}
