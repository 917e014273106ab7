/*
 * Tracks chapter position changes. On entering or leaving a chapter, it marks that chapter as
 * current on the ChapterView and asks the ChapterLoader to prefetch the neighbouring chapter in
 * the direction of travel. The loader is optional and is set later through setListener; until
 * then, only the current chapter is updated.
 */
package reader.listener;

import app.reader.chapter.ChapterLoader;
import app.reader.listener.PositionListener;
import app.session.ReaderContext;
import app.text.layout.line.Line;
import reader.parser.ChapterParseResult;
import reader.view.ChapterView;

public class PageTurnListener implements PositionListener {
    public ChapterView pageState;

    /**
     * Null until setListener runs; every prefetch is skipped while it is null.
     */
    public ChapterLoader listener;

    public PageTurnListener(ReaderContext readerContext) {
        pageState = readerContext.getComponent(ChapterView.class);
    }


    @Override
    public void onChapterEntered(Line chapter) {
        if (null == chapter) {
            return;
        }

        // The cast throws ClassCastException for a Line that is not a ChapterParseResult.
        int index = ((ChapterParseResult) chapter).getIndex();
        // Example: entering chapter 5 makes 5 current and prefetches chapter 6.
        pageState.setCurrentChapter(index, true);

        //往后预取一章
        int next = index + 1;
        if (listener != null) {
            listener.prefetch(pageState.getChapter(next), next);
        }
    }

    @Override
    public void onChapterLeft(Line chapter) {
        if (null == chapter) {
            return;
        }

        int index = ((ChapterParseResult) chapter).getIndex();
        // Example: leaving chapter 5 makes 5 current, with the flag false, and prefetches chapter 4.
        pageState.setCurrentChapter(index, false);

        //往前预取一章
        int next = index - 1;
        if (listener != null) {
            listener.prefetch(pageState.getChapter(next), next);
        }
    }


    public void setListener(ChapterLoader listener) {
        this.listener = listener;
    }

}
