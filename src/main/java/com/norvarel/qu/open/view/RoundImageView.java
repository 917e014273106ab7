/*
 * Clips the image to a rounded rectangle through an outline provider, with the radius given in dp
 * and converted to pixels.
 */
package com.norvarel.qu.open.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners; setRadius takes the radius in dp.
 */
public class RoundImageView extends AppCompatImageView {
    public float radiusPx;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radiusDp) {
        // For example, 8 dp at density 2.0 gives 16 px.
        radiusPx = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is asked for, so the corners follow the
                // view's resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without clipping, the outline would only shape the shadow and the image would still draw
        // square corners.
        setClipToOutline(true);
    }
}
