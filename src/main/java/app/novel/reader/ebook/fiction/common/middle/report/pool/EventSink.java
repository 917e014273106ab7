/*
 * Entry point where modules hand over events just produced, either at once or after a delay.
 */
package app.novel.reader.ebook.fiction.common.middle.report.pool;

/**
 * 事件池：供各模块分发刚产生的事件，包含立即/延时发送。
 */
public interface EventSink<T>
{
    void accept( T event );
}
