/*
 * Scans QR codes with the camera and acts on each decoded text as the presenter classifies it: PDF
 * links are downloaded and opened in PdfActivity, other links go to the browser, and plain text is
 * shown in a dialog. Camera and storage permissions are requested on start. The preview runs only
 * once both are granted, restarts in onResume and is released in onPause. The presenter reports
 * back through the View methods, and dismissing the loading indicator also finishes this activity.
 */
package id.go.elrovik.bsre.panter.ui.activities.scanqrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.constant.QRCodeType;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;

import java.util.List;

public class ScanQRCodeActivity extends BaseActivity implements ScanQRCodeContract.View {

    @BindView(R.id.scanner_view)
    CodeScannerView scannerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private CodeScanner mCodeScanner;
    private boolean mPermissionGranted;
    ScanQRCodeContract.Presenter presenter;

    public static void newIntent(Context context) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);

        // The scanner is created before the permission request because the grant callback starts
        // its preview.
        mCodeScanner = new CodeScanner(this, scannerView);

        presenter = new ScanQRCodePresenter(this);
        initProgressBar(progressBar);
        setUpPermission();
        processScanQR();
    }

    private void setUpPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // On denial the flag stays false, so onResume will not start the preview
                        // and the scanner stays idle until the activity is created again, since
                        // the request is made only in onCreate.
                        if (!report.areAllPermissionsGranted()) {
                            showErrorMessage("Camera and Storage Permission Must be Granted");
                            return;
                        }
                        mPermissionGranted = true;
                        mCodeScanner.startPreview();
                        showInfoMessage("Permission Granted");
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing any rationale of its own.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }


    private void processScanQR() {
        mCodeScanner.setDecodeCallback(result -> {
            // The decoded text is classified once and then passed to the matching presenter
            // action; the default branch ignores any other type.
            QRCodeType type = presenter.type(result.getText());
            switch (type) {
                case DOWNLOADABLE:
                    presenter.downloadPdfFile(result.getText());
                    break;
                case GOTOWEBSITE:
                    // The activity is passed as the context that starts the browser intent.
                    presenter.goToBrowser(this, result.getText());
                    break;
                case MESSAGE:
                    presenter.showQRMessage(result.getText());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void goToNextActivity(String path) {
        // Opens PdfActivity on the saved file; the presenter calls this after dismissLoading, so
        // this activity is already finishing.
        Intent i = new Intent(this, PdfActivity.class);
        i.putExtra(PdfActivity.TAG_FILE_PATH, path);
        startActivity(i);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        // Finishing here closes the scanner after each download outcome the presenter reports,
        // success or failure, since it dismisses loading in all of them.
        super.dismissLoading();
        finish();
    }

    @Override
    public void showInfoMessage(String message) {
        super.showInfoMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        super.showErrorMessage(message);
    }

    @Override
    public void showQRMessage(String message) {
        Log.d(ScanQRCodeActivity.class.getSimpleName(), "showQRMessage: " + message);
        // The dialog is built through runOnUiThread so it is shown on the main thread whichever
        // thread delivers the decoded result.
        runOnUiThread(() -> new AlertDialog.Builder(ScanQRCodeActivity.this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Hasil QR Code")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is not cancelable, so only Ok closes it, and it then leaves the
                    // scanner through onBackPressed.
                    onBackPressed();
                })
                .show());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissionGranted) {
            mCodeScanner.startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Camera resources are released before the superclass pause, so the camera is freed
        // whenever the screen leaves the foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }
}
