/*
 * Runs the file model's loads off the main thread and reports back on it. Each of the three load
 * methods subscribes on the io scheduler, observes on the Android main thread, and sends the list
 * to onLoadFilesSuccess or the error text to showErrorMessage. Each subscription is passed to the
 * base class's subscribe. Sharing calls the model directly on the caller's thread.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import id.go.elrovik.bsre.panter.base.BasePresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class FilelistPresenter extends BasePresenterImpl implements FilelistContract.Presenter {

    private static final String TAG = "FilelistPresenter";
    private FilelistContract.View view;

    /**
     * The view is kept here for the load callbacks and also given to the base class.
     */
    public FilelistPresenter(FilelistContract.View view) {
        this.view = view;
        super.setView(view);
    }

    @Override
    public void onShareItem(List<File> files) {
        getFileModel().shareFile(files);
    }

    @Override
    public void onLoadFileInDir(String path) {
        // Loading starts when subscribe is called. The model's work runs on an io thread, and both
        // callbacks run on the main thread, where views may be touched.
        Disposable disposable =
                getFileModel().loadFileAsync(path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> view.onLoadFilesSuccess(list),
                                e -> view.showErrorMessage(e.getMessage())
                        );
        subscribe(disposable);
    }

    @Override
    public void onLoadAllFilesInDir(String path) {
        // Same threading as the single-folder load, but it uses the model's all-PDF loader.
        Disposable disposable =
                getFileModel().loadAllPDFAsync(path)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> view.onLoadFilesSuccess(list),
                                e -> view.showErrorMessage(e.getMessage())
                        );
        subscribe(disposable);
    }

    @Override
    public void onSearchFileInDir(String path, String query) {
        // Same threading as the loads; the path and query go to the model's searchFile unchanged.
        Disposable disposable =
                getFileModel().searchFile(path, query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> view.onLoadFilesSuccess(list),
                                e -> view.showErrorMessage(e.getMessage())
                        );
        subscribe(disposable);
    }
}
