/*
 * Implements FileModel on the local file system using Commons IO, turning files into FileItem
 * entries. The three listing methods wrap their scan in Single.create, so nothing is read until
 * something subscribes, and any exception thrown inside becomes onError. Each PDF they find starts
 * as the metadata object returned by the PDFModel built in the constructor, and is then filled
 * with name, path, size and date. Delete and move run on the caller's thread and stop at the first
 * failure. Share and open build Intents over FileProvider URIs and start them from the stored
 * Context.
 */
package id.go.elrovik.bsre.panter.model.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;
import id.go.elrovik.bsre.panter.entity.PdfFileItem;
import id.go.elrovik.bsre.panter.model.pdf.PDFModel;
import id.go.elrovik.bsre.panter.model.pdf.PDFModelImpl;
import id.go.elrovik.bsre.panter.util.PanterFileUtils;

import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;

public class FileModelImpl implements FileModel {
    private static String TAG = "FileModelImpl";
    private Context context;
    /**
     * Every PDF item produced by the listing and search methods starts as the object this returns
     * for the file.
     */
    private PDFModel pdfModel;

    public FileModelImpl(Context context) {
        this.context = context;
        pdfModel = new PDFModelImpl(context);
    }

    @Override
    public Single<List<FileItem>> loadAllPDFAsync(String srcPath) {
        // Walks the whole tree because of the true flag, keeping names whose suffix is .pdf;
        // Commons IO compares that suffix case-sensitively, unlike the lowercased check in
        // loadFileAsync.
        return Single.create(emitter -> {
            try {
                Collection<File> pdfFiles = FileUtils.listFiles(new File(srcPath), new String[]{"pdf"}, true);
                List<FileItem> fileItems = new ArrayList<>();
                for (File f : pdfFiles) {
                    // getMetaData returns a fresh item even when the PDF can't be read, so
                    // unreadable files are still listed, just with empty metadata fields.
                    PdfFileItem pdfFileItem = pdfModel.getMetaData(f);
                    Uri uri = Uri.fromFile(f);
                    pdfFileItem.setFileName(f.getName());
                    // The extension comes from the file URI string, so /sdcard/Docs/a.pdf yields
                    // "pdf".
                    pdfFileItem.setExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    pdfFileItem.setFilePath(f.getAbsolutePath());
                    pdfFileItem.setFileType(FileType.PDF);
                    pdfFileItem.setStrSize(PanterFileUtils.getFileSizeFormatted(f.length()));
                    pdfFileItem.setLastModified(new Date(f.lastModified()));
                    fileItems.add(pdfFileItem);
                }
                // A single emission carries the full list only after the whole walk finishes.
                emitter.onSuccess(fileItems);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public Single<List<FileItem>> loadFileAsync(String srcPath) {
        return Single.create(emitter -> {
            try {
                // If srcPath is not a readable directory, listFiles returns null and wrapping it
                // throws NullPointerException, which the catch below turns into onError.
                List<File> files = Arrays.asList(new File(srcPath).listFiles());
                List<FileItem> fileItems = new ArrayList<>();

                Log.d(TAG, "loadFiles: PARENT : " + srcPath + "SIZE : " + files.size());

                // Only the direct children are scanned; a child becomes an entry only when it is a
                // folder or its extension is pdf, so other files are left out.
                for (File f : files) {

                    // Folder entries carry a child count instead of a size or a date.
                    if (f.isDirectory()) {
                        FileItem folderItem = new FileItem();
                        folderItem.setFileName(f.getName());
                        folderItem.setFilePath(f.getPath());
                        folderItem.setFileType(FileType.FOLDER);
                        // An unreadable folder lists as null and counts no files.
                        File[] subFiles = f.listFiles();
                        folderItem.setSubFiles(subFiles == null ? 0 : subFiles.length);
                        fileItems.add(folderItem);
                    }

                    Uri uri = Uri.fromFile(f);
                    // The URI is lowercased first so "Scan.PDF" also matches, while the extension
                    // stored below keeps its original case, "PDF".
                    String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString().toLowerCase());
                    if (extension.equals("pdf")) {
                        PdfFileItem pdfFileItem = pdfModel.getMetaData(f);
                        pdfFileItem.setFileName(f.getName());
                        pdfFileItem.setExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                        pdfFileItem.setFilePath(f.getAbsolutePath());
                        pdfFileItem.setFileType(FileType.PDF);
                        pdfFileItem.setStrSize(PanterFileUtils.getFileSizeFormatted(f.length()));
                        pdfFileItem.setLastModified(new Date(f.lastModified()));
                        fileItems.add(pdfFileItem);
                    }
                }

                emitter.onSuccess(fileItems);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public boolean deleteFile(List<FileItem> selectedFileList) {
        // Works through the list in order and returns false at the first missing or undeletable
        // path; files deleted before that point stay deleted. File.delete also fails on a
        // non-empty folder.
        for (int i = 0; i < selectedFileList.size(); i++) {
            File file = new File(selectedFileList.get(i).getFilePath());
            Log.d(TAG, "deleteFiles: file is : " + file.getAbsolutePath());
            if (file.exists()) {
                if (!file.delete()) {
                    Log.d(TAG, "deleteFiles: file not deleted : " + file.getAbsolutePath());
                    return false;
                }
            } else {
                Log.d(TAG, "deleteFiles: file not deleted : " + file.getAbsolutePath());
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean copyFile(List<File> fileList, File targetDir) {
        try {
            // One Commons IO call copies the whole list; if it fails partway, the files already
            // copied remain in targetDir.
            FileUtils.copyToDirectory(fileList, targetDir);
            return true;
        } catch (IOException e) {
            // The error is reported to the user here as well as through the false result, so
            // callers never see the IOException the interface declares.
            Toasty.error(context, e.getMessage(), Toast.LENGTH_SHORT, true).show();
            return false;
        }
    }

    @Override
    public boolean renameFile(File file, String newName) {
        boolean filerenamed = false;
        Uri uri = Uri.fromFile(file);
        // A path that no longer exists is reported as false without attempting a rename.
        if (file.exists()) {
            String newFileName = "";
            // If file is a directory return same name
            if (!file.isDirectory()) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                // Files with a pdf extension get ".pdf" appended, so newName is expected without
                // one: renaming a.pdf with "b" gives b.pdf, while notes.txt renamed with "b"
                // becomes plain b.
                if (extension.toLowerCase().equals("pdf")) {
                    newFileName = newName + ".pdf";
                } else {
                    newFileName = newName;

                }
            } else {
                newFileName = newName;
            }
            // The renamed file stays in the same parent folder; only the last path segment
            // changes.
            File newfile = new File(file.getParent(), newFileName);
            // Rename file (or directory)
            filerenamed = file.renameTo(newfile);
        }
        return filerenamed;
    }

    @Override
    public void shareFile(List<File> selectedFileList) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> files = new ArrayList<>();
        for (File file : selectedFileList) {
            // The authority string has to match a FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "id.go.elrovik.bsre.panter", file);
            files.add(uri);
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // The MIME type is fixed to PDF whatever the selected files are.
        intent.setType("application/pdf");
        context.startActivity(intent);
    }

    @Override
    public void openFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Unlike shareFile, this passes the package name as the authority; both must name a
        // declared FileProvider.
        intent.setData(FileProvider.getUriForFile(context, context.getPackageName(), file));
        // The flags let the chosen viewer read and write through the content URI without holding
        // storage permission itself.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Select Application"));
    }

    @Override
    public boolean moveFiles(List<File> fileList, File targetDir) {
        // Moves one file at a time; the true flag creates targetDir if needed. The first
        // IOException, for example when a file of that name already exists there, stops the loop
        // and leaves earlier moves in place.
        for (File f : fileList) {
            try {
                FileUtils.moveToDirectory(f, targetDir, true);
            } catch (IOException e) {
                Toasty.error(context, e.getMessage(), Toast.LENGTH_SHORT, true).show();
                return false;
            }
        }
        return true;
    }

    @Override
    public Single<List<FileItem>> searchFile(String rootSrc, String query) {
        // The pattern is logged when searchFile is called, before any subscription runs the
        // search.
        Log.d(TAG, "searchFile: query = " + String.format("*%s*.pdf", query));
        return Single.create(emitter -> {
            try {
                // Query "tax" becomes "*tax*.pdf", matched case-insensitively, so
                // 2020_TAX_report.PDF is found. TrueFileFilter makes the search descend into every
                // subfolder. An empty query matches every PDF, and a * or ? typed in the query
                // acts as a wildcard.
                Collection<File> fileCollections = FileUtils.listFiles(new File(rootSrc), new WildcardFileFilter(String.format("*%s*.pdf", query), IOCase.INSENSITIVE), TrueFileFilter.INSTANCE);

                List<FileItem> fileItems = new ArrayList<>();
                for (File f : fileCollections) {
                    PdfFileItem pdfFileItem = pdfModel.getMetaData(f);
                    Uri uri = Uri.fromFile(f);
                    pdfFileItem.setFileName(f.getName());
                    pdfFileItem.setExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                    pdfFileItem.setFilePath(f.getAbsolutePath());
                    pdfFileItem.setFileType(FileType.PDF);
                    pdfFileItem.setStrSize(PanterFileUtils.getFileSizeFormatted(f.length()));
                    pdfFileItem.setLastModified(new Date(f.lastModified()));
                    fileItems.add(pdfFileItem);
                }

                emitter.onSuccess(fileItems);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }


}
