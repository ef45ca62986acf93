/*
 * Builds detached SHA256withRSA CMS signatures locally for PdfSigner, which passes in the PDF's
 * signed bytes and embeds what sign returns. The constructor keeps the key and chain of the first
 * key entry the store enumerates. sign then encodes the CMS and, when a TSA address is given, gets
 * a timestamp token over the signature value and attaches it to the signer. externalSigning must
 * be false when sign runs.
 */
package id.go.elrovik.bsre.digitalsignature.pdfsignature.signing;

import com.itextpdf.text.io.StreamUtil;
import com.itextpdf.text.pdf.security.TSAClientBouncyCastle;

import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.cms.Attribute;
import org.spongycastle.asn1.cms.AttributeTable;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.cert.jcajce.JcaCertStore;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.SignerInformationStore;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Signs PDFs here with the first key of a key store and its certificate chain (SHA-256, CMS).
 */
public class CreateSignature extends PdfSigner {
    private final PrivateKey privateKey;
    private final Certificate[] chain;

    public CreateSignature(KeyStore keyStore, char[] pin) throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException {
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                // The same pin unlocks the key entry, and the first certificate of this chain is
                // cast to X509Certificate when signing, so it must be the signer's own.
                privateKey = (PrivateKey) keyStore.getKey(alias, pin);
                chain = keyStore.getCertificateChain(alias);
                return;
            }
        }
        // Reached when no alias is a key entry, including an empty store, so no signer exists
        // without a key.
        throw new KeyStoreException("The key store holds no key");
    }

    /**
     * An invisible signature with reason and location, timestamped by tsaUrl unless it is null or
     * empty.
     */
    public void signDetachedWithCustomMetaAndTsaBsre(File in, File out, String reason, String location, String tsaUrl) throws IOException {
        sign(in, out, reason, location, tsaUrl);
    }

    @Override
    byte[] sign(InputStream data, String tsaUrl) throws Exception {
        // externalSigning is the shared PdfSigner flag; true means this object was set up for
        // server-side hashing, so it refuses.
        if (externalSigning) {
            throw new IOException("A key store signs here: external signing is the hash signer's");
        }
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().setProvider(PROVIDER)
                .build("SHA256withRSA", privateKey, (X509Certificate) chain[0]));
        generator.addCertificates(new JcaCertStore(Arrays.asList(chain)));
        // false leaves the content out of the CMS (detached), since the PDF already holds the
        // signed bytes.
        CMSSignedData cms = generator.generate(new CMSProcessableByteArray(StreamUtil.inputStreamToArray(data)), false);
        // PdfSigner turns an empty tsaUrl into null before calling, so null alone means no
        // timestamp.
        if (tsaUrl == null) {
            return cms.getEncoded();
        }
        // The timestamp token covers the signature value and goes into the signer's unsigned attributes.
        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
        TSAClientBouncyCastle tsa = new TSAClientBouncyCastle(tsaUrl);
        // The TSA client's own digest algorithm hashes the signature value, and that hash is what
        // the token stamps.
        byte[] token = tsa.getTimeStampToken(tsa.getMessageDigest().digest(signer.getSignature()));
        AttributeTable unsigned = new AttributeTable(new Attribute(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken, new DERSet(ASN1Primitive.fromByteArray(token))));
        // Only the unsigned attributes change, so the signature value and the timestamped hash
        // still match. The rebuilt CMS holds this single signer.
        return CMSSignedData.replaceSigners(cms, new SignerInformationStore(SignerInformation.replaceUnsignedAttributes(signer, unsigned))).getEncoded();
    }
}
