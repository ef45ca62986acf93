/*
 * These tests cover PdfSign's four signing calls. Two sign with a PKCS#12 key store, and two have
 * the stub esign server sign for a NIK and passphrase; each kind comes in an invisible and a
 * visible form. setUp builds a fresh two-page PDF, a self-signed RSA certificate stored as PKCS#12
 * bytes, and a 30 x 10 PNG for every test. Each test signs into a temporary file, then reads the
 * file back with iText's AcroFields and PdfPKCS7 through the shared helpers.
 */
package id.go.elrovik.bsre.digitalsignature.pdfsignature;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.security.PdfPKCS7;

import esignstub.EsignServer;

import id.go.elrovik.bsre.panter.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PdfSignTest {
    /**
     * The same password protects both the key entry and the store. Tests that pass "salah" instead
     * expect an IOException.
     */
    private static final String PASS = "kunci123";

    /**
     * Every test gets its own directory, deleted afterwards, so no signed file carries over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EsignServer server;
    private String src;
    private File dest;
    private X509Certificate certificate;
    private byte[] p12, png;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        src = folder.newFile("in.pdf").getPath();
        dest = new File(folder.getRoot(), "signed.pdf");
        // The document has two pages so the visible tests can check that the signature field lands
        // on page 2 and not on the first page.
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(src));
        document.open();
        document.add(new Paragraph("Halaman 1"));
        document.newPage();
        document.add(new Paragraph("Halaman 2"));
        document.close();

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Penanda Uji");
        long now = System.currentTimeMillis();
        // The certificate is self-signed, because subject and issuer are the same name. It has
        // serial 1 and is valid for 86400000 ms (24 hours) on either side of now.
        certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(now - 86400000L), new Date(now + 86400000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty store, which must exist before an entry can be set.
        keyStore.load(null, null);
        keyStore.setKeyEntry("key", keys.getPrivate(), PASS.toCharArray(), new Certificate[]{certificate});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        keyStore.store(out, PASS.toCharArray());
        // The PKCS#12 bytes are kept rather than a stream, because each PdfSign consumes its own
        // ByteArrayInputStream.
        p12 = out.toByteArray();

        out = new ByteArrayOutputStream();
        // A new BufferedImage is all black. Only its 30 x 10 size matters, since that is what
        // showsImage looks for.
        ImageIO.write(new BufferedImage(30, 10, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
    }

    /** The one signature of pdf, checked to cover the whole file and to verify. */
    private static PdfPKCS7 verified(File pdf, String reason, String location) throws Exception {
        AcroFields fields = new PdfReader(pdf.getPath()).getAcroFields();
        List<String> names = fields.getSignatureNames();
        // Exactly one signature must be present, so signing adds no second field.
        assertEquals(1, names.size());
        // The signature must cover the whole document, so no bytes were added after the signed
        // byte range.
        assertTrue(fields.signatureCoversWholeDocument(names.get(0)));
        // "SC" names the SpongyCastle provider that is used to check the signature.
        PdfPKCS7 pkcs7 = fields.verifySignature(names.get(0), "SC");
        assertTrue(pkcs7.verify());
        assertEquals(reason, pkcs7.getReason());
        assertEquals(location, pkcs7.getLocation());
        return pkcs7;
    }

    /** Checks that the field sits on page 2 at x 50, y 60 from the top, 120 x 40, showing the 30 x 10 image. */
    private static void assertVisible(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        AcroFields fields = reader.getAcroFields();
        String name = fields.getSignatureNames().get(0);
        AcroFields.FieldPosition position = fields.getFieldPositions(name).get(0);
        // PDF y runs up from the bottom, so a y of 60 from the top is expected at top - 60. On the
        // default A4 page the top is 842, which gives 782.
        float top = reader.getCropBox(2).getTop();
        assertEquals(2, position.page);
        Rectangle box = position.position;
        assertEquals(50, box.getLeft(), 0.01);
        assertEquals(top - 60, box.getTop(), 0.01);
        assertEquals(120, box.getWidth(), 0.01);
        assertEquals(40, box.getHeight(), 0.01);
        // The image is searched for in the widget's normal appearance stream (AP /N).
        assertTrue(showsImage(fields.getFieldItem(name).getWidget(0).getAsDict(PdfName.AP).getAsStream(PdfName.N)));
    }

    /** Whether the form or a form it draws holds the 30 x 10 image. */
    private static boolean showsImage(PdfDictionary xobject) {
        // Base case: an image XObject matches only when its pixel width is 30 and its height is
        // 10.
        if (PdfName.IMAGE.equals(xobject.getAsName(PdfName.SUBTYPE))) {
            return xobject.getAsNumber(PdfName.WIDTH).intValue() == 30 && xobject.getAsNumber(PdfName.HEIGHT).intValue() == 10;
        }
        PdfDictionary resources = xobject.getAsDict(PdfName.RESOURCES);
        PdfDictionary xobjects = resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
        // Otherwise the search recurses into each XObject in the form's resources. A form with no
        // Resources or XObject dictionary loops over an empty set and yields false.
        for (PdfName key : xobjects == null ? new HashSet<PdfName>() : xobjects.getKeys()) {
            if (showsImage(xobjects.getAsStream(key))) {
                return true;
            }
        }
        return false;
    }

    /** Checks the signer is the server's certificate for the demo NIK, issued by its CA. */
    private void assertSignedByDemoNik(PdfPKCS7 pkcs7) throws Exception {
        X509Certificate signer = pkcs7.getSigningCertificate();
        // The subject name must contain the NIK, so the server's certificate was issued for that
        // NIK.
        assertTrue(signer.getSubjectX500Principal().getName().contains(EsignServer.DEMO_NIK));
        // verify throws, failing the test, unless the certificate was signed with the stub CA's
        // key.
        signer.verify(server.caCertificate().getPublicKey());
    }

    @Test
    public void pkcs12InvisibleSignsWithTheKeyStoresCertificate() throws Exception {
        // With a TSA URL the signature gets a timestamp token, and its imprint must match the
        // signature.
        new PdfSign(new ByteArrayInputStream(p12), PASS, src, dest).signPkcs12Invisible("Setuju", "Jakarta", server.tsaUrl());
        PdfPKCS7 pkcs7 = verified(dest, "Setuju", "Jakarta");
        assertEquals(certificate, pkcs7.getSigningCertificate());
        assertNotNull(pkcs7.getTimeStampToken());
        assertTrue(pkcs7.verifyTimestampImprint());

        File plain = new File(folder.getRoot(), "plain.pdf");
        // A null TSA URL signs with no timestamp token.
        new PdfSign(new ByteArrayInputStream(p12), PASS, src, plain).signPkcs12Invisible("Setuju", "Jakarta", null);
        assertNull(verified(plain, "Setuju", "Jakarta").getTimeStampToken());

        // A wrong store password must fail with an IOException.
        assertThrows(IOException.class, () -> new PdfSign(new ByteArrayInputStream(p12), "salah", src, plain)
                .signPkcs12Invisible("Setuju", "Jakarta", null));
    }

    @Test
    public void pkcs12VisibleShowsTheImageAtTheRectangle() throws Exception {
        // The arguments 50, 60, 120, 40 and 2 are the x, the y from the top, the width, the height
        // and the page that assertVisible checks.
        new PdfSign(new ByteArrayInputStream(p12), PASS, src, dest)
                .signPkcs12Visible(50, 60, 120, 40, 2, new ByteArrayInputStream(png), "Bandung", "Mengetahui", "Budi");
        PdfPKCS7 pkcs7 = verified(dest, "Mengetahui", "Bandung");
        assertEquals(certificate, pkcs7.getSigningCertificate());
        // getSignName reads the signer name, which is given here as "Budi".
        assertEquals("Budi", pkcs7.getSignName());
        assertVisible(dest);
    }

    @Test
    public void hashInvisibleEmbedsTheServersSignature() throws Exception {
        // No key store is given here; the stub server signs with the key it holds for the demo
        // NIK.
        new PdfSign(EsignServer.DEMO_NIK, EsignServer.DEMO_PASSPHRASE, src, dest).signHashInvisible("Setuju", "Jakarta", server.tsaUrl());
        PdfPKCS7 pkcs7 = verified(dest, "Setuju", "Jakarta");
        assertSignedByDemoNik(pkcs7);
        assertTrue(pkcs7.verifyTimestampImprint());

        File other = new File(folder.getRoot(), "other.pdf");
        // Server refusals surface as IOExceptions that carry the server's message: "Wrong
        // passphrase" for a bad passphrase and "NIK is not registered" for an unknown NIK.
        assertEquals("Wrong passphrase", assertThrows(IOException.class, () -> new PdfSign(EsignServer.DEMO_NIK, "salah", src, other)
                .signHashInvisible("Setuju", "Jakarta", null)).getMessage());
        assertEquals("NIK is not registered", assertThrows(IOException.class, () -> new PdfSign("3209999999999999", EsignServer.DEMO_PASSPHRASE, src, other)
                .signHashInvisible("Setuju", "Jakarta", null)).getMessage());
    }

    @Test
    public void hashVisibleShowsTheImageAtTheRectangle() throws Exception {
        new PdfSign(EsignServer.DEMO_NIK, EsignServer.DEMO_PASSPHRASE, src, dest)
                .signHashVisible(50, 60, 120, 40, 2, new ByteArrayInputStream(png), "Bandung", "Mengetahui", "Budi");
        PdfPKCS7 pkcs7 = verified(dest, "Mengetahui", "Bandung");
        assertSignedByDemoNik(pkcs7);
        assertEquals("Budi", pkcs7.getSignName());
        assertVisible(dest);
    }
}
