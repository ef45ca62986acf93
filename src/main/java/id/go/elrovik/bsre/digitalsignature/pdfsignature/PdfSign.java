/*
 * Signs a PDF at fileSourcePdf into destinationFile, either with a key from a PKCS#12 key store or
 * through CreateSignHash with an identity number, each as a visible or invisible signature. The
 * constructor chosen decides which methods have their inputs: the first stores the key store
 * stream, the second the identity number, and both store the shared passphrase, source path and
 * destination. Visible methods set up the designer, then the signature properties, then the
 * signing mode, before signing, and every method logs its wall-clock time in milliseconds.
 */
package id.go.elrovik.bsre.digitalsignature.pdfsignature;

import android.util.Log;

import id.go.elrovik.bsre.digitalsignature.pdfsignature.signing.CreateSignHash;
import id.go.elrovik.bsre.digitalsignature.pdfsignature.signing.CreateSignature;
import id.go.elrovik.bsre.digitalsignature.pdfsignature.signing.CreateVisibleSignature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class PdfSign {
    private static final String TAG = "PdfSign";
    /**
     * identityNumber stays null after the stream constructor, and pkcs12 stays null after the
     * identity constructor.
     */
    private String fileSourcePdf, passphrase, identityNumber;
    private File destinationFile;
    private InputStream pkcs12;

    /**
     * Use this constructor for the two PKCS#12 methods, which read pkcs12 and passphrase.
     */
    public PdfSign(InputStream pkcs12, String passphrase, String fileSourcePdf, File destinationFile){
        this.pkcs12 = pkcs12;
        this.passphrase = passphrase;
        this.fileSourcePdf = fileSourcePdf;
        this.destinationFile = destinationFile;
    }

    /**
     * Use this constructor for the two hash methods, which pass identityNumber and passphrase to
     * CreateSignHash.
     */
    public PdfSign(String identityNumber, String passphrase, String fileSourcePdf, File destinationFile) {
        this.identityNumber = identityNumber;
        this.passphrase = passphrase;
        this.fileSourcePdf = fileSourcePdf;
        this.destinationFile = destinationFile;
    }

    /**
     * SIGNING PKCS#12 VISIBLE
     * */
    public void signPkcs12Visible(float x, float y, float width, float height,
                                     int pageNumber, InputStream imgSignature, String location,
                                     String reason,
                                     String holder) throws IOException, UnrecoverableKeyException, CertificateException, NoSuchAlgorithmException, KeyStoreException {

        Log.d(TAG, "signPkcs12Visible: <<<<<<<<Signing process started>>>>>>>");
        long startTime = System.currentTimeMillis();

        KeyStore ks = KeyStore.getInstance("PKCS12");

        // KeyStore.load reads the stored stream with the passphrase; a wrong passphrase or a bad
        // stream makes load throw one of the declared exceptions before anything is signed.
        ks.load(pkcs12, passphrase.toCharArray());

        // The same passphrase unlocks both the store and the private key inside it.
        CreateVisibleSignature signing = new CreateVisibleSignature(ks, passphrase.toCharArray());

        // The designer is set before the properties and before signPDF, and both take the same
        // pageNumber so the image and the signature field land on one page.
        signing.setVisibleSignDesignerForPDF(fileSourcePdf,x, y,width, height, imgSignature, pageNumber);
        signing.setVisibleSignatureProperties(holder, location,
                reason, 0, pageNumber, true);
        // The key store flow signs with the loaded key, so external signing is off here, while
        // signHashVisible turns it on.
        signing.setExternalSigning(false);
        signing.signPDF(new File(fileSourcePdf), destinationFile);


        long endTime = System.currentTimeMillis();
        // Elapsed time in milliseconds, for example a start of 1000 and an end of 1450 gives 450;
        // it is only printed and logged, not returned.
        long duration = (endTime - startTime);
        System.out.println("Execution Time in local device : " + duration);

        Log.d(TAG, "signPkcs12Visible: <<<<<<<<Signing process finished>>>>>>>");

    }


    /**
     * SIGNING PKCS#12 INVISIBLE
     * */
    public void signPkcs12Invisible( String reason, String location, String tsaBsreServices
    ) throws IOException, UnrecoverableKeyException, CertificateException, NoSuchAlgorithmException, KeyStoreException{

        Log.d(TAG, "signPkcs12Invisible: <<<<<<<<Signing process started>>>>>>>");

        long startTime = System.currentTimeMillis();

        KeyStore ks = KeyStore.getInstance("PKCS12");

        ks.load(pkcs12, passphrase.toCharArray());

        CreateSignature signing = new CreateSignature(ks, passphrase.toCharArray());
        // Invisible PKCS#12 signing skips the designer and hands reason, location and the TSA
        // service string straight to CreateSignature.
        signing.signDetachedWithCustomMetaAndTsaBsre(new File(fileSourcePdf), destinationFile, reason, location, tsaBsreServices);

        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        System.out.println("Execution Time in local device : " + duration);

        Log.d(TAG, "signPkcs12Invisible: <<<<<<<<Signing process finished>>>>>>>");
    }


    /**
     * SIGNING HASH VISIBLE
     * */
    public void signHashVisible(float x, float y, float width, float height,
                                     int pageNumber, InputStream imgSignature, String location,
                                     String reason,
                                     String holder) throws IOException{

        Log.d(TAG, "signHashVisible: <<<<<<<<Signing process started>>>>>>>");
        // Instantiate SignHash instance

        CreateSignHash signing = new CreateSignHash(identityNumber, passphrase, new File(fileSourcePdf), destinationFile);

        // Timing starts after CreateSignHash is built, so its construction is not counted, unlike
        // signHashInvisible, which starts the clock first.
        long startTime = System.currentTimeMillis();


        signing.setVisibleSignDesignerForPDF(fileSourcePdf,x, y,width, height, imgSignature, pageNumber);
        signing.setVisibleSignatureProperties(location, reason,
                holder, 0, pageNumber, true);
        // External signing is on for the identity flow, the opposite of the key store flow.
        signing.setExternalSigning(true);
        signing.signPDF(new File(fileSourcePdf), destinationFile);


        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        System.out.println("Execution Time in local device : " + duration);

        Log.d(TAG, "signHashVisible: <<<<<<<<Signing process finished>>>>>>>");

    }


    /**
     * SIGNING HASH INVISIBLE
     * */

    public void signHashInvisible(String reason, String location, String tsaBsreServices) throws IOException{

        Log.d(TAG, "signHashInvisible: <<<<<<<<Signing process started>>>>>>>");

        System.out.println("path ="+fileSourcePdf);

        long startTime = System.currentTimeMillis();

        CreateSignHash signing = new CreateSignHash(identityNumber, passphrase, new File(fileSourcePdf), destinationFile);
        // Invisible hash signing needs no designer; sign takes only reason, location and the TSA
        // service string, and the files come from the constructor.
        signing.sign(reason, location, tsaBsreServices);

        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime);
        System.out.println("Execution Time in local device : " + duration);

        Log.d(TAG, "signHashInvisible: <<<<<<<<Signing process finished>>>>>>>");

    }

}
