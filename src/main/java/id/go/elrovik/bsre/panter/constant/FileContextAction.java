package id.go.elrovik.bsre.panter.constant;

/**
 * What to do with the selected files once the folder picker returns.
 */
public enum FileContextAction {
    COPY,
    MOVE
}
