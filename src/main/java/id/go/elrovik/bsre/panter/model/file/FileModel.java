/*
 * Declares file operations: listing one folder, collecting every PDF under a tree and searching
 * PDF names, each as a Single of FileItem lists. It also declares rename, move, copy, delete,
 * share and open, most of which report success as a boolean.
 */
package id.go.elrovik.bsre.panter.model.file;

import id.go.elrovik.bsre.panter.entity.FileItem;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileModel {
    boolean renameFile(File file, String newName);

    void openFileIntent(File file);

    boolean moveFiles(List<File> fileList, File targetDir);

    boolean copyFile(List<File> fileList, File targetDir) throws IOException;

    Single<List<FileItem>> searchFile(String rootSrc, String query);

    Single<List<FileItem>> loadFileAsync(String srcPath);

    Single<List<FileItem>> loadAllPDFAsync(String srcPath);

    boolean deleteFile(List<FileItem> selectedFileList);

    void shareFile(List<File> selectedFileList);
}
