/*
 * Loads images by URL with Glide, either into an ImageView or into a caller-supplied callback
 * target. Each of the three loaders starts a request only when a context is given and the caller
 * is on the main thread. Otherwise it returns without loading or calling back. Each loader builds
 * a request from the URL, applies placeholder options and hands the request to a target. The
 * rounded variant adds RoundedStrokeTransformation and full disk caching.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {
    /**
     * 加载图片，加载完成后回调给 target
     */
    public static void loadImageWithCallback(Context context, String url, ImageView imageView, int placeholder, int errorHolder,final SimpleTarget<Drawable> target) {
        // Glide.with throws for a destroyed Activity; the catch turns that, like any other
        // exception here, into a silent no-op with no signal to the caller.
        try {
            if (context != null && isMainThread()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).fallback(errorHolder).dontAnimate();
                requestBuilder.apply(requestOptions);
                // The wrapper tolerates a null target and forwards only a successful resource, so
                // a failed load calls nothing on target; SimpleTarget's no-argument constructor
                // asks Glide for the image at its original size.
                requestBuilder.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (target != null) {
                            target.onResourceReady(resource,transition);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // 加载异常时忽略
        }
    }

    /**
     * 加载不带圆角的图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int errorHolder) {
        try {
            if (context != null && isMainThread()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                // Returning false from both callbacks lets Glide go on to set the drawable or
                // error drawable on the target itself.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                // error covers a failed load and fallback covers a null url, both with
                // errorHolder; dontAnimate drops the default fade-in.
                RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).error(errorHolder).fallback(errorHolder).dontAnimate();
                requestBuilder.apply(requestOptions);

                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
            // 加载异常时忽略
        }
    }

    /**
     * 加载带圆角和描边的图片
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int placeholder,
                                        int errorHolder, int cornerRadius, int strokeWidth, int strokeColor) {
        try {
            if (context != null && isMainThread()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                // RoundedStrokeTransformation crops through its CenterCrop parent before rounding,
                // and DiskCacheStrategy.ALL keeps both the fetched data and the transformed
                // result. The transformed result is keyed partly by the transformation's cache
                // key, so different radius or stroke settings are cached apart.
                RequestOptions requestOptions = new RequestOptions().placeholder(placeholder).error(errorHolder).centerCrop().dontAnimate().transform(
                        new RoundedStrokeTransformation(cornerRadius, strokeWidth, strokeColor)
                ).diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.apply(requestOptions);
                requestBuilder.into(new DrawableImageViewTarget(imageView){

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
            }
        } catch (Exception e) {
            // 加载异常时忽略
        }

    }

    /**
     * True only on the thread that runs the main Looper; threads without a Looper get null from
     * myLooper and so also give false.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }
}
