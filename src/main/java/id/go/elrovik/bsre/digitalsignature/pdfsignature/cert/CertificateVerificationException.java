package id.go.elrovik.bsre.digitalsignature.pdfsignature.cert;

/**
 * Signals that a certificate could not be verified.
 */
public class CertificateVerificationException extends Exception
{
    /**
     * A fixed value keeps serialized instances compatible when the class changes. This is a
     * checked exception, so callers must catch or declare it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message.
     * @param cause the cause.
     */
    public CertificateVerificationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * @param message the detail message.
     */
    public CertificateVerificationException(String message)
    {
        super(message);
    }
}
