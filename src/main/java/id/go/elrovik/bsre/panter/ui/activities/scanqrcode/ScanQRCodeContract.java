/*
 * Pairs the scan screen with its presenter: the presenter classifies and acts on scanned text and
 * reports back through the View's navigation, loading and message callbacks.
 */
package id.go.elrovik.bsre.panter.ui.activities.scanqrcode;

import android.content.Context;

import id.go.elrovik.bsre.panter.base.BaseView;
import id.go.elrovik.bsre.panter.constant.QRCodeType;

public interface ScanQRCodeContract {

    interface View extends BaseView {

        void goToNextActivity (String path);
        void showLoading();
        void dismissLoading();
        void showInfoMessage(String message);
        void showErrorMessage(String message);
        void showQRMessage(String message);
    }

    interface Presenter {

        void goToBrowser(Context context, String url);

        void showQRMessage(String message);

        QRCodeType type(String qrcode);

        void downloadPdfFile(String url);
    }
}
