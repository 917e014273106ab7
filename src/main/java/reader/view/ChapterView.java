package reader.view;

import java.util.List;

import rhino.novel.biz_reader.api.beans.ChapterBean;

import reader.page.PageLifecycle;

/**
 * Chapter state for one book: the list, current and selected indices, and per-chapter lock and
 * download flags.
 */
public interface ChapterView extends PageLifecycle {

    interface ChapterSelectListener {
        /**
         * Gives the listener the book, the index and the bean together, so it does not need to
         * look the chapter up again.
         */
        void onChapterSelected(String bookId,
                               int chapterIndex,
                               ChapterBean chapter,
                               boolean seekToPage);
    }

    void addListener(ChapterSelectListener listener);

    void removeListener(ChapterSelectListener listener);

    int getChapterSize();

    int getCurrentIndex();

    int getSelectedIndex();

    boolean hasChapters();

    boolean isReversed();

    List<ChapterBean> getChapters();

    ChapterBean getCurrentChapter();

    String getCurrentChapterId();

    boolean isDownloading();

    int getChapterPosition();

    String getCurrentChapterTitle();

    /**
     * The index-based methods take a chapterIndex in the same index space as getCurrentIndex and
     * getSelectedIndex.
     */
    ChapterBean getChapter(int chapterIndex);

    boolean isChapterDownloaded(int chapterIndex);

    boolean isChapterLocked(int chapterIndex);

    void setChapters(List<ChapterBean> chapters);

    void setChapterLocked(int chapterIndex, boolean isLocked);

    void selectChapter(int chapterIndex);

    void loadChapters(String bookId);
}
