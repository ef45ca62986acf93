package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import id.go.elrovik.bsre.panter.base.BaseView;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;

import java.io.IOException;
import java.io.InputStream;

/**
 * Verification of a PDF: the server's check of its signatures, and a local look for one.
 */
public interface PDFVerifyContract {

    interface View extends BaseView {
        void showDetailSignatureInformation(VerifyDocument verifyDocument);
    }

    interface Presenter {
        void verifyDocument(String path);

        boolean isEmbeddedSignature(InputStream inputStream) throws IOException;
    }
}
