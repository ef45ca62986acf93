package id.go.elrovik.bsre.digitalsignature.pdfsignature.signing;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfSignatureAppearance;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.security.ExternalSignatureContainer;
import com.itextpdf.text.pdf.security.MakeSignature;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Security;

/**
 * What the signers share: the signature's appearance, visible or not, and the stamper that writes
 * the signed copy as an incremental update, so earlier signatures stay valid. The CMS is built by
 * the subclass and embedded as an external container: iText's own CMS encoder
 * (PdfPKCS7.getEncodedPKCS7) calls a SpongyCastle constructor that 1.58 no longer has.
 */
abstract class PdfSigner {
    static final String PROVIDER = "SC";

    private Rectangle rectangle;
    private byte[] image;
    private int page;
    private String name;
    String location, reason;
    private int preferredSize;
    private boolean visualSignEnabled;
    boolean externalSigning;

    /**
     * Adds SpongyCastle at the end of the provider list when nobody has installed it yet.
     */
    PdfSigner() {
        if (Security.getProvider(PROVIDER) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * Keeps the rectangle of a visible signature, x and y being its top left corner measured in
     * points from the top left corner of that page of file, and the image it shows.
     */
    void design(String file, float x, float y, float width, float height, InputStream image, int page) throws IOException {
        PdfReader reader = new PdfReader(file);
        Rectangle box = reader.getCropBox(page);
        reader.close();
        rectangle = new Rectangle(box.getLeft() + x, box.getTop() - y - height, box.getLeft() + x + width, box.getTop() - y);
        this.image = StreamUtil.inputStreamToArray(image);
        this.page = page;
    }

    /**
     * preferredSize is the room kept for the signature in bytes, 0 for 16 KB.
     */
    void properties(String name, String location, String reason, int preferredSize, int page, boolean visualSignEnabled) {
        this.name = name;
        this.location = location;
        this.reason = reason;
        this.preferredSize = preferredSize;
        this.page = page;
        this.visualSignEnabled = visualSignEnabled;
    }

    /**
     * Writes in signed into out, with the visible appearance when one was enabled.
     */
    void sign(File in, File out, String reason, String location, String tsaUrl) throws IOException {
        PdfReader reader = new PdfReader(in.getPath());
        try (OutputStream os = new FileOutputStream(out)) {
            PdfSignatureAppearance appearance = PdfStamper.createSignature(reader, os, '\0', null, true).getSignatureAppearance();
            appearance.setReason(reason);
            appearance.setLocation(location);
            if (name != null) {
                appearance.setSignatureEvent(dictionary -> dictionary.put(PdfName.NAME, new PdfString(name, PdfObject.TEXT_UNICODE)));
            }
            if (visualSignEnabled) {
                appearance.setVisibleSignature(rectangle, page, null);
                appearance.setSignatureGraphic(Image.getInstance(image));
                appearance.setRenderingMode(PdfSignatureAppearance.RenderingMode.GRAPHIC);
            }
            final String tsa = tsaUrl == null || tsaUrl.isEmpty() ? null : tsaUrl;
            MakeSignature.signExternalContainer(appearance, new ExternalSignatureContainer() {
                @Override
                public byte[] sign(InputStream data) throws GeneralSecurityException {
                    try {
                        return PdfSigner.this.sign(data, tsa);
                    } catch (GeneralSecurityException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new GeneralSecurityException(e.getMessage(), e);
                    }
                }

                @Override
                public void modifySigningDictionary(PdfDictionary signDic) {
                    signDic.put(PdfName.FILTER, PdfName.ADOBE_PPKLITE);
                    signDic.put(PdfName.SUBFILTER, PdfName.ADBE_PKCS7_DETACHED);
                }
            }, preferredSize > 0 ? preferredSize : 16384);
        } catch (DocumentException | GeneralSecurityException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            reader.close();
        }
    }

    /**
     * The detached CMS (SHA-256) of the PDF's signed bytes, timestamped from tsaUrl unless it is
     * null.
     */
    abstract byte[] sign(InputStream data, String tsaUrl) throws Exception;
}
