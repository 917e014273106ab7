/*
 * Renders a layer's data into a bitmap borrowed from a BitmapPool and later copies that bitmap
 * onto a target canvas. draw fills a fresh buffer before returning the old one. Every buffer swap,
 * blit and recycle holds one static lock shared by all instances. setBitmapPool must be called
 * before draw, because draw uses the pool without a null check. Until a buffer exists, drawBitmap
 * falls back to the default drawable, if one is set.
 */
package image.pool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import app.reader.flip.cache.BitmapPool;

public abstract class PooledLayer<T> {
    //图层的锁，用于保证图层绘制撤销
    public static final Object layerLock = new Object();
    //实际绘制的bitmap承载
    public BitmapPool.PooledBitmap mCanvasHolder;
    //图层的数据
    public T data;
    //用于承载bitmap的缓存
    public BitmapPool bitmapPool;
    //默认背景
    public Drawable defaultDrawable;

    /**
     * 构造函数
     *
     * @param data 绑定的data数据
     */
    public PooledLayer(T data) {
        this.data = data;
    }

    /**
     * 绘制图层中的图形到画布
     */
    public void draw() {
        synchronized (layerLock) {
            //获取一个复用的bitmap
            BitmapPool.PooledBitmap canvasHolder = bitmapPool.acquire();
            //绑定buffer的画布
            Canvas canvas = canvasHolder.getCanvas();
            //擦除buffer上面所有的像素
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            //绘制自身到buffer上面
            onDraw(canvas, data);
            //将之前绘制的buffer释放到缓冲池
            if (mCanvasHolder != null) {
                // The old buffer goes back only after the new one is complete, so a drawBitmap
                // waiting on the lock never shows a cleared or half-drawn bitmap.
                bitmapPool.recycle(mCanvasHolder);
            }
            //将刚绘制的buffer保存下来
            mCanvasHolder = canvasHolder;
        }
    }

    /**
     * 最终绘制到canvas
     *
     * @param canvas 绘制的画布
     */
    public final void drawBitmap(Canvas canvas, float offsetX, float offsetY, @Nullable Paint paint) {
        //绘制自身到主画布
        synchronized (layerLock) {
            if (mCanvasHolder != null) {
                // A non-null getDrawBitmap takes precedence over the pooled buffer, but only once
                // draw has run. The default drawable ignores the offsets and uses its own bounds.
                canvas.drawBitmap(getDrawBitmap() != null ? getDrawBitmap() : mCanvasHolder.getBitmap(), offsetX, offsetY, paint);
            } else if (null != defaultDrawable) {
                defaultDrawable.draw(canvas);
            }
        }
    }

    /**
     * 最终绘制到canvas
     *
     * @param canvas 绘制的画布
     */
    public final void drawBitmap(Canvas canvas, Matrix matrix, @Nullable Paint paint) {
        //绘制自身到主画布
        synchronized (layerLock) {
            if (mCanvasHolder != null) {
                canvas.drawBitmap(getDrawBitmap() != null ? getDrawBitmap() : mCanvasHolder.getBitmap(), matrix, paint);
            } else if (null != defaultDrawable) {
                defaultDrawable.draw(canvas);
            }
        }
    }

    public Bitmap getDrawBitmap() {

        // Null by default, so the pooled buffer is drawn.
        return null;
    }

    /**
     * 重写绘制时使用
     *
     * @param canvas 绘制的画布
     * @param data   图层对于的数据
     */
    public abstract void onDraw(Canvas canvas, T data);

    /**
     * 获取绑定的数据
     */
    public T getData() {
        return data;
    }

    /**
     * 获取绑定的图层宽度
     */
    public abstract int getWidth();

    /**
     * 获取绑定的图层高度
     */
    public abstract int getHeight();

    /**
     * 删除自身的时候，可手动调用释放
     */
    public synchronized void recycle() {
        synchronized (layerLock) {
            //释放bitmap的buffer
            if (bitmapPool != null && mCanvasHolder != null) {
                // Nothing is returned if no pool was set or nothing has been drawn yet.
                bitmapPool.recycle(mCanvasHolder);
            }
        }
    }

    /**
     * 设置缓冲池
     *
     * @param bitmapPool 当前的bitmap缓冲池
     */
    public void setBitmapPool(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public void onSizeChange() {
        //调用缓冲池调整缓存区域大小
        if (bitmapPool != null) {
            // Asks the pool to resize to the layer's current width and height; does nothing
            // without a pool.
            bitmapPool.resize(getWidth(), getHeight());
        }
    }

    public void setDefaultDrawable(Drawable drawable) {
        defaultDrawable = drawable;
    }
}
