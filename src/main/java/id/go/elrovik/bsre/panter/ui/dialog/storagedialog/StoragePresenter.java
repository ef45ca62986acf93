/*
 * Loads storage directories through StorageUtils, which the constructor builds from the view's
 * context. The list is passed to the view only when it is not empty.
 */
package id.go.elrovik.bsre.panter.ui.dialog.storagedialog;

import id.go.elrovik.bsre.panter.entity.StorageItem;
import id.go.elrovik.bsre.panter.util.StorageUtils;

import java.util.List;

public class StoragePresenter implements StorageContract.Presenter {

    StorageContract.View view;
    StorageUtils storageUtils;

    public StoragePresenter(StorageContract.View view) {
        this.view = view;
        this.storageUtils = new StorageUtils(view.getContextUsed());
    }

    @Override
    public void getAllStorage() {
        List<StorageItem> items = storageUtils.getStorageDirectories();
        // An empty list triggers no callback, so the view keeps whatever it showed before.
        if (!items.isEmpty()) {
            view.onAllStorageFound(items);
        }
    }

}
