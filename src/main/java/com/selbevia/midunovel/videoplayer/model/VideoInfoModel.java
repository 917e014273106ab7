/*
 * Holds a video's source, cover and time strings and moves them three ways: out of a JSON object
 * through fromJsonObject, through Android Parcels, and through Java serialization, with Gson names
 * on the fields. The Parcel constructor must read the strings in the same order that writeToParcel
 * writes them: video, cover, then time.
 */
package com.selbevia.midunovel.videoplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class VideoInfoModel implements Serializable, Parcelable {
    public static final long serialVersionUID = -4194022301219551983L;

    @SerializedName("video") public String video;
    @SerializedName("cover") public String cover;
    @SerializedName("time") public String time;

    public static VideoInfoModel fromJsonObject(JSONObject jObject) {
        // A null object yields a null model; a missing key becomes an empty string through
        // optString, not null.
        if (jObject == null) return null;

        VideoInfoModel model = new VideoInfoModel();
        model.video = jObject.optString("video");
        model.cover = jObject.optString("cover");
        model.time = jObject.optString("time");
        return model;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public String getVideo() {
        return video;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format; changing it or adding a field needs the same change
     * in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video);
        dest.writeString(cover);
        dest.writeString(time);
    }

    /**
     * Parcelable requires this creator, and it simply delegates to the Parcel constructor.
     */
    public static final Creator<VideoInfoModel> CREATOR = new Creator<VideoInfoModel>() {
        public VideoInfoModel createFromParcel(Parcel source) {
            return new VideoInfoModel(source);
        }

        public VideoInfoModel[] newArray(int size) {
            return new VideoInfoModel[size];
        }
    };

    public VideoInfoModel(){

    }

    public VideoInfoModel(Parcel in) {
        video = in.readString();
        cover = in.readString();
        time = in.readString();
    }
}
