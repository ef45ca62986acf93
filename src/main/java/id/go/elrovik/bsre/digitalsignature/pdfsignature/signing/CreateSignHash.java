package id.go.elrovik.bsre.digitalsignature.pdfsignature.signing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.security.BouncyCastleDigest;
import com.itextpdf.text.pdf.security.DigestAlgorithms;

import org.spongycastle.util.encoders.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Signs PDFs without a key here: the SHA-256 of the PDF's signed bytes goes with the identity
 * number and passphrase to the esign server (system property esign.url), which answers with the
 * CMS signature that is embedded.
 */
public class CreateSignHash extends PdfSigner {
    private final String identityNumber, passphrase;
    private final File in, out;

    public CreateSignHash(String identityNumber, String passphrase, File in, File out) {
        this.identityNumber = identityNumber;
        this.passphrase = passphrase;
        this.in = in;
        this.out = out;
        externalSigning = true;
    }

    /**
     * Places the image at x, y (its top left corner, in points from the page's top left corner)
     * with that width and height on page of file.
     */
    public void setVisibleSignDesignerForPDF(String file, float x, float y, float width, float height, InputStream image, int page) throws IOException {
        design(file, x, y, width, height, image, page);
    }

    public void setVisibleSignatureProperties(String location, String reason, String name, int preferredSize, int page, boolean visualSignEnabled) {
        properties(name, location, reason, preferredSize, page, visualSignEnabled);
    }

    /**
     * Must stay true: the server signs.
     */
    public void setExternalSigning(boolean externalSigning) {
        this.externalSigning = externalSigning;
    }

    public void signPDF(File in, File out) throws IOException {
        sign(in, out, reason, location, null);
    }

    /**
     * An invisible signature of the constructor's file; the server timestamps it from tsaUrl
     * unless that is null or empty.
     */
    public void sign(String reason, String location, String tsaUrl) throws IOException {
        sign(in, out, reason, location, tsaUrl);
    }

    @Override
    byte[] sign(InputStream data, String tsaUrl) throws Exception {
        if (!externalSigning) {
            throw new IOException("No key here: hash signing is external");
        }
        return signDigest(DigestAlgorithms.digest(data, new BouncyCastleDigest().getMessageDigest(DigestAlgorithms.SHA256)), tsaUrl);
    }

    /**
     * POSTs the digest to the server and returns its CMS; a refusal throws with the server's error.
     */
    private byte[] signDigest(byte[] digest, String tsaUrl) throws IOException {
        String form = "nik=" + URLEncoder.encode(identityNumber, "UTF-8")
                + "&passphrase=" + URLEncoder.encode(passphrase, "UTF-8")
                + "&digest=" + URLEncoder.encode(Base64.toBase64String(digest), "UTF-8")
                + (tsaUrl == null ? "" : "&tsa=" + URLEncoder.encode(tsaUrl, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("esign.url", "http://127.0.0.1:8080/") + "esign/v2/api/entity/sign/hash").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(form.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            InputStream reply = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject json = new Gson().fromJson(new String(StreamUtil.inputStreamToArray(reply), "UTF-8"), JsonObject.class);
            if (code / 100 != 2) {
                throw new IOException(json.get("error").getAsString());
            }
            return Base64.decode(json.get("signature").getAsString());
        } finally {
            connection.disconnect();
        }
    }
}
