package id.go.elrovik.bsre.panter.constant;

/**
 * Shared values: QR link prefixes, the app's folder, the storage chooser actions and date formats.
 */
public class Constants {
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    public static final String FTP = "ftp://";
    public static final String PDF = ".pdf";

    /**
     * Folder in external storage that holds signed and downloaded PDFs.
     */
    public static final String PANTER_FOLDER_NAME = "Panter";

    public static final String ACTION_FILE_PDF_LIST = "ACTION_FILE_PDF_LIST";
    public static final String ACTION_FILE_PICKER = "ACTION_FILE_PICKER";
    public static final String ACTION_FOLDER_PICKER_DIALOG = "ACTION_FOLDER_PICKER_DIALOG";

    public static final String PANTER_DATE_FORMAT = "dd MMM yyyy HH:mm";

    /**
     * Format of signed_in in the verify reply, a UTC time.
     */
    public static final String DATE_FROM_API = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public static final String PANTER_VERIFICATION_DATE_FORMAT = "dd MMM yyyy HH:mm:ss z";
}
