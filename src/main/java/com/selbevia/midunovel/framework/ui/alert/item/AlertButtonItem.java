/*
 * Builds a styled, clickable text button for an alert dialog. It reuses the text settings
 * inherited from the text item and adds background fill, gradient, stroke and corner radius from
 * its public fields. createView copies these onto a new JFTextView, applying the stroke and the
 * radius only when each is positive. It binds reporting and the click callback only when a
 * listener is set.
 */
package com.selbevia.midunovel.framework.ui.alert.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.widget.JFTextView;
import com.selbevia.midunovel.report.apt.annotation.BindReport;

public class AlertButtonItem extends AlertTextItem {


    public int strokeColor;
    public int strokeWidth;
    public int solidColor;
    public int gradientOrientation;
    public int gradientStartColor;
    public int gradientEndColor;
    public int radius;

    /**
     * Unlike the parent, text color and size are passed through unconditionally, so the -1 default
     * color and a zero size reach the view as they are. Solid color, gradient orientation and
     * gradient colors are also always applied, even at their zero defaults.
     */
    @Override
    public View createView(Context context, JFAlertDialog dialog) {
        JFTextView textView = new JFTextView(context);
        textView.setText(getText());
        textView.setTextColor(getTextColor());
        textView.setTextSize(getTextSize());
        if (isBold()) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (getGravity() > 0) {
            textView.setGravity(getGravity());
        }
        textView.setId(getId());
        textView.setSolidColor(solidColor);
        textView.setGradientOrientation(gradientOrientation);
        textView.setGradientColors(gradientStartColor, gradientEndColor);
        // Stroke color is only used when a width is set: strokeWidth 0 leaves the view without a
        // stroke whatever strokeColor holds.
        if (strokeWidth > 0) {
            textView.setStroke(strokeColor);
            textView.setStrokeWidth(strokeWidth);
        }
        if (radius > 0) {
            textView.setCornerRadius(radius);
        }
        // Without a click listener, no report binding happens and the view gets no click handler,
        // so tapping the button does nothing here.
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

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public int getGradientOrientation() {
        return gradientOrientation;
    }

    public void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }

    public int getGradientStartColor() {
        return gradientStartColor;
    }

    public void setGradientStartColor(int gradientStartColor) {
        this.gradientStartColor = gradientStartColor;
    }

    public int getGradientEndColor() {
        return gradientEndColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
