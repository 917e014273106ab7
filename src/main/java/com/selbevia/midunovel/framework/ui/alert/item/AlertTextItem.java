/*
 * Builds a plain TextView for an alert dialog from its text fields, applying each style only when
 * it differs from its unset default. It then gives the view the item's id and, when a click
 * listener is set, report binding and a click handler that hands the dialog to the callback.
 */
package com.selbevia.midunovel.framework.ui.alert.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.report.apt.annotation.BindReport;

public class AlertTextItem extends AlertReportItem {

    public String text;
    /**
     * -1 means no color was chosen; createView then leaves the TextView's own default color in
     * place.
     */
    public int textColor = -1;
    public int textSize;
    public boolean isBold;
    public int gravity;

    public AlertTextItem() {

    }


    @Override
    public View createView(Context context, JFAlertDialog dialog) {
        TextView textView = new TextView(context);
        drawText(textView);
        if (textColor != -1) {
            textView.setTextColor(textColor);
        }
        // A size of 0 (the default) or a negative size keeps the TextView's default size. Gravity
        // is handled the same way and is only set when positive.
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (gravity > 0) {
            textView.setGravity(gravity);
        }
        textView.setId(getId());

        if (clickListener != null) {
            bindReport(textView, dialog);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @BindReport
                public void onClick(View v) {
                    clickListener.clickCallback(dialog);
                }
            });
        }
        return textView;
    }

    /**
     * Puts the text on the view apart from the styling in createView, so subclasses can override
     * how text is shown. A null text is passed to setText as it is.
     */
    public void drawText(TextView textView) {
        textView.setText(text);
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
}
