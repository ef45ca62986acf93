/*
 * Robolectric tests for the PDF viewer screen. They check that it opens a PDF given three ways: by
 * path through its own starter, by an ACTION_VIEW file Uri, and by an ACTION_SEND content Uri.
 * They also check that it shows the signature row only for a signed file, and that it shares the
 * file through the app's FileProvider. setUp writes an unsigned PDF and a signed copy of it before
 * every test. Each test opens the viewer through the open helper, which drains the main looper so
 * that the screen has loaded before any assertion runs.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import esignstub.EsignServer;

import id.go.elrovik.bsre.digitalsignature.pdfsignature.PdfSign;
import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.idle;
import static id.go.elrovik.bsre.panter.ui.fragments.filelist.BrowseTest.pdf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewingTest {

    /**
     * plain is the unsigned input. signed does not exist until setUp has PdfSign write it from
     * plain.
     */
    private File plain, signed;

    @Before
    public void setUp() throws Exception {
        // Gets the shared stub esign server before signing with its demo credentials. The returned
        // server is not needed here.
        TestServer.get();
        File dir = new File(Environment.getExternalStorageDirectory(), "Viewing");
        plain = pdf(dir, "plain.pdf", null, null, 1600000000000L);
        signed = new File(dir, "signed.pdf");
        // Writes signed.pdf from plain.pdf with an invisible signature, so every test has one
        // signed file and one unsigned file.
        new PdfSign(EsignServer.DEMO_NIK, EsignServer.DEMO_PASSPHRASE, plain.getPath(), signed)
                .signHashInvisible("Approved", "Jakarta", null);
    }

    /**
     * Builds and sets up the viewer for the intent, then idles the main looper so that work posted
     * during setup finishes before the caller asserts.
     */
    private static PdfActivity open(Intent intent) {
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    /**
     * Returns the visibility of the signature info row: GONE for the unsigned file and VISIBLE for
     * the signed one in these tests.
     */
    private static int signatureRow(PdfActivity viewer) {
        return viewer.findViewById(R.id.signature_info).getVisibility();
    }

    @Test
    public void pathAndViewOpenThePdfAndShowTheSignatureRowOnlyWhenSigned() {
        // newIntent starts the activity from the application instead of returning an intent, so
        // the started intent is taken back from the application shadow.
        PdfActivity.newIntent(RuntimeEnvironment.getApplication(), plain.getPath());
        PdfActivity viewer = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(viewer.isFinishing());
        assertEquals(View.GONE, signatureRow(viewer));
        // Sharing must produce ACTION_SEND_MULTIPLE carrying a content Uri under the app's
        // FileProvider authority, whose last path segment is the file name.
        shadowOf(viewer).clickMenuItem(R.id.actionShareFile);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("id.go.elrovik.bsre.panter", uris.get(0).getAuthority());
        assertEquals("plain.pdf", uris.get(0).getLastPathSegment());

        PdfActivity.newIntent(RuntimeEnvironment.getApplication(), signed.getPath());
        assertEquals(View.VISIBLE, signatureRow(open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())));
        // A plain file Uri with the PDF MIME type must also open the signed file and show the
        // signature row.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(signed), "application/pdf");
        assertEquals(View.VISIBLE, signatureRow(open(view)));
    }

    @Test
    public void aSentContentUriOpensThePdfAndSharesAReadableCopy() throws Exception {
        // Builds a content Uri under the same authority the viewer shares with, the form another
        // app would send.
        Uri content = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "id.go.elrovik.bsre.panter", signed);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        PdfActivity viewer = open(send.putExtra(Intent.EXTRA_STREAM, content));
        assertFalse(viewer.isFinishing());
        assertEquals(View.VISIBLE, signatureRow(viewer));
        shadowOf(viewer).clickMenuItem(R.id.actionShareFile);
        List<Uri> uris = shadowOf(viewer).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The re-shared Uri must be readable through the content resolver and yield exactly the
        // bytes of signed.pdf.
        try (InputStream shared = viewer.getContentResolver().openInputStream(uris.get(0))) {
            assertArrayEquals(Files.readAllBytes(signed.toPath()), IOUtils.toByteArray(shared));
        }
    }

    @Test
    public void aFileInsideTheAppsPrivateDataIsRefused() throws Exception {
        // Puts a PDF inside the app's private files directory. Both the path starter and an
        // ACTION_VIEW file Uri must make the viewer finish instead of showing it.
        File secret = pdf(RuntimeEnvironment.getApplication().getFilesDir(), "secret.pdf", null, null, 1600000000000L);
        PdfActivity.newIntent(RuntimeEnvironment.getApplication(), secret.getPath());
        assertTrue(open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).isFinishing());
        assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.fromFile(secret))).isFinishing());
    }
}
