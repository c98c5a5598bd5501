package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * One song, handed to BaseAct in an intent.
 */
public class AudioCls implements Parcelable {
    private int iId;
    private String strTitle;
    private String strAlbum;
    private String strArtist;
    private String strComposer;
    private String strSLinkLow;
    private String strSLinkMid;
    private String strSLink;

    public AudioCls() {
    }

    private AudioCls(Parcel in) {
        iId = in.readInt();
        strTitle = in.readString();
        strAlbum = in.readString();
        strArtist = in.readString();
        strComposer = in.readString();
        strSLinkLow = in.readString();
        strSLinkMid = in.readString();
        strSLink = in.readString();
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setStrAlbum(String strAlbum) {
        this.strAlbum = strAlbum;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public void setStrComposer(String strComposer) {
        this.strComposer = strComposer;
    }

    public String getStrSLinkLow() {
        return strSLinkLow;
    }

    public void setStrSLinkLow(String strSLinkLow) {
        this.strSLinkLow = strSLinkLow;
    }

    public String getStrSLinkMid() {
        return strSLinkMid;
    }

    public void setStrSLinkMid(String strSLinkMid) {
        this.strSLinkMid = strSLinkMid;
    }

    public void setStrSLink(String strSLink) {
        this.strSLink = strSLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iId);
        dest.writeString(strTitle);
        dest.writeString(strAlbum);
        dest.writeString(strArtist);
        dest.writeString(strComposer);
        dest.writeString(strSLinkLow);
        dest.writeString(strSLinkMid);
        dest.writeString(strSLink);
    }

    public static final Creator<AudioCls> CREATOR = new Creator<AudioCls>() {
        @Override
        public AudioCls createFromParcel(Parcel in) {
            return new AudioCls(in);
        }

        @Override
        public AudioCls[] newArray(int size) {
            return new AudioCls[size];
        }
    };
}
