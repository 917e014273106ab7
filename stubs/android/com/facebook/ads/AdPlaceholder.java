// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which cannot
// be used here: shared helpers of the placeholder ads. Draws the placeholder (a solid grey box
// with the word "Ad") and runs load results on the main Looper.
package com.facebook.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdPlaceholder {
    private static final Paint BOX = new Paint();
    private static final Paint TEXT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BOX.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        BOX.setStyle(Paint.Style.FILL);
        TEXT.setColor(Color.DKGRAY);
        TEXT.setTextAlign(Paint.Align.CENTER);
    }

    private AdPlaceholder() {
    }

    static void draw(Canvas canvas, int width, int height) {
        canvas.drawRect(0, 0, width, height, BOX);
        TEXT.setTextSize(Math.max(12f, Math.min(width, height) / 3f));
        float y = height / 2f - (TEXT.descent() + TEXT.ascent()) / 2f;
        canvas.drawText("Ad", width / 2f, y, TEXT);
    }

    /** Null when the placement can be filled, else the error to report. */
    static AdError check(String placementId) {
        return TextUtils.isEmpty(placementId)
                ? new AdError(AdError.NO_FILL, "No fill: empty placement id") : null;
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
