/*
 * Describes one signature from a verification response. It holds the signer data, the
 * timestamp-authority data, the signature field name and document-level signature results. The
 * nested objects are themselves Parcelable. Parceling writes and reads them in a fixed order, so
 * the whole tree can be passed between Android components after Gson has built it.
 */
package id.go.elrovik.bsre.panter.model.apiresponse.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Detail implements Parcelable
{
    @SerializedName("info_signer")
    SignatureInformation signatureInformation ;

    @SerializedName("info_tsa")
    TimeStampInformation timeStampInformation ;

    @SerializedName("signature_field")
    String signatureField ;

    @SerializedName("signature_document")
    SignatureDocument signatureDocument ;

    /**
     * Arguments follow the same order as the fields; none of them is checked, so any of them may
     * be null.
     */
    public Detail(SignatureInformation signatureInformation,TimeStampInformation timeStampInformation,String signatureField,SignatureDocument signatureDocument)
    {
        this.signatureInformation=signatureInformation;
        this.timeStampInformation=timeStampInformation;
        this.signatureField=signatureField;
        this.signatureDocument=signatureDocument;
    }

    public SignatureInformation getSignatureInformation() {
        return signatureInformation;
    }

    public void setSignatureInformation(SignatureInformation signatureInformation) {
        this.signatureInformation = signatureInformation;
    }

    public TimeStampInformation getTimeStampInformation() {
        return timeStampInformation;
    }

    public void setTimeStampInformation(TimeStampInformation timeStampInformation) {
        this.timeStampInformation = timeStampInformation;
    }

    public String getSignatureField() {
        return signatureField;
    }

    public void setSignatureField(String signatureField) {
        this.signatureField = signatureField;
    }

    public SignatureDocument getSignatureDocument() {
        return signatureDocument;
    }

    public void setSignatureDocument(SignatureDocument signatureDocument) {
        this.signatureDocument = signatureDocument;
    }

    /**
     * Each nested object is read with its own class's loader so that Android can resolve the class
     * name stored by writeParcelable. A null written on the other side reads back as null.
     */
    protected Detail(Parcel in) {
        signatureInformation = in.readParcelable(SignatureInformation.class.getClassLoader());
        timeStampInformation = in.readParcelable(TimeStampInformation.class.getClassLoader());
        signatureField = in.readString();
        signatureDocument = in.readParcelable(SignatureDocument.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is signer, timestamp, field name, document, and it must match the Parcel
        // constructor. writeParcelable stores the class name before the contents, and it also
        // accepts null sub-objects.
        dest.writeParcelable(signatureInformation, flags);
        dest.writeParcelable(timeStampInformation, flags);
        dest.writeString(signatureField);
        dest.writeParcelable(signatureDocument, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild a Detail from a Parcel; it also serves readList in VerifyDocument
     * when it restores a list of details.
     */
    public static final Creator<Detail> CREATOR = new Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel in) {
            return new Detail(in);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };
}
