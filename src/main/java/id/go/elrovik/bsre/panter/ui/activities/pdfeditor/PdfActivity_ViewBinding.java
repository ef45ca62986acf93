/*
 * Wires PdfActivity's six view fields to their layout ids and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, which throws when the id is absent or the view has another
 * type, naming the field in the message.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.go.elrovik.bsre.panter.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  public PdfActivity_ViewBinding(PdfActivity target) {
    // With no root given, lookups start from the window's decor view, which covers the activity's
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    target.signatureInfo = Utils.findRequiredViewAsType(source, R.id.signature_info, "field 'signatureInfo'", RelativeLayout.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    target.linearLayoutPdf = Utils.findRequiredViewAsType(source, R.id.linearLayout_pdf, "field 'linearLayoutPdf'", LinearLayout.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", FloatingActionButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    // unbind can succeed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnVerify = null;
    target.signatureInfo = null;
    target.pdfView = null;
    target.linearLayoutPdf = null;
    target.btnSign = null;
    target.progressBar = null;
  }
}
