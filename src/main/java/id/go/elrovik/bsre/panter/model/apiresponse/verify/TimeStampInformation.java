/*
 * Holds the timestamp authority's name and its certificate validity text, both mapped by Gson from
 * name and tsa_cert_validity. The two strings are parceled and read back in the same order, name
 * first.
 */
package id.go.elrovik.bsre.panter.model.apiresponse.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeStampInformation implements Parcelable {
    @SerializedName("name")
    String name;

    /**
     * Validity stays as the raw string from the response and is not parsed here.
     */
    @SerializedName("tsa_cert_validity")
    String timeStampCertValidity;

    public TimeStampInformation(String name, String timeStampCertValidity)
    {
        this.name=name;
        this.timeStampCertValidity=timeStampCertValidity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStampCertValidity() {
        return timeStampCertValidity;
    }

    public void setTimeStampCertValidity(String timeStampCertValidity) {
        this.timeStampCertValidity = timeStampCertValidity;
    }

    /**
     * The read order name then validity must match writeToParcel; both may be null.
     */
    protected TimeStampInformation(Parcel in) {
        name = in.readString();
        timeStampCertValidity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(timeStampCertValidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android and by Detail's readParcelable to rebuild a TimeStampInformation from a
     * Parcel.
     */
    public static final Creator<TimeStampInformation> CREATOR = new Creator<TimeStampInformation>() {
        @Override
        public TimeStampInformation createFromParcel(Parcel in) {
            return new TimeStampInformation(in);
        }

        @Override
        public TimeStampInformation[] newArray(int size) {
            return new TimeStampInformation[size];
        }
    };
}
