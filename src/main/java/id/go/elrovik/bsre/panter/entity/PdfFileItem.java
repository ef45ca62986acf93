/*
 * Extends FileItem with PDF metadata strings (title, subject, tags, creator, author), a signed
 * flag and a list of signature strings. Parceling chains onto FileItem: the superclass fields are
 * written and read first, then this class's fields in a fixed order.
 */
package id.go.elrovik.bsre.panter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PdfFileItem extends FileItem implements Parcelable {
    private String pdfTitle;
    private String pdfSubject;
    private String pdfTags;
    private String pdfCreator;
    private String pdfAuthor;


    public String getPdfSubject() {
        return pdfSubject;
    }

    public void setPdfSubject(String pdfSubject) {
        this.pdfSubject = pdfSubject;
    }


    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public String getPdfTags() {
        return pdfTags;
    }

    public void setPdfTags(String pdfTags) {
        this.pdfTags = pdfTags;
    }

    public String getPdfCreator() {
        return pdfCreator;
    }

    public void setPdfCreator(String pdfCreator) {
        this.pdfCreator = pdfCreator;
    }

    public String getPdfAuthor() {
        return pdfAuthor;
    }

    public void setPdfAuthor(String pdfAuthor) {
        this.pdfAuthor = pdfAuthor;
    }

    /**
     * Boxed Boolean, so it has three states: true, false or null (unknown).
     */
    private Boolean pdfIsSigned;
    private List<String> pdfSignatures;

    public PdfFileItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must come first because the Parcel constructor calls super(in)
        // before reading the PDF fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pdfTitle);
        dest.writeString(this.pdfSubject);
        dest.writeString(this.pdfTags);
        dest.writeString(this.pdfCreator);
        dest.writeString(this.pdfAuthor);
        // writeValue stores a type tag with the value, so a null flag survives the round trip;
        // readValue in the constructor casts it back to Boolean.
        dest.writeValue(this.pdfIsSigned);
        // A null list is written as a -1 length, and createStringArrayList then returns null. A
        // non-null list always comes back as an ArrayList, whatever list type was written.
        dest.writeStringList(this.pdfSignatures);
    }

    protected PdfFileItem(Parcel in) {
        super(in);
        this.pdfTitle = in.readString();
        this.pdfSubject = in.readString();
        this.pdfTags = in.readString();
        this.pdfCreator = in.readString();
        this.pdfAuthor = in.readString();
        this.pdfIsSigned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pdfSignatures = in.createStringArrayList();
    }

    /**
     * Shadows FileItem.CREATOR, so reading through this class yields a PdfFileItem with both field
     * groups filled.
     */
    public static final Creator<PdfFileItem> CREATOR = new Creator<PdfFileItem>() {
        @Override
        public PdfFileItem createFromParcel(Parcel source) {
            return new PdfFileItem(source);
        }

        @Override
        public PdfFileItem[] newArray(int size) {
            return new PdfFileItem[size];
        }
    };
}
