/*
 * Static helpers that take a PageListener along with the arguments of its page settled, selected
 * and changed events. Each body is empty, so no listener method is called.
 */
package reader.view;

public final class ReaderEvents {

    public static void notifyPageSettled(PageView.PageListener listener,
                                         int pageIndex,
                                         boolean saveCursor) {
    }

    public static void notifyPageSelected(PageView.PageListener listener,
                                          int pageIndex) {
    }

    public static void notifyPageChanged(PageView.PageListener listener,
                                         int pageIndex,
                                         boolean saveCursor) {
    }
}
