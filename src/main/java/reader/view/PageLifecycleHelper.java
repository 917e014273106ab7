/*
 * Static register and unregister entry points that take a PageReader.
 */
package reader.view;

public final class PageLifecycleHelper {

    public static void register(PageReader reader) {
    }

    public static void unregister(PageReader reader) {
    }
}
