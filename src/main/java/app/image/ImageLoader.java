package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import d.d.a.c_2;
import d.d.a.k.k.g_2;
import d.d.a.o.e_2;
import d.d.a.o.i.f_2;
import d.d.a.o.i.h_2;
import d.d.a.o.j.d_2;

/**
 * A load runs only with a non-null context on the main thread; otherwise the call silently does
 * nothing. Any Exception thrown while the request is built is swallowed, so callers get no error.
 */
public class ImageLoader {
    /**
     * 加载图片，加载完成后回调给 target
     */
    public static void loadImageWithCallback(Context context, String url, ImageView imageView, int placeholder, int errorHolder,final f_2<Drawable> target) {
        try {
            if (context != null && isMainThread()) {
                d.d.a.f_2<Drawable> requestBuilder = c_2.g(context).a(url, context);
                d.d.a.o.f_2 _requestOptions = new d.d.a.o.f_2();
                d.d.a.o.f_2 requestOptions = _requestOptions.d(placeholder).b(errorHolder).b();
                requestBuilder.a(requestOptions);
                requestBuilder.a(new f_2<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, d_2<? super Drawable> transition) {
                        // With a null target, the loaded drawable is dropped.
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
                d.d.a.f_2<Drawable> requestBuilder = c_2.g(context).a(url, context);
                requestBuilder.a(new e_2<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model, h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(@Nullable GlideException e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                d.d.a.o.f_2 _requestOptions = new d.d.a.o.f_2();
                d.d.a.o.f_2 requestOptions = _requestOptions.d(placeholder).b(errorHolder).b();
                requestBuilder.a(requestOptions);

                requestBuilder.a(imageView);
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
                d.d.a.f_2<Drawable> requestBuilder = c_2.g(context).a(url, context);
                requestBuilder.a(new e_2<Drawable>() {
                    @Override
                    public boolean a(Drawable resource, Object model, h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(@Nullable GlideException e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
                d.d.a.o.f_2 _requestOptions = new d.d.a.o.f_2();

                // cornerRadius, strokeWidth and strokeColor go into RoundedStrokeTransformation,
                // whose equals and hashCode compare exactly these three values.
                d.d.a.o.f_2 requestOptions = _requestOptions.d(placeholder).a(errorHolder).d().b().a(
                        new RoundedStrokeTransformation(cornerRadius, strokeWidth, strokeColor)
                ).a(g_2.a);
                requestBuilder.a(requestOptions);
                requestBuilder.a(new d.d.a.o.i.c_2(imageView){

                    @Override
                    public void c(@Nullable Drawable errorDrawable) {
                        super.c(errorDrawable);
                    }
                });
            }
        } catch (Exception e) {
            // 加载异常时忽略
        }

    }

    /**
     * myLooper returns null on a thread without a Looper, which also counts as not the main
     * thread.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }
}
