/*
 * Carries an image URL, a title and a content description for one slide. The values are set
 * through the constructor or the setters and can be passed between Android components as a
 * Parcelable.
 */
package id.go.elrovik.bsre.panter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSliderData implements Parcelable
{
    private String imgUrl;
    private String imgTitle;
    private String contentDesc;

    public ImageSliderData(String imgUrl,String imgTitle,String contentDesc){
        this.imgUrl=imgUrl;
        this.imgTitle = imgTitle;
        this.contentDesc= contentDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in the order url, title, description, and the Parcel
        // constructor must read them back in that order. A null string round-trips as null.
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgTitle);
        dest.writeString(this.contentDesc);
    }

    protected ImageSliderData(Parcel in) {
        this.imgUrl = in.readString();
        this.imgTitle = in.readString();
        this.contentDesc = in.readString();
    }

    /**
     * Used by Android to rebuild an ImageSliderData, or an array of them, from a Parcel.
     */
    public static final Creator<ImageSliderData> CREATOR = new Creator<ImageSliderData>() {
        @Override
        public ImageSliderData createFromParcel(Parcel source) {
            return new ImageSliderData(source);
        }

        @Override
        public ImageSliderData[] newArray(int size) {
            return new ImageSliderData[size];
        }
    };


}
