/*
 * Fills the four view fields of InfoSignatureActivity by id from a root view and clears them again
 * on unbind; the one-argument constructor uses the window's decor view as that root.
 */
package id.go.elrovik.bsre.panter.ui.activities.infosignature;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class InfoSignatureActivity_ViewBinding implements Unbinder {
  private InfoSignatureActivity target;

  @UiThread
  public InfoSignatureActivity_ViewBinding(InfoSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSignatureActivity_ViewBinding(InfoSignatureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class, and the field name appears in the message.
    target.textSummary = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'textSummary'", TextView.class);
    target.textDocumentName = Utils.findRequiredViewAsType(source, R.id.text_document_name, "field 'textDocumentName'", TextView.class);
    target.textInformationNotes = Utils.findRequiredViewAsType(source, R.id.text_information_notes, "field 'textInformationNotes'", TextView.class);
    target.listCertificate = Utils.findRequiredViewAsType(source, R.id.list_certificate, "field 'listCertificate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSignatureActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSummary = null;
    target.textDocumentName = null;
    target.textInformationNotes = null;
    target.listCertificate = null;
  }
}
