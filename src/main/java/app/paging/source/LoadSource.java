/*
 * Loads one page, described by its number, size and start/end offsets, and cancels it on dispose.
 */
package app.paging.source;

/**
 * 实现数据源的加载
 */
public interface LoadSource<T> {
    void load(int page,int pageSize,int offset,int end,LoadObserver<T> observer);
    void dispose();
}
