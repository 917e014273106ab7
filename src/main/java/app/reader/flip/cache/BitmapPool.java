/*
 * Reuses same-sized bitmaps, each paired with a Canvas, to avoid repeated allocation. acquire
 * takes a queued bitmap or creates one at the pool's current size and config. recycle only queues
 * bitmaps that match that size, and resize empties the queue when the size changes. All three run
 * under the pool's lock.
 */
package app.reader.flip.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class BitmapPool {
    public int poolWidth, poolHeight;
    public Bitmap.Config poolConfig;
    public Queue<PooledBitmap> pool = new LinkedBlockingQueue<>();

    public BitmapPool(int w, int h, Bitmap.Config config) {
        this.poolWidth = w;
        this.poolHeight = h;
        this.poolConfig = config;
    }

    /**
     * recycle a bitmap to cache pool.
     */
    public void recycle(PooledBitmap bitmap) {
        synchronized (this) {
            // A bitmap of any other size is dropped rather than queued. Bitmaps handed out before
            // a resize are therefore discarded when returned.
            if (bitmap.getBitmap().getHeight() == poolHeight
                    && bitmap.getBitmap().getWidth() == poolWidth
                    ) {
                pool.offer(bitmap);
            }
        }
    }

    /**
     * acquire a new (or recycled) bitmap.
     */
    @NonNull
    public PooledBitmap acquire() {
        PooledBitmap bitmap;
        synchronized (this) {
            // poll returns null on an empty queue, so an empty pool falls through to a fresh
            // allocation; acquire never returns null.
            bitmap = pool.poll();
            if (bitmap == null) {
                bitmap = new PooledBitmap(
                        Bitmap.createBitmap(poolWidth, poolHeight, poolConfig)
                );
            }
            return bitmap;
        }
    }

    /**
     * Resize cache pool.
     */
    public void resize(int w, int h) {
        synchronized (this) {
            if (poolWidth != w || poolHeight != h) {
                // The queue is cleared only when the size actually changes; a resize to the
                // current size keeps every pooled bitmap.
                clear();
                poolWidth = w;
                poolHeight = h;
            }
        }
    }

    public void clear() {
        pool.clear();
    }

    public static class PooledBitmap {
        public Bitmap bitmap;
        public Canvas canvas;

        public PooledBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            canvas = new Canvas(bitmap);
            init();
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void init() {
            currentTime();
        }

        public Canvas getCanvas() {
            return canvas;
        }

        public final long currentTime() {
            return System.currentTimeMillis();
        }
    }
}
