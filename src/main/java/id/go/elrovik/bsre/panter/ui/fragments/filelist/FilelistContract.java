/*
 * Pairs the file list screen with its presenter. The view receives each loaded list, and the
 * presenter offers three ways to load (one folder, all PDFs, a search) plus sharing.
 */
package id.go.elrovik.bsre.panter.ui.fragments.filelist;

import id.go.elrovik.bsre.panter.base.BasePresenter;
import id.go.elrovik.bsre.panter.base.BaseView;
import id.go.elrovik.bsre.panter.entity.FileItem;

import java.io.File;
import java.util.List;

public interface FilelistContract {

    interface View extends BaseView {

        void onLoadFilesSuccess(List<FileItem> files);
    }

    interface Presenter extends BasePresenter {

        void onLoadFileInDir(String path);

        void onLoadAllFilesInDir(String path);

        void onSearchFileInDir(String path, String query);

        void onShareItem(List<File> files);

        @Override
        void onDetach();
    }
}
