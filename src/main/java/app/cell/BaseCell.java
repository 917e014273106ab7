package app.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zq.view.recyclerview.viewholder.RVViewHolder;

import java.util.HashMap;
import java.util.Map;

import app.cell.observer.CellObservable;
import app.cell.observer.CellObserver;
import app.util.holder.LongValueHolder;

/**
 * Base cell: a layout, a span size and optional data with a binder. Subclasses either pass a
 * binder or override bindView.
 */
public class BaseCell<T> implements Cell {

    public Context context;
    public final int layoutId;
    public final int spanSize;
    public T data;
    public CellBinder<T> binder;
    public RVViewHolder viewHolder;
    public LongValueHolder valueHolder;
    public final Map<String, Object> extras = new HashMap<>();
    public final CellObservable observable = new CellObservable();

    public BaseCell(Context context, int layoutId, int spanSize) {
        this.context = context;
        this.layoutId = layoutId;
        this.spanSize = spanSize;
    }

    public BaseCell(int layoutId, int spanSize) {
        this(null, layoutId, spanSize);
    }

    public BaseCell(int layoutId, int spanSize, T data, CellBinder<T> binder) {
        this(null, layoutId, spanSize);
        this.data = data;
        this.binder = binder;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public int getSpanSize() {
        return spanSize;
    }

    @Override
    public RVViewHolder createViewHolder(ViewGroup parent) {
        return new RVViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void bindViewHolder(RVViewHolder holder) {
        bindView(holder);
    }

    public void bindView(RVViewHolder holder) {
        if (binder != null) {
            binder.bind(holder, data);
        }
    }

    @Override
    public RVViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public void attachViewHolder(RVViewHolder holder) {
        viewHolder = holder;
        onViewAttached(holder);
    }

    @Override
    public void detachViewHolder(RVViewHolder holder) {
        onViewDetached(holder);
        if (viewHolder == holder) {
            viewHolder = null;
        }
    }

    public void onViewAttached(RVViewHolder holder) {
    }

    public void onViewDetached(RVViewHolder holder) {
    }

    public void attachValueHolder(LongValueHolder holder) {
        valueHolder = holder;
    }

    @Override
    public void addObserver(CellObserver observer) {
        if (observer != null && !observable.hasObserver(observer)) {
            observable.registerObserver(observer);
        }
    }

    @Override
    public void removeObserver(CellObserver observer) {
        if (observable.hasObserver(observer)) {
            observable.unregisterObserver(observer);
        }
    }

    public void setTags(String key, Object value) {
        extras.put(key, value);
    }

    @Override
    public Object getExtra(String key) {
        return extras.get(key);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public CellBinder<T> getBinder() {
        return binder;
    }
}
