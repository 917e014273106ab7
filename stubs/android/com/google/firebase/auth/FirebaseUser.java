// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseUser).
// A signed-in user known by its uid; Parcelable so it can travel in an Intent extra.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseUser implements Parcelable {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
    }

    public static final Parcelable.Creator<FirebaseUser> CREATOR = new Parcelable.Creator<FirebaseUser>() {
        @Override
        public FirebaseUser createFromParcel(Parcel in) {
            return new FirebaseUser(in.readString());
        }

        @Override
        public FirebaseUser[] newArray(int size) {
            return new FirebaseUser[size];
        }
    };
}
