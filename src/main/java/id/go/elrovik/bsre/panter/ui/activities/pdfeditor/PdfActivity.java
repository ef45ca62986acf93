/*
 * Shows a PDF, keeps a working copy of it and lets the user verify or sign that copy. onCreate
 * gets a URI from the path extra, a VIEW intent's data or a SEND intent's stream. It closes at
 * once for files inside the app's own data directory. Otherwise it copies the content to a TEMP
 * folder on external storage, renders the original URI and shows the signature panel when the
 * verify presenter finds an embedded signature. Verify, sign and share all work on the temp copy.
 * Signing starts from InputCredentialDialog, which calls onButtonSignClicked back with a
 * passphrase, and onDestroy deletes the copy.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.base.BaseActivity;
import id.go.elrovik.bsre.panter.model.apiresponse.verify.VerifyDocument;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.infosignature.InfoSignatureActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.InputCredentialDialog;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.dialog.ShareOpenDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * InputCredentialDialog.onAttach throws unless its host implements OnDigitallySignListener, so
 * this activity must keep that interface for the sign dialog to open at all.
 */
public class PdfActivity extends BaseActivity implements PDFSigningContract.View, PDFVerifyContract.View, InputCredentialDialog.OnDigitallySignListener {
    /**
     * Extra key for the file path, read in onCreate and written by newIntent and
     * ShareOpenDialog.openPDF.
     */
    public static final String TAG_FILE_PATH = "PATH";
    /**
     * Extra key under which the VerifyDocument result is handed to InfoSignatureActivity.
     */
    public static final String SIGNATURE_INFO = "SIGNATURE_INFO";
    private static final String TAG = "PdfActivity";

    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.signature_info)
    RelativeLayout signatureInfo;
    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.linearLayout_pdf)
    LinearLayout linearLayoutPdf;
    @BindView(R.id.btn_sign)
    FloatingActionButton btnSign;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * pdfUri is what the viewer renders; file is rebuilt from its path; tempFile is the copy that
     * verify, sign, share and onDestroy all use.
     */
    private Uri pdfUri;
    private File file, tempFile;
    private PDFVerifyContract.Presenter verifyPresenter;
    private PDFSigningContract.Presenter signingPresenter;
    /**
     * A second PDFSigningPresenter instance, held through the esign presenter type and used only
     * for signPdfInvisible.
     */
    private PDFSigningContract.PresenterSigningEsign presenterSigningEsign;
    private AppPreference appPreference;

    /**
     * The new-task flag lets this start from a Context that is not an Activity.
     */
    public static void newIntent(Context context, String path) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra(TAG_FILE_PATH, path);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // Binding must come before initProgressBar and the click listeners, because the @BindView
        // fields are null until then.
        ButterKnife.bind(this);
        initProgressBar(progressBar);

        appPreference = new AppPreference(this);

        signingPresenter = new PDFSigningPresenter(this, this);
        verifyPresenter = new PDFVerifyPresenter(this, this);
        presenterSigningEsign = new PDFSigningPresenter(this, this);

        // This branch runs first; if the intent's action is also VIEW or SEND, the branch below
        // overwrites pdfUri, file and tempFile.
        if (getIntent().hasExtra(TAG_FILE_PATH)) {
            Bundle b = getIntent().getExtras();
            String filePath = b.getString(TAG_FILE_PATH);
            Log.d(TAG, "filepath: " + filePath);
            file = new File(filePath);
            pdfUri = Uri.fromFile(file);
            // Returning right after finish keeps the rest of onCreate, including the listeners,
            // from running for a private file.
            if (isPrivateAppFile(pdfUri)) {
                finish();
                return;
            }

            try {
                // The copy keeps the source's file name, e.g. a.pdf becomes TEMP/a.pdf under the
                // external storage root. Commons IO creates the TEMP directory when needed. A
                // failed copy is only printed, so tempFile may name a file that was never written.
                tempFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "TEMP",file.getName());
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(pdfUri), tempFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // For a VIEW intent the data URI is the source; file takes the URI's path only to
            // supply the copy's name.
            pdfUri = getIntent().getData();
            file = new File(pdfUri.getPath());
            if (isPrivateAppFile(pdfUri)) {
                finish();
                return;
            }
            try {
                tempFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "TEMP",file.getName());
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(pdfUri), tempFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            // For a SEND intent the stream extra is the source and must be present, since its path
            // is read on the next line.
            pdfUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            file = new File(pdfUri.getPath());
            if (isPrivateAppFile(pdfUri)) {
                finish();
                return;
            }
            try {
                tempFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "TEMP",file.getName());
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(pdfUri), tempFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // pdfUri stays null when there is no path extra and the action is neither VIEW nor SEND,
        // and then nothing is rendered.
        if (pdfUri != null) {
            try {
                Log.d(TAG, "filepath: " + pdfUri.toString());
                file = new File(pdfUri.getPath());
                openPdf(pdfUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The access token is requested on every start, whether or not a file was loaded.
        signingPresenter.getAccessToken();

        btnSign.setOnClickListener(view -> {
            showPassphraseDialog();
        });

        btnVerify.setOnClickListener(view -> {
            // Verification reads the temp copy, not the original URI.
            verifyPresenter.verifyDocument(this.tempFile.getPath());
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_action_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The temp copy is wrapped in a FileProvider content URI so the receiving app can read it;
        // the authority string must match the provider declared for the app.
        if (item.getItemId() == R.id.actionShareFile) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> files = new ArrayList<Uri>();
            Uri uri = FileProvider.getUriForFile(this, "id.go.elrovik.bsre.panter", this.tempFile);
            files.add(uri);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            share.setType("application/pdf");
            startActivity(share);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        super.showErrorDialog(errorMessage);
    }

    /**
     * load() renders asynchronously, and checkSignature then opens its own stream on the same URI,
     * so the two reads are independent. Render failures surface only through the onError dialog.
     */
    private void openPdf(Uri uri) throws FileNotFoundException {
        pdfView.fromUri(uri)
                .defaultPage(0)
                .onError(t -> {
                    showErrorDialog("Failed to open PDF");
                })
                .enableAnnotationRendering(true)
                .spacing(20)
                .load();

        checkSignature(uri);
    }

    /**
     * Shows the signature panel when the verify presenter reports an embedded signature and hides
     * it otherwise. A read error is only printed, leaving the panel's visibility unchanged.
     */
    private void checkSignature(Uri uri) throws FileNotFoundException {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        try {
            if (verifyPresenter.isEmbeddedSignature(inputStream)) {
                signatureInfo.setVisibility(View.VISIBLE);
            } else {
                signatureInfo.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPassphraseDialog() {
        InputCredentialDialog signDialog = InputCredentialDialog.newInstance();
        signDialog.show(getSupportFragmentManager(), "sign");
    }

    /**
     * Reached through the signing view contract with a file path; the dialog offers to open or
     * share that file.
     */
    @Override
    public void shareOrOpenFile(String filePath) {
        ShareOpenDialog openShareDialog = ShareOpenDialog.newInstance(filePath);
        openShareDialog.show(getSupportFragmentManager(), "share");
    }

    @Override
    public void showDetailSignatureInformation(VerifyDocument verifyDocument) {
        Intent intent = new Intent(this, InfoSignatureActivity.class);
        intent.putExtra(SIGNATURE_INFO, verifyDocument);
        startActivity(intent);
    }

    /**
     * Called by InputCredentialDialog from either the typed passphrase or the fingerprint path. It
     * signs the temp copy with the NIK id stored in AppPreference.
     */
    @Override
    public void onButtonSignClicked(String passphrase) {
        Log.d(TAG, "onButtonSignClicked");
        presenterSigningEsign.signPdfInvisible(appPreference.getNikId(), passphrase, this.tempFile.getPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tempFile is null when no source was resolved, so the null check is needed before
        // deleting.
        if (this.tempFile != null) {
            deleteTempFiles(this.tempFile);
        }
    }

    /**
     * Returns true when a file-scheme or schemeless URI resolves inside the app's data directory.
     * Content URIs and other schemes return false.
     */
    private boolean isPrivateAppFile(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equalsIgnoreCase(scheme)) {
            return false;
        }
        if (uri.getPath() == null) {
            return false;
        }
        try {
            // Canonical paths resolve "..", so a path such as /sdcard/../data/data/pkg/x still
            // matches the data directory.
            String path = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // Comparing against dataDir plus the separator keeps a sibling such as /data/data/pkg2
            // from matching /data/data/pkg.
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // When the path cannot be resolved, the file is treated as private and the activity
            // finishes.
            return true;
        }
    }

    /**
     * Deletes children depth-first so that each directory is empty before its own delete. The
     * result reflects only the final delete of the given file.
     */
    private boolean deleteTempFiles(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteTempFiles(child);
                    } else {
                        child.delete();
                    }
                }
            }
        }
        return file.delete();
    }

}
