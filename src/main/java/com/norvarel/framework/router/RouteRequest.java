/*
 * Carries a routing request (target and redirect URIs, extras, flags, action, tag, interceptor
 * name lists, callback, transition animations, request code and options) and makes it Parcelable.
 * The constructor reads the fields in exactly the order writeToParcel writes them. A field added,
 * removed or moved in one method must change at the same position in the other, or every later
 * field is read from the wrong data.
 */
package com.norvarel.framework.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class RouteRequest implements Parcelable {

    public Uri uri;

    public Bundle extras;

    public int flags;

    public Uri redirectUri;

    public String action;

    public String tag;

    public boolean silent;

    @Nullable
    public ArrayList<String> interceptorNames;

    @Nullable
    public ArrayList<String> excludedInterceptors;

    @Nullable
    public RouteCallback callback;

    /**
     * The parcel constructor overwrites these -1 initial values with the values that were written.
     */
    public int enterAnim = -1;

    public int exitAnim = -1;

    @Nullable
    public Bundle options;

    public int requestCode = -1;

    public RouteRequest(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        extras = in.readBundle(Bundle.class.getClassLoader());
        flags = in.readInt();
        redirectUri = in.readParcelable(Uri.class.getClassLoader());
        action = in.readString();
        tag = in.readString();
        // silent is written as a single byte, 1 or 0, so any non-zero byte reads back as true.
        silent = in.readByte() != 0;
        interceptorNames = (ArrayList<String>) in.readSerializable();
        excludedInterceptors = (ArrayList<String>) in.readSerializable();
        // The callback travels through Java serialization, so writing a request fails unless the
        // stored callback object is serializable.
        callback = (RouteCallback) in.readSerializable();
        enterAnim = in.readInt();
        exitAnim = in.readInt();
        requestCode = in.readInt();
        options = in.readBundle(Bundle.class.getClassLoader());
    }

    public static final Creator<RouteRequest> CREATOR = new Creator<RouteRequest>() {
        @Override
        public RouteRequest createFromParcel(Parcel in) {
            return new RouteRequest(in);
        }

        @Override
        public RouteRequest[] newArray(int size) {
            return new RouteRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeBundle(extras);
        // The parameter named flags shadows the field, so this.flags is needed to write the field
        // rather than the parcel flags.
        dest.writeInt(this.flags);
        dest.writeParcelable(redirectUri, flags);
        dest.writeString(action);
        dest.writeString(tag);
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeSerializable(interceptorNames);
        dest.writeSerializable(excludedInterceptors);
        dest.writeSerializable(callback);
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
        dest.writeInt(requestCode);
        dest.writeBundle(options);
    }
}
