/*
 * Filled alert button item with a gradient background between two colour resources, 4dp corners,
 * white centred text at size 16 and a 40dp height. The short constructor uses the app's main
 * gradient start and end colours.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.framework.ui.alert.item.AlertButtonItem;
import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;

public class AlertSolidButtonItem extends AlertButtonItem {

    public AlertSolidButtonItem(Context context, String text) {
        this(context, text, R.color.main_color_gradient_start, R.color.main_color_gradient_end);
    }

    public AlertSolidButtonItem(Context context, String text, int startColorRes, int endColorRes) {
        setGradientOrientation(4);
        // Colour resources are resolved through the context here, so the item holds plain colour
        // values rather than resource ids.
        setGradientStartColor(ContextCompat.getColor(context, startColorRes));
        setGradientEndColor(ContextCompat.getColor(context, endColorRes));
        // The radius and height are converted from dp to pixels once, for the given context.
        setRadius(ScreenUtils2.dpToPx(context, 4f));
        setText(text);
        setTextColor(Color.WHITE);
        setTextSize(16);
        setGravity(Gravity.CENTER);
        setHeight(ScreenUtils2.dpToPx(context, 40f));
    }

}
