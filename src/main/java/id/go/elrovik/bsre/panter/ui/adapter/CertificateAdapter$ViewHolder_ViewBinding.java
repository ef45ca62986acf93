/*
 * Connects the twelve views of one certificate row to CertificateAdapter.ViewHolder. Six are
 * LinearLayouts in valid and not-valid pairs for document integrity, certificate trust and
 * timestamp use. The other six are TextViews for the signer, signing time, location, validity,
 * issuer and signer certificate. unbind sets every one of these fields to null.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.elrovik.bsre.panter.R;

public class CertificateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CertificateAdapter.ViewHolder target;

  public CertificateAdapter$ViewHolder_ViewBinding(CertificateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing from the item layout or the view found is
    // not of the named class, so a layout edit that drops a view shows up as soon as a row is
    // created.
    target.documentIntegrityValid = Utils.findRequiredViewAsType(source, R.id.document_integrity_valid, "field 'documentIntegrityValid'", LinearLayout.class);
    target.documentIntegrityNotValid = Utils.findRequiredViewAsType(source, R.id.document_integrity_not_valid, "field 'documentIntegrityNotValid'", LinearLayout.class);
    target.validityCertificateTrusted = Utils.findRequiredViewAsType(source, R.id.validity_certificate_trusted, "field 'validityCertificateTrusted'", LinearLayout.class);
    target.validityCertificateNotTrusted = Utils.findRequiredViewAsType(source, R.id.validity_certificate_not_trusted, "field 'validityCertificateNotTrusted'", LinearLayout.class);
    target.documentUsingTsa = Utils.findRequiredViewAsType(source, R.id.document_using_tsa, "field 'documentUsingTsa'", LinearLayout.class);
    target.documentNotUsingTsa = Utils.findRequiredViewAsType(source, R.id.document_not_using_tsa, "field 'documentNotUsingTsa'", LinearLayout.class);
    target.textSigner = Utils.findRequiredViewAsType(source, R.id.text_signer, "field 'textSigner'", TextView.class);
    target.textTimeSigned = Utils.findRequiredViewAsType(source, R.id.text_time_signed, "field 'textTimeSigned'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.textSignerValidity = Utils.findRequiredViewAsType(source, R.id.text_signer_validity, "field 'textSignerValidity'", TextView.class);
    target.textIssuer = Utils.findRequiredViewAsType(source, R.id.text_issuer, "field 'textIssuer'", TextView.class);
    target.textSignerCertificate = Utils.findRequiredViewAsType(source, R.id.text_signer_certificate, "field 'textSignerCertificate'", TextView.class);
  }

  @Override
  public void unbind() {
    CertificateAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the holder has no views left, so it must not be bound for display again.
    target.documentIntegrityValid = null;
    target.documentIntegrityNotValid = null;
    target.validityCertificateTrusted = null;
    target.validityCertificateNotTrusted = null;
    target.documentUsingTsa = null;
    target.documentNotUsingTsa = null;
    target.textSigner = null;
    target.textTimeSigned = null;
    target.textLocation = null;
    target.textSignerValidity = null;
    target.textIssuer = null;
    target.textSignerCertificate = null;
  }
}
