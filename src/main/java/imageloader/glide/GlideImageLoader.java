/*
 * Loads images through Glide for an ImageRequest, either by blocking for a Bitmap or by sending
 * the result to a target View. Both entry points go through buildRequest. It picks a
 * RequestManager tied to a live Fragment or Context, chooses the decode type and model, then adds
 * placeholder, error, corner, crop, size and transition options and a listener to the builder.
 * registerCallback, which buildRequest calls just before creating that listener, puts the
 * request's tag into LoadRecorder under the request key. The listener then reports success or
 * failure to the request's callback and to LoadRecorder under that key. When no live
 * RequestManager is found, buildRequest returns null and both entry points stop without loading.
 */
package imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norvarel.framework.core.common.App;
import com.norvarel.cydarex.ui.round.RoundCornersTransformation;

import app.io.zip.ActivityChecker;
import imageloader.ImageLoader;
import app.lib.media.image.load.imageloader.glide.monitor.record.LoadRecorder;
import app.lib.media.image.load.imageloader.glide.transform.BorderTransformation;
import app.lib.media.image.load.imageloader.glide.transform.CircleTransformation;
import app.lib.component.image.loader.request.ColorResources;
import app.lib.component.image.loader.request.ImageRequest;
import app.lib.component.image.loader.request.ImageTag;
import app.lib.component.image.loader.request.RequestConfig;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * {@link ImageLoader}的Glide实现
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public Bitmap loadBitmap(ImageRequest request) {
        // Type 0 makes getRequestBuilder use asBitmap, so the future submitted below yields a
        // Bitmap rather than a Drawable.
        RequestBuilder requestBuilder = buildRequest(request, 0);
        if (requestBuilder == null) {
            return null;
        }
        // submit() starts a load that has no target view, and get() then blocks the calling thread
        // until Glide finishes or fails.
        Future<Bitmap> future = requestBuilder.submit();
        Bitmap bitmap = null;
        try {
            bitmap = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Stays null when the wait is interrupted or the load fails, because both exceptions are
        // only printed.
        return bitmap;
    }

    @Override
    public void display(final ImageRequest request) {
        RequestBuilder requestBuilder;
        try {
            // A nonzero mode is used as a drawable resource id and set directly on the target with
            // no Glide request, unless the request asks for the memory-cached path. Any exception
            // here is printed and control falls through to the Glide path below.
            if (request.getMode() != 0 && !request.isMemoryCached()) {

                final Drawable drawable = request.getContext().getResources()
                        .getDrawable(request.getMode());
                // Only an ImageView has an image slot, so any other view shows the drawable as its
                // background.
                if (request.getTarget() instanceof ImageView) {
                    ((ImageView) request.getTarget()).setImageDrawable(drawable);
                } else {
                    request.getTarget().setBackgroundDrawable(drawable);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //加载类型见getRequestBuilder()
        if (request.isMemoryCached()) {
            // Memory-cached requests load as GIF (type 3), skip-memory requests as Bitmap (type
            // 0), and all others as Drawable (type 2).
            requestBuilder = buildRequest(request, 3);
        } else if (request.isSkipMemory()) {
            requestBuilder = buildRequest(request, 0);
        } else {
            requestBuilder = buildRequest(request, 2);
        }
        if (requestBuilder == null) {
            return;
        }
        // The target is checked only after the builder is made, so buildRequest and its tag
        // registration still run for a request with no view before this return.
        final View view = request.getTarget();
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            requestBuilder.into((ImageView) request.getTarget());
        } else {
            // Non-ImageView targets get an anonymous target that sets the result as the view's
            // background; no size is passed, so SimpleTarget asks Glide for the original image
            // size.
            requestBuilder.into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition transition) {
                    view.setBackgroundDrawable(resource);
                }
            });
        }
    }

    /**
     * Builds the listener for one request; the key captured here is the same string that
     * getRequestBuilder loads as the model when it is non-empty.
     */
    public final RequestListener buildListener(ImageRequest request) {
        final String key = request.getKey();
        return new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                e.printStackTrace();
                if (request.getCallback() != null) {
                    request.getCallback().onFailed(e.getMessage());
                }
                // markFinished is skipped for an empty key, but getRecord and commit below still
                // run with that key.
                if (!TextUtils.isEmpty(key)) {
                    LoadRecorder.markFinished(key);
                }
                RequestConfig requestConfig = LoadRecorder.getRecord(key);
                if (requestConfig == null) {
                    requestConfig = new RequestConfig();
                    requestConfig.setErrorUrl(key);
                    requestConfig.setRetryCount(0);
                    requestConfig.setUrlKey("0");
                }
                // Source "0" marks the record as failed, while onResourceReady uses "1" for
                // success; the exception message is kept as the tag.
                requestConfig.setSource("0");
                requestConfig.setTag(e.getMessage());
                LoadRecorder.commit(key);
                // Returning false lets Glide carry on with its normal failure handling, so the
                // error request or drawable set on the builder is still shown.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // For a GIF result, a positive override height is used as the animation's loop
                // count.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    if (request.getOverrideHeight() > 0) {
                        gifDrawable.setLoopCount(request.getOverrideHeight());
                    }
                }

                if (request.getCallback() != null) {
                    request.getCallback().onSuccess();
                }
                if (!TextUtils.isEmpty(key)) {
                    LoadRecorder.markFinished(key);
                }
                RequestConfig requestConfig = LoadRecorder.getRecord(key);
                // Dimensions are recorded only when a record exists for the key: a Bitmap gives
                // its pixel size and a BitmapDrawable gives its minimum size.
                if (requestConfig != null) {
                    if (resource instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (bitmap != null) {
                            requestConfig.setWidth(bitmap.getWidth());
                            requestConfig.setHeight(bitmap.getHeight());
                        }
                    } else if (resource instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        requestConfig.setWidth(bitmapDrawable.getMinimumWidth());
                        requestConfig.setHeight(bitmapDrawable.getMinimumHeight());
                    }
                    requestConfig.setSource("1");
                }
                LoadRecorder.commit(key);
                // Returning false leaves Glide to deliver the resource to the target as usual.
                return false;
            }
        };
    }

    /**
     * 获取RequestManager：优先使用所在Activity仍存活的Fragment，否则使用Context
     */
    public final RequestManager getRequestManager(ImageRequest request) {
        Fragment fragment = request.getFragment();
        if (fragment != null && ActivityChecker.isActivityAlive(fragment.getActivity())) {
            return Glide.with(fragment);
        }
        // The Context overload also returns null when this context is, or directly wraps, an
        // Activity that is no longer alive.
        Context context = request.getContext();
        if (context != null) {
            return getRequestManager(context);
        }
        return null;
    }

    /**
     * Registers the tag only when it is non-null and the key is non-empty; buildRequest calls this
     * just before creating the listener that later reads the record back by key.
     */
    public final void registerCallback(ImageRequest request) {
        String key = request.getKey();
        ImageTag imageTag = request.getTag();
        if (imageTag != null && !TextUtils.isEmpty(key)) {
            LoadRecorder.register(key, imageTag);
        }
    }

    /**
     * 创建图片请求并应用请求中的各项配置
     */
    public final RequestBuilder buildRequest(ImageRequest request, int type) {
        // Returns null as soon as no RequestManager is found, before any options are built or the
        // tag is registered.
        RequestBuilder requestBuilder = getRequestBuilder(request, type);
        if (requestBuilder == null) {
            return null;
        }

        RequestOptions options = new RequestOptions();
        View view = request.getTarget();
        ViewGroup.LayoutParams layoutParams = view == null ? null : view.getLayoutParams();
        // Placeholder and error drawables come from applyCornerOptions only when the target has
        // layout params, so a missing view or missing params leaves them unset here. With
        // WRAP_CONTENT in either dimension they are also skipped when the placeholder is a color
        // resource.
        if (view != null && layoutParams != null) {
            if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (!ColorResources.isColorResource(view.getContext(), request.getPlaceholderRes())) {
                    options = applyCornerOptions(options, request);
                }
            } else {
                options = applyCornerOptions(options, request);
            }
        }
        // RoundedCorners always receives the corner radius. The scale type only decides which object precedes it in the
        // array.
        if (request.getCornerRadius() > 0) {
            // Example: an ImageView with CENTER_CROP and radius 8 is center-cropped and then given
            // 8-pixel corners; FIT_CENTER or CENTER_INSIDE is fitted first instead, and any other
            // scale type gets the corners alone.
            if (request.getTarget() instanceof ImageView) {
                ImageView imageView = (ImageView) request.getTarget();
                if (imageView.getScaleType() == ImageView.ScaleType.CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    options = options.transform(new Transformation[]{new CenterCrop(), new RoundedCorners(request.getCornerRadius())});
                } else if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER
                        || imageView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) {
                    options = options.transform(new Transformation[]{new FitCenter(), new RoundedCorners(request.getCornerRadius())});
                } else {
                    options = options.transform(new RoundedCorners(request.getCornerRadius()));
                }
            } else {
                options = options.transform(new RoundedCorners(request.getCornerRadius()));
            }
        }
        // A transformation supplied by the request is applied after the corner step.
        if (request.getTransformation() != null) {
            options = options.transform(request.getTransformation());
        }
        if (request.isGrayscale()) {
            // An override width of 0 selects a plain CircleCrop. Any other value selects
            // BorderTransformation with the border width and override width.
            if (request.getOverrideWidth() == 0) {
                options = options.transform(new CircleCrop());
            } else {
                options = options.transform(new BorderTransformation(request.getBorderWidth(), request.getOverrideWidth()));
            }
        }
        // A fixed size is requested only when both sides are positive; for example, 120 by 0
        // leaves the size to Glide and the target.
        if (request.getWidth() > 0 && request.getHeight() > 0) {
            options = options.override(request.getWidth(), request.getHeight());
        }
        if (request.isCircle()) {
            // Circle requests pass the fixed value 10 as both arguments of CircleTransformation.
            int radius = 10;
            options = options.transform(new CircleTransformation(radius, radius));
        }

        TransitionOptions transitionOptions;
        if (request.isCenterCrop()) {
            // Cross-fade is used only for center-crop requests: a Bitmap builder (type 0) takes
            // the Bitmap flavor of the transition options, and every other type takes the Drawable
            // flavor.
            transitionOptions = type == 0 ? BitmapTransitionOptions.withCrossFade() : DrawableTransitionOptions.withCrossFade();
        } else {
            transitionOptions = new DrawableTransitionOptions();
            // All other requests get Drawable transition options with transitions turned off.
            transitionOptions.dontTransition();
        }

        // Registers the tag before the listener that reads its record is created and attached.
        registerCallback(request);

        RequestListener listener = buildListener(request);
        RoundCornersTransformation.CornerType cornerType = request.getCornerType();
        if (cornerType == null) {
            // With no corner type, the options, transition and listener go onto the builder
            // unchanged.
            requestBuilder.apply(options);
            requestBuilder.transition(transitionOptions);
            requestBuilder.listener(listener);
        } else {
            //未设置cornerRadius时默认圆角为10
            int cornerRadius = request.getCornerRadius() > 0 ? request.getCornerRadius() : 10;
            RoundCornersTransformation transformation = new RoundCornersTransformation(
                    cornerRadius, 0, request.getCornerType()
            );
            // Color placeholders and error images become GradientDrawables rounded on the same
            // corners as the image; for example, TOP_LEFT with no radius set rounds only that
            // corner, by 10. Other resource ids are passed through as they are.
            int placeholderRes = request.getPlaceholderRes();
            int errorRes = request.getErrorRes();
            RequestOptions placeholderRequestOptions;
            if (ColorResources.isColorResource(App.getApplication(), placeholderRes)) { //纯色，按圆角类型设圆角的GradientDrawable
                Drawable placeholderDrawable = createCornerDrawable(placeholderRes, cornerRadius, cornerType);
                placeholderRequestOptions = options.placeholder(placeholderDrawable);
            } else {
                placeholderRequestOptions = options.placeholder(placeholderRes);
            }
            RequestOptions errorRequestOptions;
            if (ColorResources.isColorResource(App.getApplication(), errorRes)) { //纯色，按圆角类型设圆角的GradientDrawable
                Drawable errorDrawable = createCornerDrawable(errorRes, cornerRadius, cornerType);
                errorRequestOptions = placeholderRequestOptions.error(errorDrawable);
            } else {
                errorRequestOptions = placeholderRequestOptions.error(errorRes);
            }

            // Only an ImageView target has a scale type; any other view takes the plain corner
            // transformation.
            ImageView.ScaleType scaleType = request.getTarget() instanceof ImageView ? ((ImageView) request.getTarget()).getScaleType() : null;
            if (scaleType == ImageView.ScaleType.CENTER
                    || scaleType == ImageView.ScaleType.CENTER_CROP) {
                requestBuilder.apply(errorRequestOptions.transform(new Transformation[]{new CenterCrop(), transformation}));
            } else if (scaleType == ImageView.ScaleType.FIT_CENTER
                    || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                requestBuilder.apply(errorRequestOptions.transform(new Transformation[]{new FitCenter(), transformation}));
            } else {
                // This branch also turns off Glide's default animation, which the two scale-type
                // branches above leave on.
                requestBuilder.apply(errorRequestOptions.dontAnimate().transform(transformation));
            }
            requestBuilder.transition(transitionOptions);
            // Separate builders for the placeholder (as thumbnail) and error resources, each using
            // the same corner transformation, are passed to requestBuilder.
            requestBuilder.thumbnail(loadRoundedPlaceholder(resolveContext(request), transformation, placeholderRes, cornerRadius));
            requestBuilder.error(loadRoundedPlaceholder(resolveContext(request), transformation, errorRes, cornerRadius));
            // The listener is attached last, after the thumbnail and error requests, in both
            // branches of the corner-type check.
            requestBuilder.listener(listener);
        }
        return requestBuilder;
    }

    /** 获取RequestBuilder：type为0、1、2、3时分别使用RequestManager的不同加载方式，其余同2 */
    public final RequestBuilder getRequestBuilder(ImageRequest request, int type) {
        Context context = null;
        if (request.getContext() != null) {
            context = request.getContext();
        }
        if (context == null && request.getFragment() != null) {
            context = request.getFragment().getContext();
        }
        // A null manager means there is no live fragment and no usable context, so the caller
        // receives null.
        RequestManager requestManager = getRequestManager(request);
        if (requestManager == null) {
            return null;
        }

        // 0 bitmap, 1 file, 2 drawable, 3 gif.
        RequestBuilder requestBuilder;
        if (type == 2) {
            requestBuilder = requestManager.asDrawable();
        } else if (type == 1) {
            requestBuilder = requestManager.asFile();
        } else if (type == 0) {
            requestBuilder = requestManager.asBitmap();
        } else if (type == 3) {
            requestBuilder = requestManager.asGif();
        } else {
            requestBuilder = requestManager.asDrawable();
        }
        // Model precedence: a non-empty key loaded as a string, then a nonzero mode loaded as a
        // resource id, then a file that exists on disk, then a URI.
        if (!TextUtils.isEmpty(request.getKey())) {
            requestBuilder.load(request.getKey());
        } else {
            if (request.getMode() != 0) {
                requestBuilder.load(Integer.valueOf(request.getMode()));
            } else if (request.getFile() != null && request.getFile().exists()) {
                requestBuilder.load(request.getFile());
            } else if (request.getUri() != null) {
                requestBuilder.load(request.getUri());
            } else {
                requestBuilder.load("");
            }
        }
        return requestBuilder;
    }

    /**
     * 加载图片并设置圆角Transformation
     */
    public final RequestBuilder<Drawable> loadRoundedPlaceholder(Context context, RoundCornersTransformation transformation, @DrawableRes int imgId, int cornerRadius) {
        // Builds a separate Drawable request for a resource id, with no animation and the caller's
        // corner transformation, so that it can serve as the main builder's thumbnail or error
        // request.
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder.load(Integer.valueOf(imgId));
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .transform(transformation);
        requestBuilder.apply(requestOptions);
        return requestBuilder;
    }

    /**
     * Fills a GradientDrawable with the color and rounds only the corners named by cornerType,
     * each with the given radius. A type not listed leaves all corners square.
     */
    public final Drawable createCornerDrawable(int colorRes, int radius, RoundCornersTransformation.CornerType cornerType) {
        int topleft = 0;
        int topright = 0;
        int bottomright = 0;
        int bottomleft = 0;
        if (cornerType == RoundCornersTransformation.CornerType.ALL) {
            topleft = topright = bottomright = bottomleft = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.LEFT) {
            topleft = bottomleft = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.RIGHT) {
            topright = bottomright = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.TOP_LEFT) {
            topleft = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.TOP_RIGHT) {
            topright = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.BOTTOM_LEFT) {
            bottomleft = radius;
        } else if (cornerType == RoundCornersTransformation.CornerType.BOTTOM_RIGHT) {
            bottomright = radius;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The color is resolved against the application context rather than the request's own
        // context.
        gradientDrawable.setColor(ContextCompat.getColor(App.getApplication(), colorRes));
        // GradientDrawable takes eight values, an x and y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left; for example, LEFT with radius 12 gives
        // 12,12,0,0,0,0,12,12.
        float cornerRadii[] = new float[8];
        cornerRadii[0] = cornerRadii[1] = topleft;
        cornerRadii[2] = cornerRadii[3] = topright;
        cornerRadii[4] = cornerRadii[5] = bottomright;
        cornerRadii[6] = cornerRadii[7] = bottomleft;
        gradientDrawable.setCornerRadii(cornerRadii);
        return gradientDrawable;
    }

    /**
     * Plain resource ids are used when the request is neither grayscale nor has a positive
     * corner radius. Otherwise both placeholder and error become rounded drawables.
     */
    public final RequestOptions applyCornerOptions(RequestOptions requestOptions, ImageRequest request) {
        if (!request.isGrayscale() && request.getCornerRadius() <= 0) {
            return requestOptions.placeholder(request.getPlaceholderRes())
                    .error(request.getErrorRes());
        } else {
            // resolveContext supplies the Resources that both createRoundedDrawable calls use to
            // read colors or decode bitmaps.
            Resources resources = resolveContext(request).getResources();
            return requestOptions.placeholder(createRoundedDrawable(resources, request.getPlaceholderRes(), request))
                    .error(createRoundedDrawable(resources, request.getErrorRes(), request));
        }
    }

    /**
     * Prefers the request's own context and falls back to its fragment's context; returns null
     * when neither is set.
     */
    private Context resolveContext(ImageRequest request) {
        Context context = request.getContext();
        if (context == null && request.getFragment() != null) {
            context = request.getFragment().getContext();
        }
        return context;
    }

    /**
     * Color resources become a GradientDrawable with the same radius on all corners. Image
     * resources are decoded at half size, rounded by cornerRadius when it is positive, and made
     * circular when grayscale.
     */
    public final Drawable createRoundedDrawable(Resources resources, int resId, ImageRequest request) {
        if (ColorResources.isColorResource(resolveContext(request), resId)) { //颜色资源：GradientDrawable
            int radius = 0;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(resources.getColor(resId));
            // A positive corner radius takes precedence over grayscale; with neither, every corner
            // stays at 0.
            if (request.getCornerRadius() > 0) {
                radius = request.getCornerRadius();
            } else if (request.isGrayscale()) {
                // Integer division: width 81 with height 60 gives 60 / 2 = 30.
                radius = Math.min(request.getWidth(), request.getHeight()) / 2;
            }
            float cornerRadii[] = new float[8];
            cornerRadii[0] = cornerRadii[1] = radius;
            cornerRadii[2] = cornerRadii[3] = radius;
            cornerRadii[4] = cornerRadii[5] = radius;
            cornerRadii[6] = cornerRadii[7] = radius;
            gradientDrawable.setCornerRadii(cornerRadii);
            return gradientDrawable;
        } else { //图片资源：RoundedBitmapDrawable
            // The decoded bitmap is wrapped as it is; a positive radius and the circular flag are
            // each applied on their own, so a grayscale request ends up circular even with a
            // radius set.
            Bitmap bitmap = decodeSampledBitmap(resources, resId);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            if (request.getCornerRadius() > 0) {
                roundedBitmapDrawable.setCornerRadius(request.getCornerRadius());
            }
            if (request.isGrayscale()) {
                roundedBitmapDrawable.setCircular(true);
            }
            return roundedBitmapDrawable;
        }
    }

    public final Bitmap decodeSampledBitmap(Resources res, int resId) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills the size fields of options and returns
        // no bitmap.
        BitmapFactory.decodeResource(res, resId, options);

        // Use a fixed inSampleSize
        options.inSampleSize = 2;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inSampleSize 2 keeps every second pixel in each direction, so a 400 by 300 source
        // decodes to 200 by 150 before any density scaling; RGB_565 uses 2 bytes per pixel and has
        // no alpha.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 获取RequestManager：Activity已销毁时返回null
     */
    public final RequestManager getRequestManager(Context context) {
        if (context == null) {
            return null;
        }
        // An Activity that is no longer alive yields null, so no request is started for it.
        if ((context instanceof FragmentActivity || context instanceof Activity)
                && !ActivityChecker.isActivityAlive((Activity) context)) {
            return null;
        } else if (context instanceof ContextWrapper) {
            // Live Activities are ContextWrappers too and also reach this check; any wrapper whose
            // direct base context is an Activity that is no longer alive yields null, and only
            // that one level of wrapping is examined.
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity && !ActivityChecker.isActivityAlive((Activity) baseContext)) {
                return null;
            }
        }

        // Any other context, including the application context, gets Glide's RequestManager for
        // that context.
        return Glide.with(context);
    }
}
