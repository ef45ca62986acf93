/*
 * Declares reading a PDF's document-information metadata and writing tags into one file or into a
 * list of files.
 */
package id.go.elrovik.bsre.panter.model.pdf;

import id.go.elrovik.bsre.panter.entity.PdfFileItem;

import io.reactivex.Single;

import java.io.File;
import java.util.List;

public interface PDFModel {
    PdfFileItem getMetaData(File f);
    boolean setTags(File file, List<String> tags);
    Single<Boolean> setTagsFromFiles(List<File> files, List<String> tags);
}
