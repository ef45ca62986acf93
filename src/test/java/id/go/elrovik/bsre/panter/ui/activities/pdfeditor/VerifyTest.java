/*
 * Verifies signed PDFs through PdfActivity's verify button and checks what InfoSignatureActivity
 * shows. Files are signed directly with PdfSign, using the demo NIK and passphrase, before the
 * activity opens them. setUp fixes the default time zone to GMT+07:00 and the locale to US so that
 * shown times can be parsed back, and tearDown restores the values saved in the fields. The tall
 * h2000dp screen lets the certificate list lay out every card, so each view holder can be found.
 */
package id.go.elrovik.bsre.panter.ui.activities.pdfeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import esignstub.EsignServer;

import id.go.elrovik.bsre.digitalsignature.pdfsignature.PdfSign;
import id.go.elrovik.bsre.panter.R;
import id.go.elrovik.bsre.panter.TestServer;
import id.go.elrovik.bsre.panter.constant.Constants;
import id.go.elrovik.bsre.panter.ui.activities.infosignature.InfoSignatureActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Verifying the open PDF's signatures on the esign server and showing them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VerifyTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    private EsignServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+07:00"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private File signed(File in, String name, String location, String tsa) throws Exception {
        File out = new File(in.getParentFile(), name);
        // Signs in to out invisibly with the reason Approved; a null tsa signs without a timestamp
        // authority.
        new PdfSign(EsignServer.DEMO_NIK, EsignServer.DEMO_PASSPHRASE, in.getPath(), out).signHashInvisible("Approved", location, tsa);
        return out;
    }

    /** InfoSignatureActivity as PdfActivity's verify button opens it, its extra sent through a Parcel. */
    private Activity verify(File pdf) throws Exception {
        PdfActivity activity = SignTest.open(pdf.getPath());
        activity.findViewById(R.id.btn_verify).performClick();
        Intent intent = SignTest.next(activity);
        assertEquals(InfoSignatureActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric hands over the started intent object as it is; the Parcel round trip makes
        // the extras go through writeToParcel and createFromParcel, as they would between
        // activities on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position has to go back to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        Activity info = Robolectric.buildActivity(InfoSignatureActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        return info;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View card, int id) {
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void signaturesAreShownValidOneCardEach() throws Exception {
        File plain = SignTest.pdf(new File(Environment.getExternalStorageDirectory(), "Docs/contract.pdf"), "Contract");
        // The first signature uses the server's TSA at Jakarta; the second is added over it at
        // Bandung without a TSA. The cards are expected in that order.
        File pdf = signed(signed(plain, "contract_1.pdf", "Jakarta", server.tsaUrl()), "contract_2.pdf", "Bandung", null);
        Activity info = verify(pdf);

        TextView summary = info.findViewById(R.id.text_summary);
        assertEquals("VALID", summary.getText().toString());
        assertEquals(info.getColor(R.color.green), summary.getCurrentTextColor());
        assertEquals("contract_2.pdf", text(info.getWindow().getDecorView(), R.id.text_document_name));
        // The document name shown is that of the outer file, contract_2.pdf, and the notes count
        // both signatures.
        assertEquals("All 2 signature(s) are valid.", text(info.getWindow().getDecorView(), R.id.text_information_notes));
        RecyclerView list = info.findViewById(R.id.list_certificate);
        assertEquals(2, list.getAdapter().getItemCount());
        SimpleDateFormat shownFormat = new SimpleDateFormat(Constants.PANTER_VERIFICATION_DATE_FORMAT);
        String[] locations = {"Jakarta", "Bandung"};
        for (int i = 0; i < 2; i++) {
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("User " + EsignServer.DEMO_NIK, text(card, R.id.text_signer));
            assertEquals(locations[i], text(card, R.id.text_location));
            assertTrue(text(card, R.id.text_issuer).contains("CN=Esign Stand-in CA"));
            assertTrue(text(card, R.id.text_signer_certificate).contains("CN=User " + EsignServer.DEMO_NIK));
            // Times are shown in the default zone set in setUp, so each ends with GMT+07:00 and
            // parses back with the same format.
            assertTrue(text(card, R.id.text_time_signed).endsWith("GMT+07:00"));
            long signedAt = shownFormat.parse(text(card, R.id.text_time_signed)).getTime();
            // The signing time must lie within five minutes of now.
            assertTrue(Math.abs(System.currentTimeMillis() - signedAt) < 5 * 60 * 1000);
            assertTrue(shown(card, R.id.document_integrity_valid) && !shown(card, R.id.document_integrity_not_valid));
            assertTrue(shown(card, R.id.validity_certificate_trusted) && !shown(card, R.id.validity_certificate_not_trusted));
            // Only card 0, the Jakarta signature, shows that a TSA was used, and only card 1 shows
            // that none was.
            assertEquals(i == 0, shown(card, R.id.document_using_tsa));
            assertEquals(i == 1, shown(card, R.id.document_not_using_tsa));
        }
    }

    @Test
    public void pdfChangedAfterSigningIsNotValid() throws Exception {
        File plain = SignTest.pdf(new File(Environment.getExternalStorageDirectory(), "letter.pdf"), "Letter");
        File pdf = signed(plain, "letter_signed.pdf", "Jakarta", null);
        // ISO-8859-1 maps each byte to one char and back, so only the replaced characters change
        // when the file is written out.
        String bytes = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // The replacement has the same length, so all offsets in the file stay where the signature
        // recorded them while the signed bytes differ.
        Files.write(pdf.toPath(), bytes.replaceFirst("Letter", "Lettor").getBytes(StandardCharsets.ISO_8859_1));
        Activity info = verify(pdf);

        TextView summary = info.findViewById(R.id.text_summary);
        // A changed document gives the summary TIDAK VALID in red, and the card marks its
        // integrity as not valid.
        assertEquals("TIDAK VALID", summary.getText().toString());
        assertEquals(info.getColor(R.color.red), summary.getCurrentTextColor());
        assertTrue(text(info.getWindow().getDecorView(), R.id.text_information_notes).contains("changed after signing"));
        View card = ((RecyclerView) info.findViewById(R.id.list_certificate)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shown(card, R.id.document_integrity_not_valid) && !shown(card, R.id.document_integrity_valid));
    }
}
