package id.go.elrovik.bsre.panter.util;

import android.content.Context;

import androidx.annotation.NonNull;

import id.go.elrovik.bsre.panter.constant.FileType;
import id.go.elrovik.bsre.panter.entity.FileItem;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PanterFileUtils {

    StorageUtils storageUtils;
    Context mContext;

    public PanterFileUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * One File per item in the same order; paths are not checked for existence.
     */
    public static List<File> getListFileFromFileitem(List<FileItem> fileEntities) {
        List<File> filePanterEntityList = new ArrayList<>();
        for (FileItem fileItem : fileEntities) {
            filePanterEntityList.add(new File(fileItem.getFilePath()));
        }
        return filePanterEntityList;
    }

    /**
     * get File path without file name
     *
     * @param file -
     * @return string path file tanpa nama file
     */
    public static String getFilePathWithoutName(File file) {
        // Returns null when the path has no parent part, such as a bare file name.
        return file.getParent();
    }

    /**
     * Get File Type
     * Yang dapat didapat adalah PDF dan Folder
     *
     * @param file tipe file yang akan di masukkan
     * @return return filetype with enum
     */
    public FileType getFileType(File file) {

        // Anything that is neither a folder nor a name ending in "pdf" (any case) yields null.
        if (file.isDirectory()) {
            return FileType.FOLDER;
        }

        String extension = file.getName();

        if (extension.toLowerCase().endsWith("pdf")) {
            return FileType.PDF;
        }

        return null;
    }

    /**
     * Bytes to MB Function, agar mudah dicerna oleh manusia
     *
     * @param sizeBytes -
     * @return return format size dalam bentuk string
     */
    public static String getFileSizeFormatted(long sizeBytes) {

        // Steps of 1024, and each unit needs strictly more than 1: 1024 bytes prints "1024 Bytes",
        // while 1,500,000 bytes is about 1.43 MB and prints "1 MB".
        double byteFile = sizeBytes;
        double kilobyte = byteFile / 1024;
        double megabyte = kilobyte / 1024;
        double gigabyte = megabyte / 1024;
        double terabyte = gigabyte / 1024;

        String result;

        DecimalFormat decimalFormat = new DecimalFormat("0");
        if (terabyte > 1) {
            result = decimalFormat.format(terabyte).concat(" TB");
        } else if (gigabyte > 1) {
            result = decimalFormat.format(gigabyte).concat(" GB");
        } else if (megabyte > 1) {
            result = decimalFormat.format(megabyte).concat(" MB");
        } else if (kilobyte > 1) {
            result = decimalFormat.format(kilobyte).concat(" KB");
        } else {
            result = decimalFormat.format(byteFile).concat(" Bytes");
        }

        return result;
    }

    // get file extension terhadap file
    public static String getExtension(@NonNull String fileName) {
        String extension = "";

        // Takes the text after the last dot: "a.tar.gz" gives "gz". A leading dot, as in
        // ".nomedia", or no dot at all gives "".
        int i = fileName.lastIndexOf('.');
        if (i > 0) {
            extension = fileName.substring(i + 1);
        }

        return extension;
    }

    // untuk membuat temporary file
    public static File createTempFile(String prefix, String suffix) throws IOException {
        File tempFile = File.createTempFile(prefix, suffix);
        if (!StorageUtils.verifyDiskSpace(tempFile)) {
            tempFile.delete();
            throw new IOException("Not enough free space for " + tempFile.getName());
        }
        return tempFile;
    }
}
