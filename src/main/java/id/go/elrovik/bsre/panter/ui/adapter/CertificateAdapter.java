/*
 * Renders one card per signature Detail from a verify response. The signer fields come from its
 * SignatureInformation, and the signing time, location, integrity flag and timestamp flag come
 * from its SignatureDocument. The list and context are final, so they are fixed at construction.
 * For each row, onBindViewHolder reads these parts of the Detail, fills six text views, then uses
 * three Boolean flags to show exactly one view of each valid and not-valid pair.
 */
package id.go.elrovik.bsre.panter.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.Detail;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.SignatureDocument;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.SignatureInformation;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.TimeStampInformation;
import id.go.elrovik.bsre.panter.util.DateUtils;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<CertificateAdapter.ViewHolder> {
    private final List<Detail> data;
    private final Context context;

    public CertificateAdapter(Context context, List<Detail> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; attachToRoot is false,
        // so the parent only supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.item_certificate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each Detail must carry non-null SignatureInformation, TimeStampInformation and
        // SignatureDocument, because each of them is dereferenced without a check.
        Detail detail = data.get(position);
        SignatureInformation signatureInformation = detail.getSignatureInformation();
        String signerDN = signatureInformation.getSignerDN();
        Boolean certUserCertified = signatureInformation.getCertUserCertified();
        String issuerDN = signatureInformation.getIssuerDN();
        String signerName = signatureInformation.getSignerName();
        String signerCertValidity = signatureInformation.getSignerCertValidity();

        TimeStampInformation timeStampInformation = detail.getTimeStampInformation();
        timeStampInformation.getName();
        timeStampInformation.getTimeStampCertValidity();

        SignatureDocument signatureDocument = detail.getSignatureDocument();
        Boolean signedUsingTimeStamp = signatureDocument.getSignedUsingTimeStamp();
        // Logs the raw API date before conversion, so it can be compared with the value the row
        // displays.
        Log.d(CertificateAdapter.class.getName(), "onBindViewHolder: "+signatureDocument.getSignedIn());
        // DateUtils converts the API's date string into the device display format shown in
        // textTimeSigned.
        String signedIn = DateUtils.formatDateFromApiToDevice(signatureDocument.getSignedIn());
        String location = signatureDocument.getLocation();
        // documentIntegrity, signedUsingTimeStamp and certUserCertified are boxed Booleans that
        // the if statements below unbox, so each must be non-null.
        Boolean documentIntegrity = signatureDocument.getDocumentIntegrity();

        // issuerDN and signerDN are shown as whole distinguished-name strings, without being
        // parsed.
        holder.textSigner.setText(signerName);
        holder.textTimeSigned.setText(signedIn);
        holder.textLocation.setText(location);
        holder.textSignerValidity.setText(signerCertValidity);
        holder.textIssuer.setText(issuerDN);
        holder.textSignerCertificate.setText(signerDN);
        // document integrity
        if (documentIntegrity) {
            // Both views of each pair are set on every bind, not just one, because a recycled
            // holder may still show the other state from an earlier row. For example, integrity
            // true shows the valid layout and hides the not-valid one.
            holder.documentIntegrityValid.setVisibility(View.VISIBLE);
            holder.documentIntegrityNotValid.setVisibility(View.GONE);
        } else {
            holder.documentIntegrityValid.setVisibility(View.GONE);
            holder.documentIntegrityNotValid.setVisibility(View.VISIBLE);
        }

        // check using TSA
        if (signedUsingTimeStamp) {
            holder.documentUsingTsa.setVisibility(View.VISIBLE);
            holder.documentNotUsingTsa.setVisibility(View.GONE);
        } else {
            holder.documentUsingTsa.setVisibility(View.GONE);
            holder.documentNotUsingTsa.setVisibility(View.VISIBLE);
        }

        // check validity
        if (certUserCertified) {
            // certUserCertified decides whether the trusted or the not-trusted certificate layout
            // is shown.
            holder.validityCertificateTrusted.setVisibility(View.VISIBLE);
            holder.validityCertificateNotTrusted.setVisibility(View.GONE);
        } else {
            holder.validityCertificateTrusted.setVisibility(View.GONE);
            holder.validityCertificateNotTrusted.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter; ButterKnife fills
     * the twelve annotated views in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.document_integrity_valid)
        LinearLayout documentIntegrityValid;
        @BindView(R.id.document_integrity_not_valid)
        LinearLayout documentIntegrityNotValid;
        @BindView(R.id.validity_certificate_trusted)
        LinearLayout validityCertificateTrusted;
        @BindView(R.id.validity_certificate_not_trusted)
        LinearLayout validityCertificateNotTrusted;
        @BindView(R.id.document_using_tsa)
        LinearLayout documentUsingTsa;
        @BindView(R.id.document_not_using_tsa)
        LinearLayout documentNotUsingTsa;
        @BindView(R.id.text_signer)
        TextView textSigner;
        @BindView(R.id.text_time_signed)
        TextView textTimeSigned;
        @BindView(R.id.text_location)
        TextView textLocation;
        @BindView(R.id.text_signer_validity)
        TextView textSignerValidity;
        @BindView(R.id.text_issuer)
        TextView textIssuer;
        @BindView(R.id.text_signer_certificate)
        TextView textSignerCertificate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
