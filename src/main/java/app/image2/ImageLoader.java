/*
 * Loads remote images into ImageViews with Glide. Non-GIF URLs are first rewritten by
 * appendResizeParams, which adds an image-processing resize to WebP. The size comes from the
 * view's measured size times ImageScale, or from a default height. GIF URLs are loaded as animated
 * GIFs from the original address. Other images get a placeholder, an error image, center crop and
 * full disk caching, and their failures are written to the debug log. A main-thread variant adds
 * rounded corners and does nothing when called off the main thread. Exceptions thrown during setup
 * are printed and swallowed.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import app.image.ImageScale;
import app.io.zip.ScreenUtils2;
import app.util.Logger;

import java.net.URI;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

/**
 * @Description 加载图片
 */

public class ImageLoader {

    public static void writeLoadFailureLog(String url, String error) {
        Logger.debug("ImageLoader", url + " >>> load failed, error is:" + error);
    }

    /**
     * 获取图片
     */


    public static void loadImage(String url, ImageView target) {
        // A default size of 0 makes appendResizeParams fall back to a 140-pixel height.
        loadImage(url, target, R.drawable.common_default_image, R.drawable.common_default_image, 0);
    }

    public static void loadImage(String url, ImageView target, int defaultSizePx) {
        loadImage(url, target, R.drawable.common_default_image, R.drawable.common_default_image, defaultSizePx);
    }

    public static void loadImage(String url, ImageView target, int placeId, int errorId, int defaultSizePx) {
        // A null view, or one without a context, returns without loading anything.
        if (target == null) {
            return;
        }

        Context context = target.getContext();
        if (context == null) {
            return;
        }

        loadImage(context, url, target, placeId, errorId, defaultSizePx);
    }

    public static void loadImage(Context context, String url, ImageView target, int placeId, int errorId,
                                 int defaultSizePx) {
        if (context == null) {
            return;
        }
        // The try also covers a null url, which fails at the first contains call and ends in the
        // catch.
        try {
            String saveImageUrl = url;
            // URLs containing this host are requested unchanged.
            if (!url.contains("thirdqq.qlogo.cn")) {
                // defaultSizePx is passed through as the fallback resize height in pixels.
                saveImageUrl = appendResizeParams(url, target, defaultSizePx);
            }

            RequestOptions requestOptions = new RequestOptions();
            // Resource ids of 0 or less mean "none", so no placeholder or error drawable is set.
            if (placeId > 0) {
                requestOptions = requestOptions.placeholder(placeId);
            }

            if (errorId > 0) {
                requestOptions = requestOptions.error(errorId);
            }

            requestOptions = requestOptions.dontAnimate();
            requestOptions = requestOptions.centerCrop();
            requestOptions = requestOptions.skipMemoryCache(false);
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            // The test uses the original url. The GIF request loads that unmodified url and takes
            // none of the options built above.
            if (url.toLowerCase().endsWith(".gif")) {
                RequestBuilder<GifDrawable> builder =
                        Glide.with(context)
                                .asGif();
                builder.load(url);
                builder.into(target);

            } else {
                RequestBuilder<Drawable> builder =
                        Glide.with(context)
                                .load(saveImageUrl);

                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        // Logs the original url, not the resized one, with Glide's failure
                        // message. Returning false lets Glide go on to show the error drawable.
                        logLoadFailure(url, e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });

                builder.apply(requestOptions);
                builder.into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void logLoadFailure(String url, String msg) {
        writeLoadFailureLog(url, msg);
    }

    /**
     * 加载图片  如果有view的宽高则使用view的宽高作为图片大小
     *
     * @param url           图片url
     * @param target        显示图片的控件
     * @param placeholderId 默认图片
     * @param errorId       失败图片
     * @param cornerRadius  圆角大小
     */


    public static void loadImageOnMainThread(final Context context, final String url, final ImageView target,
                                             final int placeholderId, final int errorId,
                                             final int cornerRadius) {
        try {
            // Off the main thread the call returns without loading or reporting anything.
            if (isMainThread()) {
                // The fallback height is 60 dp converted to pixels, used when the view has no
                // measured size.
                String saveImageUrl = appendResizeParams(url, target, ScreenUtils2.dpToPx(context, 60F));

                RequestBuilder<Drawable> builder =
                        Glide.with(context)
                                .load(saveImageUrl);
                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(placeholderId);
                requestOptions = requestOptions.error(errorId);

                requestOptions = requestOptions.dontAnimate();
                // cornerRadius is given in dp and converted to pixels before rounding.
                requestOptions = requestOptions.transform(new RoundedCorners(ScreenUtils2.dpToPx(context,
                        cornerRadius)));

                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

                builder.apply(requestOptions);
                builder.into(new DrawableImageViewTarget(target) {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        super.onLoadFailed(placeholder);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends a resize-and-WebP directive to the url. Empty or null urls, and any url containing
     * ".gif", come back unchanged. Width and height come from the measured view size times
     * ImageScale.getScale(). If either is 0, or the scale is exactly 1, only a height is
     * requested: defaultSizePx, or 140 when that is 0. Example: a view measured 200x300 with scale
     * 1.5 appends "resize,w_300,h_450/format,webp".
     */
    public static String appendResizeParams(String url, View view, int defaultSizePx) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (url.contains(".gif")) {
            return url;
        }

        int imgHeight = view == null ? 0 : (int) (view.getMeasuredHeight() * ImageScale.getScale());
        int imgWidth = view == null ? 0 : (int) (view.getMeasuredWidth() * ImageScale.getScale());
        StringBuilder builder = new StringBuilder(url);

        // When the url already carries the processing query, the resize step is chained onto it
        // with "/" instead of starting a new parameter.
        if (url != null && url.contains("?x-oss-process=image")) {
            // 图片isp库拼接
            if (imgHeight == 0 || imgWidth == 0 || ImageScale.getScale() == 1) {
                if (defaultSizePx != 0) {
                    builder.append("/" + "resize,h_" + defaultSizePx + "/format,webp");
                } else {
                    builder.append("/" + "resize,h_" + 140 + "/format,webp");
                }
            } else {
                builder.append("/" + "resize,w_" + imgWidth + ",h_" + imgHeight + "/format,webp");
            }
            return builder.toString();
        }

        // Uses "&" when the url already has a query string, otherwise "?". For example,
        // "a.jpg?v=2" with an unmeasured view and default 0 becomes
        // "a.jpg?v=2&x-oss-process=image/resize,h_140/format,webp". URI.create throws on a
        // malformed url, and the callers' catch blocks absorb it.
        if (TextUtils.isEmpty(URI.create(url).getQuery())) {
            builder.append("?");
        } else {
            builder.append("&");
        }

        if (imgHeight == 0 || imgWidth == 0 || ImageScale.getScale() == 1) {
            if (defaultSizePx != 0) {
                builder.append("x-oss-process=image/" + "resize,h_" + defaultSizePx + "/format,webp");
            } else {
                builder.append("x-oss-process=image/" + "resize,h_" + 140 + "/format,webp");
            }
        } else {
            builder.append("x-oss-process=image/" + "resize,w_" + imgWidth + ",h_" + imgHeight + "/format," +
                    "webp");
        }

        return builder.toString();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
