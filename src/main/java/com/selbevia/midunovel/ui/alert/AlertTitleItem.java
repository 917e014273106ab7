/*
 * Title item for an alert: bold, centred text at size 18 in a fixed colour resource, with margins
 * of 32, 24, 32 and 0 dp converted to pixels for the given context.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.framework.ui.alert.item.AlertTextItem;
import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;

public class AlertTitleItem extends AlertTextItem {

    public AlertTitleItem(Context context, String text) {
        setText(text);
        setGravity(Gravity.CENTER);
        setTextColor(ContextCompat.getColor(context, R.color.text_color_303741));
        setTextSize(18);
        setBold(true);
        setMargin(new int[]{ScreenUtils2.dpToPx(context, 32f), ScreenUtils2.dpToPx(context, 24f),
                ScreenUtils2.dpToPx(context, 32f), 0});
    }

}
