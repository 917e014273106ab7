/*
 * Builds an image view for an alert dialog from a drawable resource id. The view gets the item's
 * view id and, when a click listener is set, report binding and a click handler that passes the
 * dialog to the callback.
 */
package com.selbevia.midunovel.framework.ui.alert.item;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.widget.JFImageView;
import com.selbevia.midunovel.report.apt.annotation.BindReport;

public class AlertImageItem extends AlertReportItem {

    public int imageResource;

    public AlertImageItem(int imageResource) {
        this.imageResource = imageResource;
    }

    /**
     * Leaves imageResource at 0, so loadImage sets no image until a positive id is given.
     */
    public AlertImageItem() {

    }

    @NonNull
    @Override
    public View createView(Context context, JFAlertDialog dialog) {
        JFImageView imageView = new JFImageView(context);
        loadImage(imageView);
        imageView.setId(getId());

        if (clickListener != null) {
            bindReport(imageView, dialog);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @BindReport
                public void onClick(View v) {
                    clickListener.clickCallback(dialog);
                }
            });
        }
        return imageView;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }


    /**
     * Only positive resource ids are applied; 0 or a negative id leaves the view without an image.
     * The method is public and non-final, so subclasses can change how the image is loaded.
     */
    public void loadImage(JFImageView imageView) {
        if (imageResource > 0) {
            imageView.setImageResource(imageResource);
        }
    }

}
