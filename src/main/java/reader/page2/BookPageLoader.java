/*
 * Produces an inserted page for a book page that sits inside the text rather than at its start or
 * end. loadPage accepts only BookPage items and hands them to resolvePage. resolvePage checks the
 * page's start and end positions, then asks the reader for a PageInsertPresenter whose page view
 * is attached. PageContentFactory wraps that view into a TextPage, and any failed check gives
 * null.
 */
package reader.page2;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.ui.page.book.BookPage;

import app.reader.flip.embed.EmbeddedView;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;

import app.reader.presenter.PageInsertPresenter;
import app.reader.presenter2.CouponPresenter;
import app.reader.insert.InsertPagePresenter;

import java.util.ArrayList;
import java.util.List;

import reader.page.PagePresenter;

/**
 * Receives the CouponPresenter as reader from ReaderHolder; resolvePage uses it to look up
 * components.
 */
public class BookPageLoader extends ReaderHolder {

    public BookPageLoader(CouponPresenter reader) {
        super(reader);
    }

    /**
     * Callers must treat null as no page for this item. The type check here repeats the one in
     * resolvePage.
     */
    public TextPage loadPage(PageItem item, int displayedIndex, boolean loadNextPage) {
        if (!(item instanceof BookPage)) {
            return null;
        }

        TextPage textPage = resolvePage(item, displayedIndex, loadNextPage);
        if (textPage != null) {
            return textPage;
        }

        return null;
    }

    /**
     * Builds an inserted page only for a BookPage whose start position is set and is not the text
     * start, and whose end position is set and is not the text end. Any other case gives null.
     */
    public final TextPage resolvePage(PageItem item, int displayedIndex, boolean loadNextPage) {
        if (!(item instanceof BookPage)) {
            return null;
        }

        // The cast assumes every BookPage is also a TextPage; any other BookPage would throw
        // ClassCastException.
        TextPage textPage = (TextPage) item;
        TextWordPosition startPos = textPage.getStartPosition();
        if (startPos == null || startPos.isEmpty()) {
            return null;
        }
        // Only the paragraph index, element index and text content are copied, and the copy rather
        // than the page's own position is tested.
        TextWordPosition startCopy = new TextWordPosition();
        startCopy.setParagraphIndex(startPos.getParagraphIndex());
        startCopy.setElementIndex(startPos.getElementIndex());
        startCopy.setTextContent(startPos.getTextContent());
        if (startCopy.isTextStart()) {
            return null;
        }

        TextWordPosition endPos = textPage.getEndPosition();
        if (endPos == null || endPos.isEmpty()) {
            return null;
        }
        TextWordPosition endCopy = new TextWordPosition();
        endCopy.setParagraphIndex(endPos.getParagraphIndex());
        endCopy.setElementIndex(endPos.getElementIndex());
        endCopy.setTextContent(endPos.getTextContent());
        // A page that ends exactly at the text end gets no inserted page, matching the start check
        // above.
        if (!endCopy.isEmpty() && endCopy.isTextEnd()) {
            return null;
        }

        List<EmbeddedView> embeds = new ArrayList<>();
        // The component lookup may return null and the presenter's view may be unattached; both
        // cases fall through to null.
        PagePresenter insertPresenter = (PageInsertPresenter) reader.getComponent(PageInsertPresenter.class);
        if (insertPresenter != null) {
            InsertPagePresenter insertView = (InsertPagePresenter) insertPresenter.getPageViewIfAttached();
            if (insertView != null) {
                embeds.add(insertView);
                // The list holds just this one view, which PageContentFactory wraps into a single
                // page.
                return PageContentFactory.createPageContent(embeds);
            }
        }

        return null;
    }
}
