package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the maker's music library (com.brabelor.musiclib), which no registry serves.
 * One item of the home menu, handed to BaseAct in an intent.
 */
public class HomeItemCls implements Parcelable {
    private String strTitleText;
    private Class<?> itemActivity;
    private Class<?> itemFragment;
    private ArrayList<AudioCls> alAudio;
    private boolean settingRequired;
    private boolean shareAppRequired;

    public HomeItemCls() {
    }

    private HomeItemCls(Parcel in) {
        strTitleText = in.readString();
        itemActivity = (Class<?>) in.readSerializable();
        itemFragment = (Class<?>) in.readSerializable();
        alAudio = in.createTypedArrayList(AudioCls.CREATOR);
        settingRequired = in.readInt() != 0;
        shareAppRequired = in.readInt() != 0;
    }

    public String getStrTitleText() {
        return strTitleText;
    }

    public void setStrTitleText(String strTitleText) {
        this.strTitleText = strTitleText;
    }

    public void setItemActivity(Class<?> itemActivity) {
        this.itemActivity = itemActivity;
    }

    public void setItemFragment(Class<?> itemFragment) {
        this.itemFragment = itemFragment;
    }

    public ArrayList<AudioCls> getAlAudio() {
        return alAudio;
    }

    public void setAlAudio(ArrayList<AudioCls> alAudio) {
        this.alAudio = alAudio;
    }

    public void setSettingRequired(boolean settingRequired) {
        this.settingRequired = settingRequired;
    }

    public void setShareAppRequired(boolean shareAppRequired) {
        this.shareAppRequired = shareAppRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strTitleText);
        dest.writeSerializable(itemActivity);
        dest.writeSerializable(itemFragment);
        dest.writeTypedList(alAudio);
        dest.writeInt(settingRequired ? 1 : 0);
        dest.writeInt(shareAppRequired ? 1 : 0);
    }

    public static final Creator<HomeItemCls> CREATOR = new Creator<HomeItemCls>() {
        @Override
        public HomeItemCls createFromParcel(Parcel in) {
            return new HomeItemCls(in);
        }

        @Override
        public HomeItemCls[] newArray(int size) {
            return new HomeItemCls[size];
        }
    };
}
