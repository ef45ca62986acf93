package id.go.elrovik.bsre.digitalsignature.pdfsignature.signing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * Signs PDFs here with a key store's key, the signature shown as an image on a page.
 */
public class CreateVisibleSignature extends CreateSignature {

    public CreateVisibleSignature(KeyStore keyStore, char[] pin) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
        super(keyStore, pin);
    }

    /**
     * Places the image at x, y (its top left corner, in points from the page's top left corner)
     * with that width and height on page of file.
     */
    public void setVisibleSignDesignerForPDF(String file, float x, float y, float width, float height, InputStream image, int page) throws IOException {
        design(file, x, y, width, height, image, page);
    }

    public void setVisibleSignatureProperties(String name, String location, String reason, int preferredSize, int page, boolean visualSignEnabled) {
        properties(name, location, reason, preferredSize, page, visualSignEnabled);
    }

    /**
     * Must stay false: the key store's key signs here.
     */
    public void setExternalSigning(boolean externalSigning) {
        this.externalSigning = externalSigning;
    }

    public void signPDF(File in, File out) throws IOException {
        sign(in, out, reason, location, null);
    }
}
