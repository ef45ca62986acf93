/*
 * Holds one file's metadata: name, path, type, formatted size, extension, modification date and a
 * sub-file count. It can be flattened into an Android Parcel to pass between components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. PdfFileItem
 * extends both by calling the superclass first and then appending its own fields.
 */
package id.go.elrovik.bsre.panter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import id.go.elrovik.bsre.panter.constant.FileType;

import java.util.Date;

/**
 * File item berisi informasi nama file, path, ukuran file, extension file
 */
public class FileItem implements Parcelable {


    private String fileName,  extension;
    private FileType fileType;
    private String filePath;
    /**
     * Size is kept as already-formatted text, so this class offers no numeric size for sorting or
     * arithmetic.
     */
    private String strSize;
    private Date lastModified;
    private int subFiles;

    public int getSubFiles() {
        return subFiles;
    }

    public void setSubFiles(int subFiles) {
        this.subFiles = subFiles;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getStrSize() {
        return strSize;
    }

    public void setStrSize(String strSize) {
        this.strSize = strSize;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Plain downcast: it succeeds only when this object was created as a PdfFileItem and otherwise
     * throws ClassCastException.
     */
    public PdfFileItem toPdfFile() {
        return (PdfFileItem) this;
    }


    public FileItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        // A null type is written as -1 and any other type as its ordinal, so the third constant is
        // written as 2. The reader indexes FileType.values() with that number, so writer and
        // reader need the same constant order.
        dest.writeInt(this.fileType == null ? -1 : this.fileType.ordinal());
        dest.writeString(this.strSize);
        dest.writeString(this.extension);
        // A null date is written as -1, so a date of exactly -1 ms also reads back as null.
        dest.writeLong(this.lastModified != null ? this.lastModified.getTime() : -1);
        dest.writeInt(this.subFiles);
    }

    /**
     * Protected so PdfFileItem can call it through super(in) before it reads its own fields from
     * the same Parcel.
     */
    protected FileItem(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        int tmpFileType = in.readInt();
        this.fileType = tmpFileType == -1 ? null : FileType.values()[tmpFileType];
        this.strSize = in.readString();
        this.extension = in.readString();
        long tmpLastModified = in.readLong();
        this.lastModified = tmpLastModified == -1 ? null : new Date(tmpLastModified);
        this.subFiles = in.readInt();
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel source) {
            return new FileItem(source);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

}
