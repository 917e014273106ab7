/*
 * Glide bitmap transformation that centre-crops through its CenterCrop parent. It then paints the
 * cropped pixels into a pooled bitmap shaped as a rounded rectangle and can stroke a border just
 * inside the rounded edge. radius, strokeWidth and strokeColor decide the output and also form the
 * cache identity, so Glide reuses a result only for identical settings.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * Rounds the corners of the bitmap from super.transform and can draw a border inside its edge. equals,
 * hashCode and the digest must all cover the same fields; add any new field to all three.
 */
public class RoundedStrokeTransformation extends CenterCrop {

    /**
     * Prefix of the disk-cache key; changing it stops earlier cached transformed images from
     * matching.
     */
    private static final String ID = "com.selbevia.framework.image"
            + ".transform.RoundedCornersWithStrokeTransformation.1";

    public final int strokeWidth, strokeColor;
    public final int radius;
    public Path path = new Path();

    public RoundedStrokeTransformation(int radius, int strokeWidth, int strokeColor) {
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The cropped bitmap is sized to fill outWidth by outHeight, so the rounded output below
        // has that same size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // ARGB_8888 with alpha so the corners outside the rounded rectangle can stay transparent.
        Bitmap roundCornerBgBitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        roundCornerBgBitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(roundCornerBgBitmap);
        Paint paint = new Paint();
        // The CLAMP shader maps the cropped bitmap one to one onto the canvas, so drawRoundRect
        // fills the shape with the image's own pixels.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);//画圆角矩形，第2个参数是x半径，第3个参数是y半径
        addRoundRect(rectF);

        // 画边框
        if (strokeWidth > 0) {
            paint.setShader(null);
            // SRC_IN keeps stroke pixels only where the rounded image already has pixels, so the
            // half of the stroke outside the edge is dropped; doubling the width makes the visible
            // inner half equal strokeWidth, e.g. 4 paints an 8 px stroke of which 4 px show.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);//画路径
        }

        return roundCornerBgBitmap;
    }

    public final void addRoundRect(RectF rectF) {
        // Appends a clockwise contour with the same radius as the fill, so the stroke follows the
        // filled edge.
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);//创建圆角矩形路径
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Uses the same three fields as equals, so results for different settings are stored under
        // different keys.
        messageDigest.update((ID + "," + radius + "," + strokeWidth + "," + strokeColor).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedStrokeTransformation) {
            RoundedStrokeTransformation other = (RoundedStrokeTransformation) o;
            return other.radius == radius && other.strokeWidth == strokeWidth
                    && other.strokeColor == strokeColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built only from the fields equals compares, so equal instances hash equally; overflow
        // merely wraps the int.
        return 1741459191 + radius * 10000 + strokeWidth * 1000 + strokeColor * 100;
    }

    @Override
    public String toString() {
        return "RoundedCornersWithStrokeTransformation(radius=" + radius + ", strokeWidth=" +
                strokeWidth + ", strokeColor=" + strokeColor + ")";
    }
}
