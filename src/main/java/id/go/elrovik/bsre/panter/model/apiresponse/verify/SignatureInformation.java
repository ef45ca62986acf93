/*
 * Holds the signer data for one signature: the signer and issuer distinguished names, the signer
 * name, the certificate validity text and a certified flag. Gson maps these from snake_case keys.
 * Parceling writes the five values in declaration order, and the Parcel constructor reads them
 * back in that same order.
 */
package id.go.elrovik.bsre.panter.model.apiresponse.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignatureInformation implements Parcelable {
    @SerializedName("signer_dn")
    String signerDN;

    /**
     * Boxed Boolean: null when cert_user_certified is missing, so it must not be treated as false
     * without a check.
     */
    @SerializedName("cert_user_certified")
    Boolean certUserCertified;

    @SerializedName("issuer_dn")
    String issuerDN;

    @SerializedName("signer_name")
    String signerName;

    /**
     * Validity is kept as raw text; nothing here parses it into dates or compares it with the
     * current time.
     */
    @SerializedName("signer_cert_validity")
    String signerCertValidity;

    /**
     * Four of the five parameters are Strings in the order signerDN, issuerDN, signerName,
     * validity, with the Boolean second. Swapping two Strings still compiles.
     */
    public SignatureInformation(String signerDN, Boolean certUserCertified, String issuerDN, String signerName, String signerCertValidity) {
        this.signerDN = signerDN;
        this.certUserCertified = certUserCertified;
        this.issuerDN = issuerDN;
        this.signerName = signerName;
        this.signerCertValidity = signerCertValidity;
    }

    public String getSignerDN() {
        return signerDN;
    }

    public void setSignerDN(String signerDN) {
        this.signerDN = signerDN;
    }

    public Boolean getCertUserCertified() {
        return certUserCertified;
    }

    public void setCertUserCertified(Boolean certUserCertified) {
        this.certUserCertified = certUserCertified;
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public void setIssuerDN(String issuerDN) {
        this.issuerDN = issuerDN;
    }

    public String getSignerName() {
        return signerName;
    }

    public void setSignerName(String signerName) {
        this.signerName = signerName;
    }

    public String getSignerCertValidity() {
        return signerCertValidity;
    }

    public void setSignerCertValidity(String signerCertValidity) {
        this.signerCertValidity = signerCertValidity;
    }

    protected SignatureInformation(Parcel in) {
        signerDN = in.readString();
        // The flag is read with readValue to match writeValue, keeping null distinct from false.
        certUserCertified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        issuerDN = in.readString();
        signerName = in.readString();
        signerCertValidity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is signerDN, certified flag, issuerDN, signerName, validity, and the Parcel
        // constructor must mirror it exactly.
        dest.writeString(signerDN);
        dest.writeValue(certUserCertified);
        dest.writeString(issuerDN);
        dest.writeString(signerName);
        dest.writeString(signerCertValidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android and by Detail's readParcelable to rebuild a SignatureInformation from a
     * Parcel.
     */
    public static final Creator<SignatureInformation> CREATOR = new Creator<SignatureInformation>() {
        @Override
        public SignatureInformation createFromParcel(Parcel in) {
            return new SignatureInformation(in);
        }

        @Override
        public SignatureInformation[] newArray(int size) {
            return new SignatureInformation[size];
        }
    };
}
