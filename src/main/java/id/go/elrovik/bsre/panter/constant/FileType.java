package id.go.elrovik.bsre.panter.constant;

/**
 * Kind of a listed entry. FileItem parcels the ordinal, so the order must not change.
 */
public enum FileType {
    FOLDER,
    PDF
}
