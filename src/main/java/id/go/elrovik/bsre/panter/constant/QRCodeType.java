package id.go.elrovik.bsre.panter.constant;

/**
 * How a scanned QR text is handled: a PDF link, another link, or plain text.
 */
public enum QRCodeType {
    DOWNLOADABLE,
    GOTOWEBSITE,
    MESSAGE
}
