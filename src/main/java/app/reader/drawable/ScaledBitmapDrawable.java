/*
 * Draws a bitmap so that it fills the drawable's bounds. On each bounds change the source bitmap
 * is scaled to the bounds width with its height kept in proportion, and that height is raised to
 * the bounds height when it is shorter. The source is kept separately, so repeated bound changes
 * rescale from it and not from an earlier scaled copy.
 */
package app.reader.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class ScaledBitmapDrawable extends Drawable {

    public Bitmap bitmap;
    public Paint paint = new Paint();
    private Bitmap original;
    private Bitmap scaled;

    public ScaledBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (bitmap != null) {
            // The bitmap's top-left area, sized to the bounds, is drawn into the bounds, so the
            // scaled bitmap's top-left area fills the bounds.
            Rect b = getBounds();
            canvas.drawBitmap(bitmap, new Rect(0, 0, b.width(), b.height()), b, paint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bitmap == null) {
            return;
        }
        // A bitmap that differs from the last scaled result was set from outside, so it becomes
        // the new source.
        if (bitmap != scaled) {
            original = bitmap;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        int pw = bounds.width();
        int ph = bounds.height();
        // 按宽度等比缩放，高度不足时撑满
        int adjustH = pw * h / w;
        // For a 1000x2000 source and 500x800 bounds, adjustH is 500*2000/1000 = 1000, so a
        // 500x1000 copy is made and draw shows its top 800 rows.
        if (adjustH < ph) {
            adjustH = ph;
        }
        // Replaces the bitmap field with a scaled copy of the original.
        if (w != pw || h != ph) {
            bitmap = Bitmap.createScaledBitmap(original, pw, adjustH, true);
        } else {
            bitmap = original;
        }
        scaled = bitmap;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
