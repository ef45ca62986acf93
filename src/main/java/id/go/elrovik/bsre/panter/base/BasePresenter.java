package id.go.elrovik.bsre.panter.base;

import id.go.elrovik.bsre.panter.entity.FileItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * File operations every file screen's presenter offers, and the release of its pending work.
 */
public interface BasePresenter {

    void onDetach();

    void onMoveFiles(List<FileItem> files, String targetDir);

    void onCopyFiles(List<FileItem> files, String targetDir) throws IOException;

    void onDeleteFiles(List<FileItem> files);

    void onRenameFile(File file, String newName);
}
