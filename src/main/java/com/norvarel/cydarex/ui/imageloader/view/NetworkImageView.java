/*
 * ImageView that loads its picture through ImageLoader from one of four sources: a URL string, a
 * drawable resource, a file or a Uri. Every source setter goes through setSource, which overwrites
 * all four source fields and calls loadImageIfSet; that calls loadImage, which takes a request
 * from getImageBuilder for the first source set and copies this view's public option fields onto
 * it before loading into the view. Option fields are read only at load time, so they must be set
 * before a source setter or before loadImage is called again. setFrame adds a top-crop mode by
 * scaling the image matrix.
 */
package com.norvarel.cydarex.ui.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.norvarel.open.qu.upload.R;
import com.norvarel.cydarex.ui.round.RoundCornersTransformation;

import app.lib.component.image.loader.ImageLoader;
import app.lib.component.image.loader.request.ImageRequest;
import app.lib.component.image.loader.request.LoadCallback;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description Network image view.
 */
public class NetworkImageView extends ImageView {

    public Context context;
    public boolean isCircle;
    public String url;
    public Uri uri;
    public File file;
    public boolean crossFade;
    public boolean asBitmap;
    public boolean showDefaultImage = true;
    public int placeholderResId;
    public int errorResId;
    /**
     * -1 means unset; loadImage forwards only values of 0 and up.
     */
    public int overrideHeight = -1;
    /**
     * WRAP_CONTENT unless XML attributes were given; passed to setSize on every load.
     */
    public int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int cornerRadius;
    public RoundCornersTransformation.CornerType cornerType;
    public int imageResId;
    public boolean fitCenter;
    public boolean isGif;
    public int borderWidth;
    /**
     * -1 means unset; loadImage forwards only positive values.
     */
    public int sampleSize = -1;
    /**
     * When set, requests are started with this fragment instead of the context.
     */
    @Nullable
    public Fragment fragment;
    public BitmapTransformation transformation;
    public String customScaleType;
    public LoadCallback callback;
    /**
     * Used in place of a zero placeholder or error resource while showDefaultImage is true.
     */
    public final int loadingColorRes = R.color.color_image_loading;
    public final int errorColorRes = R.color.color_image_load_error;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 将不支持的ScaleType作转换
     * scale_type_top_crop 按顶部对齐crop
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomScaleType {

    }

    public NetworkImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            // Reads the layout size from XML; when an attribute set is given but lacks a size, the
            // field becomes MATCH_PARENT, while with no attribute set both stay WRAP_CONTENT.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.id, android.R.attr.background,
                    android.R.attr.layout_width, android.R.attr.layout_height
            });
            // Indices 2 and 3 are positions in the int array above, that is layout_width and
            // layout_height.
            layoutWidth = a.getLayoutDimension(2, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutHeight = a.getLayoutDimension(3, ViewGroup.LayoutParams.MATCH_PARENT);
            //对于TypedArray一定要做recycle
            a.recycle();
        }
        // attrs may be null here; each read below then returns its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NetworkImageView);

        imageResId = array.getResourceId(R.styleable.NetworkImageView_imageResourceId, 0);
        placeholderResId = array.getResourceId(R.styleable.NetworkImageView_placeHolderResourceId, 0);
        errorResId = array.getResourceId(R.styleable.NetworkImageView_errorResourceId, 0);
        crossFade = array.getBoolean(R.styleable.NetworkImageView_isCrossFade, false);
        isGif = array.getBoolean(R.styleable.NetworkImageView_isGif, false);
        // The default is the field's initial value, true.
        showDefaultImage = array.getBoolean(R.styleable.NetworkImageView_showDefaultImage, showDefaultImage);
        isCircle = array.getBoolean(R.styleable.NetworkImageView_isCircle, false);
        array.recycle();
        // An XML image resource loads at once, so option fields set later in code apply only on
        // the next load.
        if (imageResId != 0) {
            setSource("", imageResId, null, null);
        }
    }

    /**
     * Takes effect on the next load; returns this so calls can be chained.
     */
    public NetworkImageView setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Null when there is no drawable or it is not a GifDrawable.
     */
    private GifDrawable getGifDrawable() {
        if (getDrawable() instanceof GifDrawable) {
            return (GifDrawable) getDrawable();
        }
        return null;
    }

    public void setImage(@DrawableRes int imageRes) {
        setSource("", imageRes, null, null);
    }

    public void setImage(File file) {
        setSource("", 0, file, null);
    }

    public void setImage(Uri uri) {
        setSource("", 0, null, uri);
    }

    /**
     * A null or empty URL becomes the marker "empty", so loadImageIfSet sees a non-empty url and
     * still calls loadImage; getImageBuilder turns it back into an empty key.
     */
    public void setImage(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "empty";
        }
        url = url.trim();
        setSource(url, 0, null, null);
    }

    /**
     * filePathUrl must not be null, since new File throws on a null path.
     */
    public void setImageFilePath(String filePathUrl) {
        setSource("", 0, new File(filePathUrl), null);
    }

    /**
     * With no source set the call does nothing and the current drawable stays.
     */
    public final void loadImageIfSet() {
        //只要其中一项满足，就加载图片
        if (!(TextUtils.isEmpty(this.url)
                && imageResId == 0
                && file == null
                && uri == null)) {
            loadImage();
        }
    }

    /**
     * All four sources are replaced together, so setting one clears the others; callers pass "", 0
     * or null for the unused ones.
     */
    public final void setSource(String url, int imageRes, File file, Uri uri) {
        this.url = url;
        this.imageResId = imageRes;
        this.file = file;
        this.uri = uri;
        loadImageIfSet();
    }

    /**
     * Each call builds a fresh request; placeholder and error defaults filled in below are written
     * back to the fields, so they stay even if showDefaultImage is later turned off.
     */
    public final void loadImage() {

        ImageRequest.Builder builder = getImageBuilder();
        //设置转换规则
        if (isGif) {
            // isGif wins; asBitmap is checked only when isGif is false.
            builder.skipMemory();
        } else if (asBitmap) {
            builder.grayscale();
        }
        if (callback != null) {
            builder.setCallback(callback);
        }
        if (showDefaultImage) {
            // Example: with showDefaultImage true and no XML placeholder, placeholderResId becomes
            // color_image_loading and keeps that value for later loads.
            if (0 == placeholderResId) {
                placeholderResId = loadingColorRes;
            }
            if (0 == errorResId) {
                errorResId = errorColorRes;
            }
        }

        if (this.cornerRadius > 0) {
            builder.setCornerRadius(this.cornerRadius);
        }
        if (this.cornerType != null) {
            builder.setCornerType(this.cornerType);
        }
        //默认裁剪圆形中心
        if (isCircle) {
            builder.centerCrop();
        }
        if (0 != this.borderWidth) {
            builder.setBorderWidth(this.borderWidth);
        }
        // overrideHeight starts at -1, so this runs only once it is set to 0 or more.
        if (-1 < overrideHeight) {
            builder.setOverrideWidth(overrideHeight);
        }
        if (fitCenter) {
            builder.circle();
        }
        if (0 < sampleSize) {
            builder.setOverrideHeight(sampleSize);
        }
        // Nothing in this class updates these sizes from LayoutParams set after construction.
        builder.setSize(layoutWidth, layoutHeight);
        if (transformation != null) {
            builder.setTransformation(transformation);
        }
        // These run after the defaults above have been filled in, so a zero only reaches the
        // builder when showDefaultImage is false.
        builder.setErrorRes(errorResId);
        builder.setPlaceholderRes(placeholderResId);
        builder.setSkipMemory(crossFade);
        builder.into(this);
    }


    /**
     * Sources are tried in the order url, imageResId, an existing file, then uri; a file that does
     * not exist falls through to uri, and with no source the builder is returned without one.
     */
    public ImageRequest.Builder getImageBuilder() {
        ImageRequest.Builder imageRequest;
        if (fragment != null) {
            imageRequest = ImageLoader.with(fragment);
        } else {
            imageRequest = ImageLoader.with(context);
        }
        if (!TextUtils.isEmpty(url)) {
            // Undoes the "empty" marker from setImage(String) and clears the field too, so a later
            // loadImageIfSet skips loading unless another source is set.
            if (TextUtils.equals(url, "empty")) {
                url = "";
            }
            imageRequest.setKey(url);
        } else if (imageResId != 0) {
            imageRequest.placeholder(imageResId);
        } else if (file != null && file.exists()) {
            imageRequest.setFile(file);
        } else if (null != uri) {
            imageRequest.setUri(uri);
        }
        return imageRequest;
    }

    /**
     * 设置自定义Scaletype
     *
     * @param customScaleType
     */
    public void setCustomScaleType(@CustomScaleType String customScaleType) {
        // Only a non-empty value switches to MATRIX, which setFrame needs for its matrix to take
        // effect; an empty value leaves the scale type as it was.
        this.customScaleType = customScaleType;
        if (!TextUtils.isEmpty(customScaleType)) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {

        // The image is scaled to the view width and its top edge stays at the view top, so extra
        // height is cut from the bottom. Example: a 100x100 view and a 50x200 drawable give scale
        // 2 and a scaled height of 400, of which the top 100 show.
        if (TextUtils.equals(customScaleType, "scale_type_top_crop")) {
            // Without a drawable there is nothing to scale, so normal framing applies.
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return super.setFrame(l, t, r, b);
            }
            Matrix matrix = getImageMatrix();

            float scale;
            // Sizes exclude padding, and only the width sets the scale.
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();

            scale = (float) viewWidth / drawableWidth;
            // Scaling about the origin keeps the top-left corner fixed, which holds the image's
            // top edge at the view's top.
            matrix.setScale(scale, scale, 0, 0);
            matrix.postTranslate(0, 0);
            setImageMatrix(matrix);
            invalidate();

        }
        // super.setFrame runs on every path and its result, whether the frame changed, is
        // returned.
        return super.setFrame(l, t, r, b);
    }
}
