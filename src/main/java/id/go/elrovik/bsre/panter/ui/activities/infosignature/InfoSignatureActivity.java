/*
 * Shows the result of a signature check. The launching intent supplies a VerifyDocument: its
 * summary decides between a red "TIDAK VALID" and a green "VALID" label, its name and note fill
 * two text views, and its Detail list feeds a CertificateAdapter shown as a vertical list.
 */
package id.go.elrovik.bsre.panter.ui.activities.infosignature;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.Detail;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.adapter.CertificateAdapter;

import java.util.List;

public class InfoSignatureActivity extends AppCompatActivity {

    @BindView(R.id.text_summary) TextView textSummary;
    @BindView(R.id.text_document_name) TextView textDocumentName;
    @BindView(R.id.text_information_notes) TextView textInformationNotes;
    @BindView(R.id.list_certificate) RecyclerView listCertificate;
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_signature);

        // Must come after setContentView, because binding looks the annotated views up in the
        // layout just set; until then the four fields are null.
        ButterKnife.bind(this);

        // The launching intent must carry a VerifyDocument under SIGNATURE_INFO. Nothing here
        // handles a missing extra: getDetail is called on it directly.
        VerifyDocument verifyDocument = getIntent().getParcelableExtra(PdfActivity.SIGNATURE_INFO);

        List<Detail> detail = verifyDocument.getDetail();

        // The test is a case-sensitive substring match: a summary such as "DOCUMENT NOT VALID"
        // turns red, while any summary without the capitals "NOT" is shown as valid.
        if (verifyDocument.getSummary().contains("NOT")){
            textSummary.setTextColor(getResources().getColor(R.color.red));
            textSummary.setText("TIDAK VALID");
        }else {
            textSummary.setTextColor(getResources().getColor(R.color.green));
            textSummary.setText("VALID");

        }

        textDocumentName.setText(verifyDocument.getDocumentName());
        textInformationNotes.setText(verifyDocument.getNote());

        CertificateAdapter certificateAdapter = new CertificateAdapter(this, detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listCertificate.setLayoutManager(layoutManager);
        listCertificate.setAdapter(certificateAdapter);

    }
}
