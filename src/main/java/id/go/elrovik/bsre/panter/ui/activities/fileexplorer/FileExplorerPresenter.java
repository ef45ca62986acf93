/*
 * Presenter for the file explorer that only stores the view it is given, adding no behaviour
 * beyond BasePresenterImpl.
 */
package id.go.elrovik.bsre.panter.ui.activities.fileexplorer;

import id.go.elrovik.bsre.panter.base.BasePresenterImpl;

public class FileExplorerPresenter extends BasePresenterImpl implements FileExplorerContract.Presenter {
    FileExplorerContract.View view;

    public FileExplorerPresenter(FileExplorerContract.View view) {
        this.view = view;
    }
}
