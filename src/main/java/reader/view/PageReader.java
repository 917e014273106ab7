/*
 * Marker interface: a PageLifecycle that adds no members of its own.
 */
package reader.view;

import reader.page.PageLifecycle;

public interface PageReader extends PageLifecycle {
}
