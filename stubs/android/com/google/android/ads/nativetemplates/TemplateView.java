// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates.TemplateView).
// A FrameLayout (usable from layout XML) that shows a native ad as the placeholder box: "Ad" and
// the ad's headline. Tapping it is passed to the ad as a click. The style's main background
// colour becomes this view's background.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends android.widget.FrameLayout {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles != null && styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        View box = PlaceholderAd.box(getContext(), nativeAd.getHeadline());
        box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.performClick(new Bundle());
            }
        });
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(100 * density)));
    }
}
