/*
 * Page lifecycle component for selecting text by word positions, highlighting a span of a chapter
 * and finding word and character offsets.
 */
package reader.view;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import reader.page.PageLifecycle;

public interface TextSelectionView extends PageLifecycle {
    void setStartPosition(TextWordPosition startPosition);
    void highlightText(String bookId, String chapterId, String title, int position, int textLength);
    int indexOfWord(String target);
    void setEndPosition(TextWordPosition endPosition);
    int getCharOffset();
}
