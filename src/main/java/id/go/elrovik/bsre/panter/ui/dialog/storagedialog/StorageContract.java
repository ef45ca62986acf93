/*
 * Pairs a presenter that loads storage locations with a view that receives them through
 * onAllStorageFound.
 */
package id.go.elrovik.bsre.panter.ui.dialog.storagedialog;

import id.go.elrovik.bsre.panter.base.BaseView;
import id.go.elrovik.bsre.panter.entity.StorageItem;

import java.util.List;

public interface StorageContract {

    interface Presenter {

        void getAllStorage();

    }

    interface View extends BaseView {

        void onAllStorageFound(List<StorageItem> storageItems);

    }

}
