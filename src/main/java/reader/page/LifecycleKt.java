/*
 * Static lifecycle helpers for a PageLifecycle. Each body is empty, so calling them has no effect
 * on the page or the ReaderContext.
 */
package reader.page;

import app.session.ReaderContext;

/**
 * PageLifecycle 的空实现
 */
public final class LifecycleKt {


    public static void initLifecycle(PageLifecycle $this) {

    }

    public static void startLifecycle(PageLifecycle $this) {
    }

    public static void initLifecycleWith(PageLifecycle $this, ReaderContext readerContext) {
    }

    public static void stopLifecycle(PageLifecycle $this) {

    }

    public static void destroyLifecycle(PageLifecycle $this) {

    }

}
