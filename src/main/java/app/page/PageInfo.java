package app.page;

/**
 * What web.view.tools.PageTracker reads from a page: its tracking id (none when empty) and the
 * address it shows.
 */
public interface PageInfo {
    String getPageId();

    String getPageUrl();
}
