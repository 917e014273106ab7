/*
 * Alert item that shows an image loaded from a URL through ImageLoader. Each constructor sets the
 * size mode: a full-width image with height 0, optionally with a width:height ratio, or an
 * explicit width and height. When the width is MATCH_PARENT and the ratio is 0, loadImage waits
 * for the drawable and copies its proportions into the layout, so the height follows the picture.
 * Otherwise the image is loaded straight into the view.
 */
package com.selbevia.midunovel.ui.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.alert.item.AlertImageItem;
import com.selbevia.midunovel.framework.ui.widget.JFImageView;
import com.selbevia.midunovel.ui.R;

import app.image.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AlertRemoteImageItem extends AlertImageItem {

    /**
     * Address passed unchanged to ImageLoader; it is fixed at construction.
     */
    public final String imageUrl;

    public AlertRemoteImageItem(String imageUrl) {
        this.imageUrl = imageUrl;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(0);
    }

    public AlertRemoteImageItem(String imageUrl, float ratio) {
        this.imageUrl = imageUrl;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(0);
        setRatio(ratio);
    }

    public AlertRemoteImageItem(String imageUrl, int imageWidth, int imageHeight) {
        this.imageUrl = imageUrl;

        setWidth(imageWidth);
        setHeight(imageHeight);
    }

    @NonNull
    @Override
    public View createView(Context context, JFAlertDialog alertDialog) {
        return super.createView(context, alertDialog);
    }

    @Override
    public void loadImage(JFImageView imageView) {
        // Only a full-width image with no ratio lacks a usable height, so the drawable's own size
        // has to be read first. The one-argument constructor leads here.
        if (getWidth() == ViewGroup.LayoutParams.MATCH_PARENT && getRatio() == 0f) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImageWithCallback(imageView.getContext(), imageUrl, imageView, R.color.transparent,
                    R.color.transparent, new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // A null resource leaves the view without an image and without a size
                            // adjustment.
                            if (null != resource) {
                                imageView.setImageDrawable(resource);

                                adjustSize(imageView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            }
                        }
                    });
        } else {
            ImageLoader.loadImage(imageView.getContext(), imageUrl, imageView, R.color.transparent,
                    R.color.transparent);
        }
    }

    /**
     * Turns the intrinsic size into a width/height ratio: 600 by 300 pixels gives "2.0:1", which
     * ConstraintLayout applies to a 0-size dimension. Under any other parent layout, the ratio is
     * stored on the item instead.
     */
    private void adjustSize(JFImageView imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) lp).dimensionRatio = width * 1f / height + ":1";

            imageView.setLayoutParams(lp);
        } else {
            setRatio(width * 1f / height);
        }
    }

}
