// Stand-in helper for the Google Mobile Ads SDK (not part of the real SDK).
// Shared by the ad stand-ins: posts callbacks to the main looper, makes the placeholder ad (a grey
// box reading "Ad"), and shows it full screen over an activity until it is tapped.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PlaceholderAd {
    public static final int BOX_COLOR = 0xFFBDBDBD;

    private PlaceholderAd() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean isValidUnitId(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }

    /** The placeholder ad: a solid grey box with the word "Ad", plus any extra text. */
    public static TextView box(Context context, String extra) {
        TextView box = new TextView(context);
        box.setText(extra == null ? "Ad" : "Ad  " + extra);
        box.setContentDescription("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(BOX_COLOR);
        return box;
    }

    /**
     * Covers the activity with the placeholder; tapping it removes it and runs onClose. If the
     * context is not a live activity nothing is shown and onClose runs at once.
     */
    public static void showFullScreen(Context context, final Runnable onClose) {
        if (!(context instanceof Activity) || ((Activity) context).isDestroyed()
                || ((Activity) context).getWindow() == null) {
            onClose.run();
            return;
        }
        final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        final TextView box = box(context, null);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(box);
                onClose.run();
            }
        });
        root.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
