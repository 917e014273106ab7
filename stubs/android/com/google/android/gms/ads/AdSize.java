// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize): a size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
