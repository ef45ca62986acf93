package id.go.elrovik.bsre.panter.constant;

/**
 * Mode of a FileListFragment, chosen by its factory methods.
 */
public enum FileListActionType {
    EXPLORER,
    SEARCH,
    ALLPDF,
    DIGITALSIGN
}
