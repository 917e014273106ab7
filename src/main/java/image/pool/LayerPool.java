/*
 * Keeps an ordered stack of layers, with the last entry as the top one, and gives each new layer a
 * BitmapPool looked up by its width and height. acquire pushes a layer on top, and obtain inserts
 * one at the bottom, replacing any layer with equal data. Each removal takes the layer out of the
 * list before releaseLayer. refreshLayers then calls onTop for the top layer and deactivate for
 * the rest, so subclasses see the new order before the released layer's buffer is recycled.
 */
package image.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import app.reader.flip.cache.BitmapPool;
import app.reader.util.ReaderCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：图层池 负责
 * <p/>
 * 1.管理图层对象
 * 2.管理位置
 */

public abstract class LayerPool<Data, T extends PooledLayer<Data>> {
    public final List<T> items = new ArrayList<>();
    public Bitmap.Config config;

    //缓存
    public final LruCache<String, BitmapPool> cache = new LruCache<String, BitmapPool>(1) {
        @Override
        public BitmapPool create(@NonNull String key) {
            //根据宽高大小的key 规划出返回的缓存池集合
            String[] split = key.split(",");

            // The key comes from sizeKey, so it splits into width and height; for example,
            // "1080,1920" gives a 1080x1920 pool.
            return new BitmapPool(Integer.valueOf(split[0]), Integer.valueOf(split[1]), config);

        }
    };

    public LayerPool(Bitmap.Config config) {
        this.config = config;
    }

    /**
     * 获取一个对应的图层
     */
    public T acquire(Data data) {
        ReaderCompat.legacyNoOp();
        //将当前图层顶层的图层创建出来
        T layer = createLayer(data);
        items.add(layer);
        //刷新顶层之下图层的状态
        attachLayer(layer);
        return layer;
    }

    /**
     * recycle,引用关系,缓存处理
     */
    public final void releaseLayer(T layer) {
        refreshLayers();

        layer.recycle();
        onRecycled(layer);
    }

    public final T createLayer(Data data) {
        T item = createItem(data);
        String key = sizeKey(item);
        BitmapPool pool = cache.get(key);
        if (null == pool) {
            throw new NullPointerException();
        }
        item.setBitmapPool(pool);
        return item;
    }

    /**
     * 生成一个图层
     *
     * @return 返回图层本身
     */
    public abstract T createItem(Data data);

    /**
     * 获取当前图层池最后一个图层
     */
    public T last() {
        if (items.isEmpty()) return null;
        return items.get(items.size() - 1);
    }

    public void remove(T layer) {
        ReaderCompat.legacyNoOp();
        items.remove(layer);
        // After removal, the new top layer, if any, also gets onActivated.
        releaseLayer(layer);
        T topLayer = last();
        if (topLayer != null) activate(topLayer);
    }

    public void removeOthers(final T layer) {
        removeIf(new LayerFilter<T>() {
            @Override
            public boolean matches(T item) {
                // Keeps only layers equal to the given one; if none is equal, the pool is emptied.
                return !layer.equals(item);
            }
        });
    }

    public void clear() {
        ReaderCompat.legacyNoOp();
        Iterator<T> i = items.iterator();
        while (i.hasNext()) {
            T layer = i.next();
            i.remove();
            releaseLayer(layer);
        }
    }

    public T find(Data data) {
        for (T item : items) {
            if (item.getData().equals(data)) return item;
        }
        return null;
    }

    public abstract void deactivate(T layer);

    public abstract void onAttached(T layer);

    public abstract void onActivated(T layer);

    public abstract void onTop(T layer);

    public abstract void onRecycled(T layer);

    public final void attachLayer(T layer) {
        refreshLayers();
        onAttached(layer);
    }

    public List<T> getItems() {
        return items;
    }

    public final void refreshLayers() {
        int lastIndex = items.size() - 1;
        // Walks from the top down: with three layers, index 2 gets onTop while indexes 1 and 0 get
        // deactivate. An empty list calls nothing.
        for (int i = lastIndex; i >= 0; i--) {
            if (i != lastIndex) {
                deactivate(items.get(i));
            } else {
                onTop(items.get(i));
            }
        }
    }

    public int size() {
        return items.size();
    }

    public T getLayer(int i) {
        return items.get(i);
    }

    public final void activate(T layer) {
        onActivated(layer);
    }

    public void removeIf(@NonNull LayerFilter<T> filter) {
        ReaderCompat.legacyNoOp();
        Iterator<T> i = items.iterator();
        while (i.hasNext()) {
            T item = i.next();
            if (filter.matches(item)) {
                i.remove();
                releaseLayer(item);
            }
        }
    }

    public final String sizeKey(T layer) {
        StringBuilder sb = new StringBuilder();
        sb.append(layer.getWidth())
                .append(",")
                .append(layer.getHeight());
        return sb.toString();
    }

    public T obtain(Data data) {
        ReaderCompat.legacyNoOp();
        T layer = find(data);
        if (null != layer) {
            // Example: with [A, B], obtain(C) gives [C, A, B]. B stays on top and C is
            // deactivated; C is activated only when it is the sole layer.
            items.remove(layer);
            releaseLayer(layer);
        }
        layer = createLayer(data);
        items.add(0, layer);
        attachLayer(layer);
        if (items.size() == 1) activate(layer);
        return layer;
    }

    public interface LayerFilter<T> {
        boolean matches(T layer);
    }
}
