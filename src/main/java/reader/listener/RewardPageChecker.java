package reader.listener;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import app.reader.offset.animation.LayerSelector;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;
import app.session.ReaderContext;
import reader.parser.ChapterParseResult;
import reader.view.ChapterView;

public class RewardPageChecker implements LayerSelector {

    public ChapterView pageState;
    public final RewardCallback callback;

    public RewardPageChecker(ReaderContext readerContext, RewardCallback callback) {
        this.callback = callback;
        this.pageState = readerContext.getComponent(ChapterView.class);
    }

    @Override
    public boolean canSelect(@Nullable PageItem pageView) {

        // No page can be selected while a previous chapter exists.
        if (pageState.hasPreviousChapter()) {
            return false;
        }

        if (pageView instanceof TextPage) {
            TextPage textPage = (TextPage) pageView;
            // Only a TextPage whose non-empty start position is at a text start qualifies; null
            // gives false.
            return !textPage.getStartPosition().isEmpty() && textPage.getStartPosition().isTextStart();
        }

        return false;
    }


    @Override
    public boolean canDeselect(@Nullable PageItem newView) {
        // Needs a TextPage in the last chapter, whose end position lies in the last chapter too.
        if (newView instanceof TextPage
                && !pageState.hasNextChapter()) {

            TextWordPosition position = ((TextPage) newView).getEndPosition();

            if (position != null
                    && !position.isEmpty()
                    && position.isTextEnd()
                    && position.getTextContent() instanceof ChapterParseResult
                    && !pageState.hasChapterAfter(
                    ((ChapterParseResult) position.getTextContent()).getIndex())) {
                // The callback fires only on this path, and true is returned only after it.
                callback.onRewardAction();
                return true;
            }
        }
        return false;
    }

    public interface RewardCallback {
        void onRewardAction();
    }

}
