/*
 * Holds the document-level outcome of one signature check. This covers whether a timestamp was
 * used, where and why the document was signed, the hash, the integrity flag and the signature
 * value. Gson fills the fields from snake_case JSON keys. The two flags are boxed Booleans, so
 * true, false and null (absent) all survive both JSON mapping and parceling.
 */
package id.go.elrovik.bsre.panter.model.apiresponse.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignatureDocument implements Parcelable
{
    /**
     * Null when the response omits signed_using_tsa, which is different from an explicit false.
     */
    @SerializedName("signed_using_tsa")
    Boolean signedUsingTimeStamp;

    @SerializedName("signed_in")
    String signedIn;

    @SerializedName("location")
    String location;

    @SerializedName("reason")
    String reason;

    /**
     * The hash and signature values are kept as the strings received; this class does no decoding
     * or comparison.
     */
    @SerializedName("hash_value")
    String hashValue;

    /**
     * Boxed like the timestamp flag, so callers that unbox it must handle null.
     */
    @SerializedName("document_integrity")
    Boolean documentIntegrity;

    @SerializedName("signature_value")
    String signatureValue;


    /**
     * Booleans and Strings alternate in the argument list (Boolean, four Strings, Boolean,
     * String), so a swap between same-typed neighbours still compiles. Check the order against the
     * fields when calling.
     */
    public SignatureDocument(Boolean signedUsingTimeStamp,String signedIn,String location,String reason,String hashValue,Boolean documentIntegrity,String signatureValue)
    {
        this.signedUsingTimeStamp=signedUsingTimeStamp;
        this.signedIn=signedIn;
        this.location=location;
        this.reason=reason;
        this.hashValue=hashValue;
        this.documentIntegrity=documentIntegrity;
        this.signatureValue=signatureValue;
    }

    public Boolean getSignedUsingTimeStamp() {
        return signedUsingTimeStamp;
    }

    public void setSignedUsingTimeStamp(Boolean signedUsingTimeStamp) {
        this.signedUsingTimeStamp = signedUsingTimeStamp;
    }

    public String getSignedIn() {
        return signedIn;
    }

    public void setSignedIn(String signedIn) {
        this.signedIn = signedIn;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public Boolean getDocumentIntegrity() {
        return documentIntegrity;
    }

    public void setDocumentIntegrity(Boolean documentIntegrity) {
        this.documentIntegrity = documentIntegrity;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

    protected SignatureDocument(Parcel in) {
        // readValue reads the type tag written by writeValue, so the cast restores null, true or
        // false exactly.
        signedUsingTimeStamp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        signedIn = in.readString();
        location = in.readString();
        reason = in.readString();
        hashValue = in.readString();
        documentIntegrity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        signatureValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is flag, signedIn, location, reason, hashValue, flag, signatureValue. A
        // reordering here without the same change in the Parcel constructor shifts every later
        // field.
        dest.writeValue(signedUsingTimeStamp);
        dest.writeString(signedIn);
        dest.writeString(location);
        dest.writeString(reason);
        dest.writeString(hashValue);
        dest.writeValue(documentIntegrity);
        dest.writeString(signatureValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android and by Detail's readParcelable to rebuild a SignatureDocument from a Parcel.
     */
    public static final Creator<SignatureDocument> CREATOR = new Creator<SignatureDocument>() {
        @Override
        public SignatureDocument createFromParcel(Parcel in) {
            return new SignatureDocument(in);
        }

        @Override
        public SignatureDocument[] newArray(int size) {
            return new SignatureDocument[size];
        }
    };
}
