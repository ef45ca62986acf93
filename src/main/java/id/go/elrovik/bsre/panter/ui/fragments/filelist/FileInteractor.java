/*
 * Callbacks for a tap or a long press on a file item.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import id.go.elrovik.bsre.panter.entity.FileItem;

public interface FileInteractor {

    void onItemClick(FileItem item);
    void onItemLongClick(FileItem item);

}
