/*
 * Decides whether a page's start and end word positions form a valid range. Both must be present
 * and non-empty, the start must sit at the beginning of text, and the end must not.
 */
package app.reader.util2;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.ui.page.book.BookPage;

import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;

public class TextPositionUtils {
    public static boolean isValidRange(TextWordPosition startPosition, TextWordPosition endPosition) {
        if (startPosition == null ||
            endPosition == null ||
            startPosition.isEmpty() ||
            endPosition.isEmpty()) {
            return false;
        }

        // isTextStart is called on fresh copies that hold only the element index, paragraph index
        // and text content, so other fields of the inputs do not affect the result.
        TextWordPosition p1 = new TextWordPosition();
        p1.setElementIndex(startPosition.getElementIndex());
        p1.setParagraphIndex(startPosition.getParagraphIndex());
        p1.setTextContent(startPosition.getTextContent());

        TextWordPosition p2 = new TextWordPosition();
        p2.setElementIndex(endPosition.getElementIndex());
        p2.setParagraphIndex(endPosition.getParagraphIndex());
        p2.setTextContent(endPosition.getTextContent());

        if (p1.isTextStart() && !p2.isTextStart()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPageSelectionValid(PageItem pageItem) {
        // Only BookPage items are checked; any other item, including null, gives false.
        if (pageItem instanceof BookPage) {
            TextPage textPage = (TextPage) pageItem;
            return isValidRange(textPage.getStartPosition(), textPage.getEndPosition());
        }
        return false;
    }
}
