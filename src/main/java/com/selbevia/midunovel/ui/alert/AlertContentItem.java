/*
 * Body text item for an alert. The text is rendered as HTML in a scrollable TextView, in a fixed
 * colour resource at size 16, with margins of 32, 12, 32 and 0 dp. Text is left-aligned unless a
 * gravity is passed.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.framework.ui.alert.item.AlertTextItem;
import com.selbevia.midunovel.ui.R;

import app.io.zip.ScreenUtils2;

public class AlertContentItem extends AlertTextItem {

    public AlertContentItem(Context context, String text) {
        this(context, text, Gravity.LEFT);
    }

    @Override
    public void drawText(TextView textView) {
        // A null text becomes an empty string before it reaches Html.fromHtml. Markup such as <b>
        // in the text is shown as styling, not as tags.
        textView.setText(Html.fromHtml(text == null ? "" : text));
        // The scrolling movement method lets long content scroll inside the TextView instead of
        // being cut off.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public AlertContentItem(Context context, String text, int textGravity) {
        setText(text);
        setGravity(textGravity);
        setTextColor(ContextCompat.getColor(context, R.color.text_color_5D646E));
        setTextSize(16);
        setMargin(new int[]{ScreenUtils2.dpToPx(context, 32f), ScreenUtils2.dpToPx(context, 12f),
                ScreenUtils2.dpToPx(context, 32f), 0});
    }

}
