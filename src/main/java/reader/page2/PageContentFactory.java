/*
 * Wraps embedded views into layout nodes and places them on a new reader page.
 */
package reader.page2;

import app.reader.flip.embed.EmbeddedView;
import app.reader.page.layout.FlowLayout2;
import app.reader.page.layout2.TextPage;
import app.ui.node.LayoutNode;
import app.ui.node.ViewNode;

import java.util.ArrayList;
import java.util.List;

import app.reader.view.ReaderPageView2;

public class PageContentFactory {
    /**
     * Returns null rather than an empty list for null or empty input; otherwise it gives one
     * ViewNode per view, in input order.
     */
    public static List<LayoutNode> toPageItems(List<EmbeddedView> embeds) {
        if (embeds == null || embeds.isEmpty()) {
            return null;
        }

        List<LayoutNode> items = new ArrayList<>();
        for (EmbeddedView view : embeds) {
            items.add(new ViewNode(view));
        }
        return items;
    }

    public static TextPage createPageContent(List<EmbeddedView> embeds) {
        List<LayoutNode> items = toPageItems(embeds);
        if (items == null || items.isEmpty()) {
            return null;
        }

        // A new ReaderPageView2 is made on every call and returned as the TextPage.
        FlowLayout2 flowPage = new ReaderPageView2();
        flowPage.setItems(items);
        return flowPage;
    }
}
