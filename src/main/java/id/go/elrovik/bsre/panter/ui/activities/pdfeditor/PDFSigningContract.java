package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import id.go.elrovik.bsre.panter.base.BaseView;

/**
 * Signing of the open PDF on the esign server: the token, the invisible signature and what the
 * view shows on the way.
 */
public interface PDFSigningContract {

    interface View extends BaseView {
        void showPassphraseDialog();

        void shareOrOpenFile(String filePath);

        void showLoading();

        void dismissLoading();
    }

    interface Presenter {
        void getAccessToken();
    }

    interface PresenterSigningEsign {
        void signPdfInvisible(String nik, String passphrase, String path);
    }
}
