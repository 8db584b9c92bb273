package com.bokecc.vod.data;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for the CC video SDK demo's HuodeVideoInfo (not served): a Parcelable video entry
// handed to the player screen in the "videoDatas" extra.
public class HuodeVideoInfo implements Parcelable {

    private String videoTitle;
    private String videoId;
    private String videoTime;
    private String videoCover;
    private String nickname;

    public HuodeVideoInfo(String videoTitle, String videoId, String videoTime, String videoCover, String nickname) {
        this.videoTitle = videoTitle;
        this.videoId = videoId;
        this.videoTime = videoTime;
        this.videoCover = videoCover;
        this.nickname = nickname;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoTitle);
        dest.writeString(videoId);
        dest.writeString(videoTime);
        dest.writeString(videoCover);
        dest.writeString(nickname);
    }

    public static final Creator<HuodeVideoInfo> CREATOR = new Creator<HuodeVideoInfo>() {
        @Override
        public HuodeVideoInfo createFromParcel(Parcel in) {
            return new HuodeVideoInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HuodeVideoInfo[] newArray(int size) {
            return new HuodeVideoInfo[size];
        }
    };
}
