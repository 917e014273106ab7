/*
 * Stores and restores a text book's reading progress through the BookService component.
 * setStartPosition packs the chapter and character offset into a Bundle and posts it to the shared
 * static handler, whose callback unpacks the same keys and saves them. setEndPosition and
 * highlightText save directly, without the handler. indexOfWord and getCharOffset read the saved
 * record back, returning its start position and its chapter number. setStartPosition and
 * setEndPosition return early until onDetach has assigned controller, and getCharOffset and
 * setEndPosition use the bookId that onDetach sets.
 */
package app.reader.presenter3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;

import reader.parser.ChapterParseResult;
import app.reader.presenter2.RecordHandlers;
import app.session.ReaderContext;
import app.component.ComponentLocator;
import app.util.LongParser;
import reader.page.LifecycleKt;
import reader.view.ChapterView;
import reader.view.TextSelectionView;

import novel.rhino.service.book.BookService;
import novel.rhino.service.datasource.bean.LocalReadRecord;

import rhino.novel.biz_reader.api.beans.ChapterBean;

public class ReadProgressRecorder implements TextSelectionView {

    /**
     * Shared by every instance. The callback reads the keys written by sendSaveMessage, so a key
     * renamed on only one side arrives as null or 0. Returning false reports the message as
     * unhandled to the Handler, as Handler.Callback defines.
     */
    public static final Handler sHandler = RecordHandlers.createHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null && msg.getData() != null) {
                Bundle data = msg.getData();
                onRecordMessage(
                        data.getString("bookId"),
                        data.getString("title"),
                        data.getString("chapterId"),
                        data.getInt("index"),
                        data.getInt("position")
                );
            }
            return false;
        }
    });

    /**
     * Looked up from ComponentLocator on each call, not kept in a field.
     */
    public static BookService getBookService() {
        return ComponentLocator.getInstance().getComponent(BookService.class);
    }

    public static void onRecordMessage(String bookId, String title, String chapterId, int index, int position) {
        saveLocalRecord(bookId, title, chapterId, index, position);
    }

    public static void saveLocalRecord(String bookId, String title, String chapterId, int index, int position) {
        // The book type is fixed to "txt", and position fills both of saveReadProgress's position
        // arguments, so they are always equal.
        getBookService().saveReadProgress(bookId, "txt", title, chapterId, index, position, position);
    }

    public String bookId;
    public ReaderContext controller;

    /**
     * Returns the saved start position for the given book, or 0 when no record exists. The lookup
     * runs under this object's lock, and the parsed long is narrowed by an int cast that keeps
     * only its low 32 bits.
     */
    @Override
    public int indexOfWord(String bookId) {
        synchronized (this) {
            LocalReadRecord record = getBookService().getLocalReadRecord(bookId);
            if (record == null) {
                return 0;
            }
            return (int) LongParser.parseLong(record.getStartPosition());
        }
    }

    /**
     * Returns the saved chapter number of the book in the bookId field, not a character offset. It
     * returns -1 when there is no record or no chapter number.
     */
    @Override
    public int getCharOffset() {
        LocalReadRecord record = getBookService().getLocalReadRecord(bookId);
        if (record != null && record.getChapterNo() != null) {
            return (int) LongParser.parseLong(record.getChapterNo());
        } else {
            return -1;
        }
    }

    @Override
    public void setStartPosition(TextWordPosition position) {
        // Nothing is saved for a null position, when position.isEmpty() is true, or before onDetach has
        // set controller.
        if (position == null || position.isEmpty() || controller == null) {
            return;
        }
        // getTextContent is cast to ChapterParseResult, so a position over other content throws
        // ClassCastException here. The chapter index comes from this result, not from the view's
        // current chapter.
        ChapterParseResult pair = (ChapterParseResult) position.getTextContent();
        ChapterBean chapter = controller.getComponent(ChapterView.class).getChapter(pair.getIndex());
        if (chapter == null) {
            return;
        }
        int offset = position.getCharOffset();
        int chapterCount = controller.getComponent(ChapterView.class).getChapterCount();
        // With no chapters, no save message is sent.
        if (chapterCount > 0) {
            // The book id comes from the controller rather than the bookId field, and the save is
            // posted to sHandler instead of being written here.
            sendSaveMessage(controller.getBookId(), chapter.getTitle(), chapter.getChapterId(), chapter.getIndex(), offset);
        }
    }

    /**
     * Saves at once, bypassing sHandler; setEndPosition saves through this method.
     */
    @Override
    public void highlightText(String bookId, String bookTitle, String chapterId, int chapterIndex, int charOffset) {
        saveLocalRecord(bookId, bookTitle, chapterId, chapterIndex, charOffset);
    }

    /**
     * Builds a fresh Message and Bundle on each call. The five keys must match those read in
     * sHandler's callback.
     */
    public final void sendSaveMessage(String bookId, String title, String chapterId, int chapterIndex, int textPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("title", title);
        bundle.putString("chapterId", chapterId);
        bundle.putInt("index", chapterIndex);
        bundle.putInt("position", textPosition);
        Message msg = new Message();
        msg.setData(bundle);
        sHandler.sendMessage(msg);
    }

    /**
     * Unlike setStartPosition, this takes the title, id and index from ChapterView's current
     * chapter and uses only the position's character offset. Nothing is saved without a
     * ChapterView component, or for a null or empty position.
     */
    @Override
    public void setEndPosition(TextWordPosition position) {
        if (controller == null) {
            return;
        }
        ChapterView chapterHandler = controller.getComponent(ChapterView.class);
        if (chapterHandler == null) {
            return;
        }
        if (position != null && !position.isEmpty()) {
            int txPercent = position.getCharOffset();
            highlightText(bookId, chapterHandler.getCurrentChapterTitle(),
                    chapterHandler.getCurrentChapterId(),
                    chapterHandler.getCurrentIndex(),
                    txPercent);
        }
    }

    /**
     * Each lifecycle callback only forwards this object to one LifecycleKt function.
     */
    @Override
    public void onAttach(ReaderContext controller) {
        LifecycleKt.initLifecycleWith(this, controller);
    }

    @Override
    public void onStart() {
        LifecycleKt.stopLifecycle(this);
    }

    @Override
    public void onResume() {
        LifecycleKt.startLifecycle(this);
    }

    @Override
    public void onPause() {
        LifecycleKt.initLifecycle(this);
    }

    @Override
    public void onStop() {
        LifecycleKt.destroyLifecycle(this);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The only place bookId and controller are set.
     */
    @Override
    public void onDetach(ReaderContext controller) {
        this.bookId = controller.getBookId();
        this.controller = controller;
    }
}
