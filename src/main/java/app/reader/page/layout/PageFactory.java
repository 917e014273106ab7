/*
 * Base for objects that build the page after or before a given page and take pages back for
 * recycling; the final methods forward to the abstract hooks. getContextId returns the context's
 * hash code, or -1 when there is no context.
 */
package app.reader.page.layout;

import android.content.Context;

public abstract class PageFactory {
    public Context context;

    public PageFactory(Context context) {
        this.context = context;
    }

    public final PageItem nextPage(PageItem current, int index) {
        return createNextPage(current, index);
    }

    public final PageItem prevPage(PageItem current, int index) {
        return createPrevPage(current, index);
    }

    public final void recycle(PageItem item) {
        onRecycle(item);
    }

    public int getContextId() {
        return this.context != null ? this.context.hashCode() : -1;
    }

    public Context getContext() {
        return this.context;
    }

    public abstract PageItem createPrevPage(PageItem current, int index);

    public abstract PageItem createNextPage(PageItem current, int index);

    public abstract void onRecycle(PageItem item);

}
