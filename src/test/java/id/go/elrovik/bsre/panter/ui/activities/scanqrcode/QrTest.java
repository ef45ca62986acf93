/*
 * Robolectric tests for the QR scanner screen, covering every kind of scanned result. The scan
 * helper encodes the wanted text as a 300 by 300 QR image, writes it to a temporary PNG and passes
 * its path through the codescanner.frame system property before building the scanner; tearDown
 * clears that property. A link to a PDF is downloaded into the app's folder and opened in the
 * viewer. Any other link goes to an ACTION_VIEW intent, and plain text is shown in a dialog. The
 * remaining tests check the toasts for a refused camera permission and for failed downloads.
 * Results arrive asynchronously, so the tests poll with TestServer.waitUntil.
 */
package id.go.elrovik.bsre.panter.ui.activities.scanqrcode;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.karumi.dexter.DexterActivity;

import esignstub.EsignServer;

import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.ui.activities.main.MainActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.PdfActivity;
import id.go.elrovik.bsre.panter.ui.activities.pdfeditor.SignTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code from the verify picker: a PDF link, another link and plain text. */
@RunWith(RobolectricTestRunner.class)
public class QrTest {

    /**
     * The stub server, used both to serve PDF bytes and to build the scanned URLs.
     */
    private EsignServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // Camera and storage are granted up front so that the Dexter permission check passes.
        // aDeniedCameraStartsNoScan revokes the camera permission again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the frame path so that one test's QR image cannot be scanned in a later test.
        System.clearProperty("codescanner.frame");
    }

    /** The scanner, its camera showing a QR code of text. */
    private ScanQRCodeActivity scan(Intent intent, String text) throws Exception {
        // Each set module of the matrix becomes a black pixel (0) and each unset module a white
        // one (0xFFFFFF), giving a plain RGB image of the code.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File frame = File.createTempFile("frame", ".png");
        // The PNG is only removed when the JVM exits, so every scan in a run leaves its own
        // temporary file until then.
        frame.deleteOnExit();
        ImageIO.write(image, "png", frame);
        // The property is set before the activity is built, so the path is already in place when
        // the scanner starts.
        System.setProperty("codescanner.frame", frame.getPath());
        return Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
    }

    /**
     * Polls until the scanner starts another activity and returns that intent. The one-element
     * array lets the lambda hand back the intent it found, because a lambda cannot assign a local
     * variable.
     */
    private static Intent next(ScanQRCodeActivity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        TestServer.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void pdfLinkIsSavedAndOpened() throws Exception {
        // Reaches the scanner as a user would: switch to the verify tab, wait for the verifypdf
        // dialog fragment, then tap its scan button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation_small)).setSelectedItemId(R.id.navigation_verif);
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("verifypdf") != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("verifypdf")).requireView()
                .findViewById(R.id.btnVerifyScanQRCode).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scanner.getComponent().getClassName());

        // server.url() ends with a slash, so the resource served at /docs/invoice.pdf is scanned
        // as server.url() + "docs/invoice.pdf".
        byte[] pdf = Files.readAllBytes(SignTest.pdf(new File(Environment.getExternalStorageDirectory(), "served.pdf"), "Served").toPath());
        server.serve("/docs/invoice.pdf", pdf);
        ScanQRCodeActivity activity = scan(scanner, server.url() + "docs/invoice.pdf");
        Intent open = next(activity);
        // The download must be saved under the app folder with the URL's last segment,
        // invoice.pdf, as its name. It must be byte-for-byte the served PDF, it must open in
        // PdfActivity, and the scanner must finish.
        File saved = new File(Environment.getExternalStorageDirectory(), Constants.PANTER_FOLDER_NAME + "/invoice.pdf");
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getPath(), open.getStringExtra(PdfActivity.TAG_FILE_PATH));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLinkOpensBrowserAndTextShowsDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class);
        // A link that does not point at a PDF, here ending in "about", must be handed on unchanged
        // as an ACTION_VIEW intent.
        Intent browser = next(scan(intent, server.url() + "about"));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(server.url() + "about"), browser.getData());

        // Plain text must not start anything; it appears as the message of an alert dialog with
        // the asserted title.
        scan(intent, "Dokumen ini asli");
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Hasil QR Code", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Dokumen ini asli", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aDeniedCameraStartsNoScan() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity activity = scan(new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class), "Dokumen ini asli");
        // Dexter asks for permissions from its own activity. The test builds that activity from
        // the started intent and answers its request with PERMISSION_DENIED.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Camera and Storage Permission Must be Granted", ShadowToast.getTextOfLatestToast());
        // The pause and the looper drain give any late scan result time to post a dialog. The null
        // check then shows that no scan result was delivered.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedDownloadShowsItsErrorAndOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class);
        // An unserved path makes the stub answer 404. The scanner must show the status in a toast
        // and finish.
        ScanQRCodeActivity missing = scan(intent, server.url() + "docs/missing.pdf");
        TestServer.waitUntil(missing::isFinishing);
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());

        server.serve("/docs/blocked.pdf", Files.readAllBytes(SignTest.pdf(new File(Environment.getExternalStorageDirectory(), "served.pdf"), "Served").toPath()));
        // A plain file is put where the app folder should be, so the download cannot be saved. The
        // scanner must then show the save error, finish and open no viewer.
        new File(Environment.getExternalStorageDirectory(), Constants.PANTER_FOLDER_NAME).createNewFile();
        ScanQRCodeActivity blocked = scan(intent, server.url() + "docs/blocked.pdf");
        TestServer.waitUntil(blocked::isFinishing);
        assertEquals("Failed to save the file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blocked).getNextStartedActivity());
    }
}
