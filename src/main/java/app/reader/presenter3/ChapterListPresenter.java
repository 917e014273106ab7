/*
 * Holds a book's chapter list and a current index, and answers position questions from them:
 * previous and next, titles, ids and whether a chapter is cached. setCurrentChapter tells chapter
 * listeners and uploads a read record. selectChapter and loadChapters only move the index.
 * setChapters refills the list in place. The index is never clamped, so getters return null, an
 * empty string or false when it points outside the list.
 */
package app.reader.presenter3;

import android.text.TextUtils;

import book.repository.ReadRecordRepository;

import app.reader.util2.ForEachUtil;
import app.session.ReaderContext;
import cache.file.CacheManager;

import java.util.ArrayList;
import java.util.List;

import reader.page.LifecycleKt;
import reader.view.ChapterView;

import rhino.novel.biz_reader.api.beans.ChapterBean;

public class ChapterListPresenter implements ChapterView {
    /**
     * addListener keeps null and duplicate listeners out of this list.
     */
    public List<ChapterSelectListener> listeners = new ArrayList<>();
    public String bookId;
    public int currentIndex;
    /**
     * Final and refilled in place by setChapters, so a list returned by getChapters sees later
     * contents.
     */
    public final List<ChapterBean> chapters = new ArrayList<>();

    @Override
    public void onDetach(ReaderContext c) {
        // Used only as the book id of uploaded read records.
        bookId = c.getBookId();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void removeListener(ChapterSelectListener l) {
        listeners.remove(l);
    }

    @Override
    public void addListener(ChapterSelectListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void setCurrentChapter(int index, boolean seekToPage){
        // The index is stored even when no chapter exists there. In that case no listener is
        // called and nothing is uploaded.
        currentIndex = index;
        final ChapterBean chapter = getChapter(index);
        if(chapter != null){
            // Listeners get the chapter's own book id, while the upload below uses the id taken in
            // onDetach.
            ForEachUtil.forEachReversed(listeners, l -> l.onChapterSelected(chapter.getBookId(), index, chapter, seekToPage));
            ReadRecordRepository.uploadReadRecord(bookId,chapter.getChapterId(),index);
        }
    }

    @Override
    public void selectChapter(int index) {
        currentIndex = index;
    }

    @Override
    public ChapterBean getChapter(int index) {
        if (chapters.isEmpty()) return null;
        // For example, with 3 chapters, indexes 0 to 2 return a chapter, while 3 or -1 return
        // null.
        if (index < 0 || index >= chapters.size()) return null;
        return chapters.get(index);
    }

    @Override
    public boolean hasPreviousChapter() {
        return currentIndex > 0;
    }

    @Override
    public List<ChapterBean> getChapters() {
        return chapters;
    }

    @Override
    public int getChapterCount() {
        return chapters.size();
    }

    @Override
    public String getCurrentChapterId() {
        final ChapterBean bean = getChapter(currentIndex);
        if (bean != null && bean.getChapterId() != null) {
            return bean.getChapterId();
        }
        return "";
    }

    @Override
    public boolean hasNextChapter() {
        // With 3 chapters, index 1 gives 3 > 2, which is true; index 2 gives false.
        return chapters.size() > currentIndex + 1;
    }

    @Override
    public int getPreviousChapterIndex() {
        if (hasPreviousChapter()) {
            return currentIndex - 1;
        }
        // Returns 0 both for "previous is the first chapter" and for "no previous chapter", so
        // check hasPreviousChapter to tell them apart.
        return 0;
    }

    @Override
    public ChapterBean getCurrentChapter() {
        return getChapter(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    @Override
    public String getCurrentChapterTitle() {
        return getChapterTitle(currentIndex);
    }

    public String getChapterTitle(int index) {
        final ChapterBean bean = getChapter(index);
        if (bean != null && bean.getTitle() != null) {
            return bean.getTitle();
        }
        return "";
    }

    @Override
    public boolean isChapterDownloaded(int index) {
        if (chapters.isEmpty()) {
            return false;
        }

        final ChapterBean chapter = getChapter(index);
        if (chapter == null || TextUtils.isEmpty(chapter.getChapterId())) {
            // Chapters with a missing or empty id count as not downloaded without asking the cache
            // manager.
            return false;
        }

        return CacheManager.getCacheManager().hasCachedFile(
                chapter.getBookId(),
                chapter.getChapterId(),
                chapter.getUpdateAt()
        );
    }

    @Override
    public void loadChapters(String chapterId) {
        final int index = indexOfChapterId(chapterId);
        // An unknown id leaves currentIndex unchanged. No listener is told in either case.
        if (index > -1) {
            currentIndex = index;
        }
    }

    @Override
    public boolean hasChapters() {
        return !chapters.isEmpty();
    }


    @Override
    public void setChapters(List<ChapterBean> c) {
        if (c != null) {
            // Clearing and refilling run under the presenter's lock, so other code synchronized on
            // this never sees the list half-filled. A null argument keeps the old chapters.
            synchronized (this) {
                chapters.clear();
                chapters.addAll(c);
            }
        }
    }

    @Override
    public boolean hasChapterAfter(int index) {
        if (chapters == null) {
            return false;
        }
        // With 3 chapters, index 1 gives true and index 2 gives false. Any negative index gives
        // true.
        return (index < chapters.size() - 1);
    }

    @Override
    public int getNextChapterIndex() {
        if (hasNextChapter()) {
            return currentIndex + 1;
        }
        // At the last chapter this returns the current index itself, not an index past the end.
        return currentIndex + 0;
    }

    public final int indexOfChapterId(String id) {
        for (final ChapterBean chapter : chapters) {
            // TextUtils.equals treats two nulls as equal, so a null id matches a chapter whose id
            // is null.
            if ((chapter != null) && TextUtils.equals(id, chapter.getChapterId())) {
                // indexOf returns the first position holding an element equal to this chapter.
                return chapters.indexOf(chapter);
            }
        }
        return -1;
    }

    @Override
    public void onAttach(ReaderContext c) {
        LifecycleKt.initLifecycleWith(this,c);
    }

    @Override
    public void onPause() {
        LifecycleKt.initLifecycle(this);
    }

    @Override
    public void onResume() {
        LifecycleKt.startLifecycle(this);
    }

    @Override
    public void onStart() {
        LifecycleKt.stopLifecycle(this);
    }

    @Override
    public void onStop() {
        LifecycleKt.destroyLifecycle(this);
    }
}
