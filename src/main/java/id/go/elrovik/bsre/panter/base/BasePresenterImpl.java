/*
 * Base for file-screen presenters: setView builds one FileModel from the view's context, and each
 * file operation turns the FileItems into Files and hands them to that model. Subclasses register
 * their Rx subscriptions through subscribe, and onDetach ends all of them at once. Calling an
 * operation before setView meets a null model.
 */
package id.go.elrovik.bsre.panter.base;

import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.model.file.FileModel;
import id.go.elrovik.bsre.panter.model.file.FileModelImpl;
import id.go.elrovik.bsre.panter.util.PanterFileUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Runs the file operations through a FileModel on the view's context and keeps the subscriptions
 * that onDetach disposes. setView must be called before getFileModel.
 */
public class BasePresenterImpl implements BasePresenter {

    private FileModel fileModel;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected void setView(BaseView view) {
        // A later setView replaces the model with one bound to the new view's context.
        fileModel = new FileModelImpl(view.getContextUsed());
    }

    protected FileModel getFileModel() {
        return fileModel;
    }

    protected void subscribe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDetach() {
        // clear disposes the held subscriptions but keeps the container open, so subscribe still
        // works after a detach and reattach.
        compositeDisposable.clear();
    }

    @Override
    public void onMoveFiles(List<FileItem> files, String targetDir) {
        getFileModel().moveFiles(PanterFileUtils.getListFileFromFileitem(files), new File(targetDir));
    }

    @Override
    public void onCopyFiles(List<FileItem> files, String targetDir) throws IOException {
        getFileModel().copyFile(PanterFileUtils.getListFileFromFileitem(files), new File(targetDir));
    }

    @Override
    public void onDeleteFiles(List<FileItem> files) {
        getFileModel().deleteFile(files);
    }

    @Override
    public void onRenameFile(File file, String newName) {
        getFileModel().renameFile(file, newName);
    }
}
