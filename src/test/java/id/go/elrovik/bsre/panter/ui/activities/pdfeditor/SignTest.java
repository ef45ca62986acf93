/*
 * Signs PDFs through PdfActivity against the esign server and inspects the signed output with
 * iText. pdf writes a one-page source file. open clears the stored token and waits until the new
 * activity has fetched another, so each test signs with a live session. Signing opens the sign
 * dialog, then the share dialog, and signed copies are written into the app's folder under
 * external storage with _signed appended to the name. signer reads back who signed a file. pdf,
 * open and next are shared with VerifyTest.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import esignstub.EsignServer;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.preference.AppPreference;
import id.go.elrovik.bsre.panter.ui.activities.fileexplorer.FileExplorerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing the open PDF on the esign server, with the passphrase and then the fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    private AppPreference preference;
    private File folder;

    /** A one-page PDF saying text, also its title. */
    public static File pdf(File file, String text) throws Exception {
        // Creates the parent folders, such as Docs, when they are missing; a folder that already
        // exists is left as it is.
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.addTitle(text);
        document.open();
        document.add(new Paragraph(text));
        document.close();
        return file;
    }

    /** PdfActivity opened by intent, once its token is stored. */
    static PdfActivity open(Intent intent) throws InterruptedException {
        AppPreference preference = new AppPreference(RuntimeEnvironment.getApplication());
        // Without this reset, a token left by an earlier activity would end the wait at once,
        // before this activity had fetched its own.
        preference.setAccessToken("");
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> !preference.getAccessToken().isEmpty());
        return activity;
    }

    static PdfActivity open(String path) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class).putExtra(PdfActivity.TAG_FILE_PATH, path));
    }

    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // waitUntil idles the main looper each round, so a start posted after a server reply is
        // still caught.
        TestServer.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        preference = new AppPreference(RuntimeEnvironment.getApplication());
        // The demo NIK is one the server knows, so signing with the demo passphrase can succeed.
        preference.setNikId(EsignServer.DEMO_NIK);
        // Signed copies land in this folder, not beside their source; report.pdf from Docs becomes
        // report_signed.pdf here.
        folder = new File(Environment.getExternalStorageDirectory(), Constants.PANTER_FOLDER_NAME);
    }

    private View passphraseDialog(PdfActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_sign).performClick();
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("sign") != null);
        // The dialog's own sign button shares the id btn_sign with the activity's button;
        // searching from the dialog's view finds the dialog's button.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sign")).requireView();
    }

    private void sign(PdfActivity activity, String passphrase) throws InterruptedException {
        View dialog = passphraseDialog(activity);
        ((TextView) dialog.findViewById(R.id.edit_text_passphrase)).setText(passphrase);
        dialog.findViewById(R.id.btn_sign).performClick();
    }

    /** The ShareOpenDialog that signing ends in. */
    private View shareDialog(PdfActivity activity) throws InterruptedException {
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("share") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).requireView();
    }

    public static String signer(File file) throws Exception {
        AcroFields fields = new PdfReader(file.getPath()).getAcroFields();
        List<String> names = fields.getSignatureNames();
        // Takes the last of the signature names, verifies it, and returns the signing
        // certificate's subject name, such as one containing CN=User followed by the NIK.
        return fields.verifySignature(names.get(names.size() - 1)).getSigningCertificate().getSubjectX500Principal().getName();
    }

    @Test
    public void signedPdfIsSavedSharedOpenedAndSignedAgainByFingerprint() throws Exception {
        PdfActivity activity = open(pdf(new File(Environment.getExternalStorageDirectory(), "Docs/report.pdf"), "Report").getPath());
        sign(activity, EsignServer.DEMO_PASSPHRASE);
        View share = shareDialog(activity);
        File signed = new File(folder, "report_signed.pdf");
        assertTrue(signer(signed).contains("CN=User " + EsignServer.DEMO_NIK));
        // A successful passphrase signing stores the passphrase, which is what later allows the
        // fingerprint option.
        assertEquals(EsignServer.DEMO_PASSPHRASE, preference.getPassphrase());
        assertEquals("report_signed.pdf", ((TextView) share.findViewById(R.id.text_document_name)).getText().toString());

        share.findViewById(R.id.btn_share).performClick();
        Intent send = next(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The shared URI's authority is the app's package name, and querying it reports the signed
        // file's exact byte size.
        assertEquals("id.go.elrovik.bsre.panter", uris.get(0).getAuthority());
        try (Cursor shared = activity.getContentResolver().query(uris.get(0), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(signed.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
        share.findViewById(R.id.txt_panterMobile).performClick();
        Intent explorer = next(activity);
        assertEquals(FileExplorerActivity.class.getName(), explorer.getComponent().getClassName());
        assertEquals(folder.getPath(), explorer.getStringExtra("PATH"));
        share.findViewById(R.id.btn_open).performClick();
        Intent reopen = next(activity);
        assertEquals(signed.getPath(), reopen.getStringExtra(PdfActivity.TAG_FILE_PATH));
        // Opening the signed copy starts a new PdfActivity for it and finishes the current one.
        assertTrue(activity.isFinishing());

        PdfActivity signedActivity = open(reopen);
        View dialog = passphraseDialog(signedActivity);
        // The fingerprint box is accepted now because a passphrase was stored by the first
        // signing; it hides the passphrase input and brings up a biometric prompt.
        dialog.findViewById(R.id.checkBox_fingerprint).performClick();
        assertTrue(preference.getKeyIsFingerprintActivated());
        assertEquals(View.GONE, dialog.findViewById(R.id.edit_input_passphrase).getVisibility());
        TestServer.waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shareDialog(signedActivity);
        // Signing the already signed copy appends _signed again, giving report_signed_signed.pdf.
        assertTrue(signer(new File(folder, "report_signed_signed.pdf")).contains("CN=User " + EsignServer.DEMO_NIK));
    }

    @Test
    public void passphraseErrorsAreShown() throws Exception {
        PdfActivity activity = open(pdf(new File(Environment.getExternalStorageDirectory(), "memo.pdf"), "Memo").getPath());
        View dialog = passphraseDialog(activity);
        // Before any passphrase has been stored, the fingerprint box is refused with a toast and
        // the flag stays off.
        dialog.findViewById(R.id.checkBox_fingerprint).performClick();
        assertEquals("You have to digitally sign using your passphrase to activate fingerprint", ShadowToast.getTextOfLatestToast());
        assertFalse(preference.getKeyIsFingerprintActivated());

        dialog.findViewById(R.id.btn_sign).performClick();
        // An empty passphrase is rejected locally with a toast.
        assertEquals("passphrase can't be empty", ShadowToast.getTextOfLatestToast());

        sign(activity, "wrong");
        // A wrong passphrase fails on the server, so the test waits for the toast rather than
        // checking it at once.
        TestServer.waitUntil(() -> "Wrong passphrase".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share"));
        // After the failure no passphrase is stored, no share dialog opens, and no signed file is
        // written.
        assertEquals("", preference.getPassphrase());
        assertFalse(new File(folder, "memo_signed.pdf").exists());
    }
}
