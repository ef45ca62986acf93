package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.content.Context;
import android.util.Log;

import com.itextpdf.text.pdf.PdfReader;

import id.go.elrovik.bsre.panter.network.NetworkClient;
import id.go.elrovik.bsre.panter.preference.AppPreference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has the esign server verify a PDF's signatures, and looks locally for a signature with iText.
 */
public class PDFVerifyPresenter implements PDFVerifyContract.Presenter {

    private static final String TAG = "PDFVerifyPresenter";

    private final PDFVerifyContract.View view;
    private final AppPreference appPreference;

    public PDFVerifyPresenter(PDFVerifyContract.View view, Context context) {
        this.view = view;
        appPreference = new AppPreference(context);
    }

    /**
     * Uses the token that PDFSigningPresenter.getAccessToken stored when the screen opened.
     * Errors are shown as the signing errors are.
     */
    @Override
    public void verifyDocument(String path) {
        String token = "Bearer " + appPreference.getAccessToken();
        File file = new File(path);
        RequestBody signedFile = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        MultipartBody.Part pdf = MultipartBody.Part.createFormData("signed_file", file.getName(),
                RequestBody.create(MediaType.parse("application/pdf"), file));

        NetworkClient.getClient()
                .postDocumentVerify(token, signedFile, pdf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::showDetailSignatureInformation, e -> {
                    Log.e(TAG, "onError: verifyDocument", e);
                    view.showErrorMessage(PDFSigningPresenter.errorMessage(e));
                });
    }

    /**
     * True when the PDF holds at least one signature field that is signed. The stream is read to
     * its end.
     */
    @Override
    public boolean isEmbeddedSignature(InputStream inputStream) throws IOException {
        PdfReader reader = new PdfReader(inputStream);
        try {
            return !reader.getAcroFields().getSignatureNames().isEmpty();
        } finally {
            reader.close();
        }
    }
}
