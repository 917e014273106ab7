package reader.view;

import java.util.List;

import rhino.novel.biz_reader.api.beans.ChapterBean;

import reader.page.PageLifecycle;

/**
 * Chapter state for one book: the list, the current chapter and its neighbours, and per-chapter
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

    int getNextChapterIndex();

    int getChapterCount();

    int getPreviousChapterIndex();

    boolean hasChapters();

    boolean hasNextChapter();

    List<ChapterBean> getChapters();

    ChapterBean getCurrentChapter();

    String getCurrentChapterId();

    boolean hasPreviousChapter();

    int getCurrentIndex();

    String getCurrentChapterTitle();

    /**
     * The index-based methods take a chapterIndex in the same index space as getCurrentIndex.
     */
    ChapterBean getChapter(int chapterIndex);

    boolean isChapterDownloaded(int chapterIndex);

    boolean hasChapterAfter(int chapterIndex);

    void setChapters(List<ChapterBean> chapters);

    void setCurrentChapter(int chapterIndex, boolean seekToPage);

    void selectChapter(int chapterIndex);

    void loadChapters(String bookId);
}
