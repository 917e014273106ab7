/*
 * Contract for any stage that takes one non-null report item.
 */
package app.novel.reader.ebook.fiction.common.middle.report.consumer;

import androidx.annotation.NonNull;

public interface EventConsumer<T>
{
    public void accept( @NonNull T t );
}
