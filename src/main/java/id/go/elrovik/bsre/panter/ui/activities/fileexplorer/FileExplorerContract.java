/*
 * Pairs the file explorer's view and presenter types, neither adding anything to its base
 * interface.
 */
package id.go.elrovik.bsre.panter.ui.activities.fileexplorer;

import id.go.elrovik.bsre.panter.base.BasePresenter;
import id.go.elrovik.bsre.panter.base.BaseView;

public interface FileExplorerContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter{

    }
}
