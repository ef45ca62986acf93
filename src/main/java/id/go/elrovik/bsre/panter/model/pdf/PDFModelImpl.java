/*
 * Reads and writes PDF document-information fields with iText. getMetaData opens a PdfReader and
 * copies five info entries into a new PdfFileItem. setTags writes a tagged copy of a file and then
 * puts that copy in the original's place. setTagsFromFiles runs setTags over a list inside a
 * Single and stops at the first file that fails.
 */
package id.go.elrovik.bsre.panter.model.pdf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.xml.xmp.XmpWriter;

import id.go.elrovik.bsre.panter.entity.PdfFileItem;
import id.go.elrovik.bsre.panter.model.file.FileModel;

import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class PDFModelImpl implements PDFModel {
    private Context context;
    private FileModel fileModule;

    public PDFModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean setTags(File file, List<String> tags) {
        String dest = file.getParent();
        String filename = file.getName();
        // Tags ["a", "b"] are stored as "a,b"; an empty list stores an empty Keywords value.
        String strTags = TextUtils.join(",", tags);

        PdfReader pdfReader = null;
        File outFile = null;
        try {
            String extension = ".pdf";
            // Written beside the original, so that replacing it is a rename on the same volume.
            outFile = File.createTempFile("tag" + FilenameUtils.removeExtension(filename), extension, file.getParentFile());
            pdfReader = new PdfReader(file.getAbsolutePath());
            PdfStamper pdfStamper = new PdfStamper(pdfReader, new FileOutputStream(outFile));
            // Starting from the file's existing info map keeps its other entries and overwrites
            // only Keywords.
            Map<String, String> moreInfo = pdfReader.getInfo();
            moreInfo.put("Keywords", strTags);
            pdfStamper.setMoreInfo(moreInfo);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The XMP packet is built from the same map, so it mirrors the info dictionary.
            // Closing the writer finishes the packet before its bytes are taken.
            XmpWriter xmpWriter = new XmpWriter(byteArrayOutputStream, moreInfo);
            xmpWriter.close();
            pdfStamper.setXmpMetadata(byteArrayOutputStream.toByteArray());
            // Closing the stamper writes the output file, so it must happen before the original is
            // removed and replaced.
            pdfStamper.close();
            // The original is deleted first because Commons IO moveFile refuses a destination that
            // already exists.
            FileUtils.deleteQuietly(file);
            FileUtils.moveFile(outFile, new File(dest, filename));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteQuietly(outFile);
            if (pdfReader != null) {
                pdfReader.close();
            }
        }
        return false;
    }

    @Override
    public Single<Boolean> setTagsFromFiles(List<File> files, List<String> tags) {
        return Single.create(emitter -> {
            try {
                // Starts false, so an empty file list emits false.
                Boolean result = false;
                for (int i = 0; i < files.size(); i++) {
                    result = setTags(files.get(i), tags);
                    // Stops at the first file that can't be tagged; files tagged before it keep
                    // their new keywords.
                    if (!result) {
                        break;
                    }
                }
                emitter.onSuccess(result);
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    @Override
    public PdfFileItem getMetaData(File file) {
        Log.d("PDFModelImpl", "getMetaData: " + file.getAbsolutePath());
        PdfFileItem pdfMetaData = new PdfFileItem();

        try {
            PdfReader pdfReader = new PdfReader(file.getAbsolutePath());
            Map<String, String> map = pdfReader.getInfo();
            pdfMetaData.setPdfAuthor(map.get("Author"));
            pdfMetaData.setPdfSubject(map.get("Subject"));
            pdfMetaData.setPdfTags(map.get("Keywords"));
            pdfMetaData.setPdfCreator(map.get("Creator"));
            pdfMetaData.setPdfTitle(map.get("Title"));
            pdfReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return pdfMetaData;
    }
}
