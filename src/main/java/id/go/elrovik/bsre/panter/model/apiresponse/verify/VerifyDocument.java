/*
 * Top-level result of a document verification request: a summary, one Detail per signature, the
 * document name, a signature count and notes. Gson builds it from JSON, including the nested
 * Detail objects. Parceling carries the whole tree through Android components, with the list
 * written entry by entry and each Detail parceled in turn.
 */
package id.go.elrovik.bsre.panter.model.apiresponse.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VerifyDocument implements Parcelable
{
    /**
     * Gson matches keys case-sensitively, so this field only fills from an upper-case SUMMARY key.
     */
    @SerializedName("SUMMARY")
    String summary;

    @SerializedName("details")
    List<Detail> detail;

    @SerializedName("nama_dokumen")
    String documentName;

    /**
     * The count is taken as given from the response; nothing here checks it against the size of
     * the detail list.
     */
    @SerializedName("jumlah_signature")
    Integer signatureNumber;

    @SerializedName("notes")
    String note;


    public VerifyDocument(String summary,List<Detail> detail,String documentName,Integer signatureNumber,String note)
    {
        this.summary=summary;
        this.detail=detail;
        this.documentName=documentName;
        this.signatureNumber=signatureNumber;
        this.note=note;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public Integer getSignatureNumber() {
        return signatureNumber;
    }

    public void setSignatureNumber(Integer signatureNumber) {
        this.signatureNumber = signatureNumber;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    protected VerifyDocument(Parcel in) {
        summary = in.readString();
        // The list is created before readList fills it. A null list written by writeList comes
        // back as an empty list, so detail is never null after unparceling.
        detail = new ArrayList<Detail>();
        in.readList(this.detail, Detail.class.getClassLoader());
        documentName = in.readString();
        // readValue restores the boxed Integer, including null, from the tag written by
        // writeValue.
        signatureNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(summary);
        // writeList writes each Detail with writeValue, which stores its class name first;
        // readList then uses Detail's class loader to resolve it.
        dest.writeList(detail);
        dest.writeString(documentName);
        dest.writeValue(signatureNumber);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild a VerifyDocument, with all nested details, from a Parcel.
     */
    public static final Creator<VerifyDocument> CREATOR = new Creator<VerifyDocument>() {
        @Override
        public VerifyDocument createFromParcel(Parcel in) {
            return new VerifyDocument(in);
        }

        @Override
        public VerifyDocument[] newArray(int size) {
            return new VerifyDocument[size];
        }
    };
}
