package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * One more-apps entry, handed to BaseAct in an intent.
 */
public class MoreAppsCls implements Parcelable {
    private String strAppName;
    private String strAppLink;
    private String strTLink;

    public MoreAppsCls() {
    }

    private MoreAppsCls(Parcel in) {
        strAppName = in.readString();
        strAppLink = in.readString();
        strTLink = in.readString();
    }

    public String getStrAppName() {
        return strAppName;
    }

    public void setStrAppName(String strAppName) {
        this.strAppName = strAppName;
    }

    public void setStrAppLink(String strAppLink) {
        this.strAppLink = strAppLink;
    }

    public void setStrTLink(String strTLink) {
        this.strTLink = strTLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strAppName);
        dest.writeString(strAppLink);
        dest.writeString(strTLink);
    }

    public static final Creator<MoreAppsCls> CREATOR = new Creator<MoreAppsCls>() {
        @Override
        public MoreAppsCls createFromParcel(Parcel in) {
            return new MoreAppsCls(in);
        }

        @Override
        public MoreAppsCls[] newArray(int size) {
            return new MoreAppsCls[size];
        }
    };
}
