/*
 * Contract for turning a PageItem into a TextPage, with page lifecycle callbacks inherited from
 * PageLifecycle.
 */
package reader.page2;

import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;

import reader.page.PageLifecycle;

public interface PageProvider extends PageLifecycle {
    TextPage loadPage(PageItem item, int displayedIndex, boolean loadNextPage);
}
