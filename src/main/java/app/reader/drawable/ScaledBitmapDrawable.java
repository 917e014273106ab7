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

    public ScaledBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A null bitmap draws nothing.
        if (bitmap != null) {
            // The bounds serve as both source and destination, so the scaled bitmap's top-left
            // area fills the bounds.
            canvas.drawBitmap(bitmap, getBounds(), getBounds(), paint);
        }
    }

    /**
     * Keeps the aspect ratio at the bounds width and stretches to the bounds height if needed. For
     * example, a 100x200 bitmap in 50x80 bounds gives 50x100.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int pw = bounds.width();
        int ph = bounds.height();
        // 按宽度等比缩放，高度不足时撑满
        int adjustH = pw * h / w;
        if (adjustH < ph) {
            adjustH = ph;
        }
        // Replaces the bitmap field with the scaled copy.
        if (w != pw || h != ph) {
            bitmap = Bitmap.createScaledBitmap(bitmap, pw, adjustH, true);
        }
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
