/*
 * Draws the source bitmap through a clamped BitmapShader onto a pooled ARGB_8888 bitmap of the
 * same size, filling only a rounded-rectangle path, so nothing is drawn outside it. cornerRadii
 * supplies the per-corner radii. Radius, margin and cornerType together make up the disk cache
 * key, equals and hashCode, so Glide treats two instances as the same only when all three match.
 */
package com.norvarel.cydarex.ui.round;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds only the corners named by its {@link CornerType}, inset by a
 * margin on every side.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * The prefix of every disk cache key made here.
     */
    private static final String ID = "com.norvarel.cydarex.ui.round.RoundCornersTransformation.1";

    /**
     * Which corners get the radius; the others stay square.
     */
    public enum CornerType {
        ALL, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public final int radius;
    public final int margin;
    public final CornerType cornerType;

    public RoundCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed so the areas outside the path are transparent rather than opaque.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // Example: with margin 4 on a 100×60 bitmap, the path spans (4,4) to (96,56). The shader
        // is not offset, so the margin crops the image's edges rather than shrinking it.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), cornerRadii(), Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    /**
     * (x, y) pairs in the order top-left, top-right, bottom-right, bottom-left.
     */
    public final float[] cornerRadii() {
        // Each rounded corner uses the same radius on x and y, so corners are circular. For
        // example, TOP_RIGHT with radius 8 gives {0,0,8,8,0,0,0,0}.
        float r = radius;
        switch (cornerType) {
            case LEFT:
                return new float[]{r, r, 0, 0, 0, 0, r, r};
            case RIGHT:
                return new float[]{0, 0, r, r, r, r, 0, 0};
            case TOP_LEFT:
                return new float[]{r, r, 0, 0, 0, 0, 0, 0};
            case TOP_RIGHT:
                return new float[]{0, 0, r, r, 0, 0, 0, 0};
            case BOTTOM_LEFT:
                return new float[]{0, 0, 0, 0, 0, 0, r, r};
            case BOTTOM_RIGHT:
                return new float[]{0, 0, 0, 0, r, r, 0, 0};
            default:
                // Only ALL reaches this branch; it rounds all four corners.
                return new float[]{r, r, r, r, r, r, r, r};
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: radius 8, margin 0 and ALL hash the bytes of ID followed by "80ALL".
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornersTransformation) {
            RoundCornersTransformation other = (RoundCornersTransformation) o;
            return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same three values equals compares, so equal instances hash alike. Example:
        // radius 8, margin 2 and LEFT (ordinal 1) give ID.hashCode() + 80000 + 200 + 1.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal();
    }
}
