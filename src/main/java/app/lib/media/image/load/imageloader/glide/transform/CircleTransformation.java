package app.lib.media.image.load.imageloader.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that clips the image to a rounded rectangle with corner radii radiusX and
 * radiusY; radii of half the size or more give a circle (or an ellipse).
 */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "app.lib.media.image.load.imageloader.glide.transform.CircleTransformation.1";

    public final int radiusX;
    public final int radiusY;

    public CircleTransformation(int radiusX, int radiusY) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radiusX + "," + radiusY).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleTransformation) {
            CircleTransformation other = (CircleTransformation) o;
            return other.radiusX == radiusX && other.radiusY == radiusY;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusX * 1000 + radiusY;
    }
}
