/*
 * Carries loading-dialog options and parcels them so they can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (message,
 * cancelable, fullscreen, dimAmount); changing one without the other misreads every later field.
 */
package com.selbevia.midunovel.common.mvp.view.controller.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadingDialogParam implements Parcelable {
  public String message;
  public boolean cancelable;
  public boolean fullscreen;
  /**
   * Starts at -1 unless set and is parcelled as is.
   */
  public float dimAmount = -1;

  public LoadingDialogParam() {
  }

  public LoadingDialogParam(boolean fullscreen) {
    this.fullscreen = fullscreen;
  }

  public String getMessage() {
    return message;
  }

  public float getDimAmount() {
    return dimAmount;
  }

  public boolean isFullscreen() {
    return fullscreen;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<LoadingDialogParam> CREATOR = new Parcelable.Creator<LoadingDialogParam>() {
    @Override
    public LoadingDialogParam createFromParcel(Parcel source) {
      return new LoadingDialogParam(source);
    }

    @Override
    public LoadingDialogParam[] newArray(int size) {
      return new LoadingDialogParam[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.message);
    // Each boolean goes as one byte, 1 or 0; the reader treats any nonzero byte as true.
    dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
    dest.writeByte(this.fullscreen ? (byte) 1 : (byte) 0);
    dest.writeFloat(this.dimAmount);
  }

  public LoadingDialogParam(Parcel in) {
    this.message = in.readString();
    this.cancelable = in.readByte() != 0;
    this.fullscreen = in.readByte() != 0;
    this.dimAmount = in.readFloat();
  }

  /**
   * Returns this so the call can chain after a constructor, e.g. new
   * LoadingDialogParam(true).setCancelable(false).
   */
  public LoadingDialogParam setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }
}
