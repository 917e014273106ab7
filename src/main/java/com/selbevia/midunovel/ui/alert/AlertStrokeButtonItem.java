/*
 * Outlined alert button item with a border of a given width and colour resource, 4dp corners,
 * centred text at size 16 in the main colour, and a 40dp height. The short constructor uses a 1dp
 * border in the main colour.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.framework.ui.alert.item.AlertButtonItem;
import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;

public class AlertStrokeButtonItem extends AlertButtonItem {

    public AlertStrokeButtonItem(Context context, String text) {
        this(context, text, ScreenUtils2.dpToPx(context, 1f), R.color.main_color);
    }

    public AlertStrokeButtonItem(Context context, String text, int strokeWidth, int strokeColorRes) {
        setStrokeColor(ContextCompat.getColor(context, strokeColorRes));
        // strokeWidth is taken in pixels; the short constructor converts 1dp before passing it in.
        setStrokeWidth(strokeWidth);
        setRadius(ScreenUtils2.dpToPx(context, 4f));
        setText(text);
        setTextColor(ContextCompat.getColor(context, R.color.main_color));
        setTextSize(16);
        setGravity(Gravity.CENTER);
        setHeight(ScreenUtils2.dpToPx(context, 40f));
    }

}
