/*
 * Supplies chapter pages to the PageResolver base. createPage, buildNext and buildPrevious turn a
 * page into a chapter index in the ChapterView. getOrLoad then returns the parsed chapter, either
 * from a five-entry LRU cache keyed by chapter id or by parsing the chapter's cached file on the
 * calling thread. When no result can be produced, the listener is told on the main thread through
 * mainHandler. prefetch runs the same parse on an RxJava IO thread to fill the cache ahead of use.
 * android.util.LruCache synchronizes its get and put, so both threads can share it.
 */
package app.reader.chapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import cache.file.CacheManager;
import reader.parser.ChapterParseResult;
import reader.parser.ChapterParser;
import reader.view.ChapterView;
import app.session.ReaderContext;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import app.util.Logger;
import app.text.layout.line.Line;
import app.reader.layout.PageResolver;
import rhino.novel.biz_reader.api.beans.ChapterBean;

public class ChapterLoader extends PageResolver {

    public Context context;

    public Handler mainHandler;

    public ChapterListener listener;

    public final ChapterView state;

    /**
     * Holds at most five parsed chapters, since LruCache's default sizeOf counts each entry as 1.
     * A cached result keeps the index it was given when first parsed, and a later getOrLoad does
     * not change it.
     */
    public LruCache<String, ChapterParseResult> cache = new LruCache<>(5);

    public ReaderContext session;

    public ChapterLoader(Context context, ReaderContext session, final ChapterView state) {
        new ArrayList<>();

        this.context = context;
        session.getBookId();

        this.state = state;
        this.session = session;
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // calls in.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Line createPage() {
        ChapterBean chapter = state.getCurrentChapter();
        if (chapter == null) {
            return null;
        }

        // A null result means no cached file or a failed parse. The listener is asked to handle
        // the chapter, and null goes back to the resolver.
        ChapterParseResult result = getOrLoad(chapter, state.getCurrentIndex());
        if (result == null) {
            notifyListener(chapter);
        }
        return result;
    }

    @Override
    public Line buildNext(@NonNull Line page) {
        if (!(page instanceof ChapterParseResult)) {
            return null;
        }

        int index = ((ChapterParseResult) page).getIndex();
        // Example: with 10 chapters and a page at index 9, 9 + 1 >= 10, so there is no next page
        // and null is returned.
        if (index + 1 >= state.getChapters().size()) {
            return null;
        }

        ChapterBean chapter = state.getChapter(index + 1);
        ChapterParseResult result = getOrLoad(chapter, index + 1);
        if (result == null) {
            // postLoad reaches listener.onChapterLoaded through two main-thread posts: its own,
            // then the one in notifyListener.
            postLoad(chapter);
        }
        return result;
    }

    @Override
    public Line buildPrevious(@NonNull Line page) {
        if (!(page instanceof ChapterParseResult)) {
            return null;
        }

        int index = ((ChapterParseResult) page).getIndex();
        // Index 0 is the first chapter, so it has no previous page.
        if (index - 1 < 0) {
            return null;
        }

        ChapterBean chapter = state.getChapter(index - 1);
        ChapterParseResult result = getOrLoad(chapter, index - 1);
        if (result == null) {
            postLoad(chapter);
        }
        return result;
    }

    public void setListener(ChapterListener listener) {
        this.listener = listener;
    }

    public void prefetch(final ChapterBean chapter, final int position) {
        if (chapter == null || TextUtils.isEmpty(chapter.getChapterId())) {
            return;
        }

        // Already cached chapters are skipped, so no file is read for them.
        if (cache.get(chapter.getChapterId()) != null) {
            return;
        }

        // The emitter never emits or completes. The observable only moves loadFromFile onto
        // Schedulers.io(), and its result reaches the cache through the put inside loadFromFile.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                loadFromFile(chapter, position);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .subscribe();
    }

    /**
     * Runs on the caller's thread, so a cache miss means a synchronous file read and parse.
     */
    public ChapterParseResult getOrLoad(ChapterBean chapter, int index) {
        if (chapter == null || TextUtils.isEmpty(chapter.getChapterId())) {
            return null;
        }

        ChapterParseResult result = cache.get(chapter.getChapterId());
        if (result == null) {
            result = loadFromFile(chapter, index);
        }
        return result;
    }

    // 从缓存文件加载并解析章节内容
    public final ChapterParseResult loadFromFile(ChapterBean chapter, int index) {
        if (chapter == null) {
            return null;
        }
        String chapterId = chapter.getChapterId();
        if (TextUtils.isEmpty(chapterId)) {
            return null;
        }

        // The file is looked up by book id, chapter id and update time. Null means no file exists
        // for those values, which callers treat as not loaded.
        File file = CacheManager
                .getCacheManager()
                .getCachedFile(chapter.getBookId(), chapterId, chapter.getUpdateAt());

        if (file == null) {
            return null;
        }

        // try-with-resources closes the stream on every path, including the early return and any
        // exception.
        try (FileInputStream inputStream = new FileInputStream(file)) {

            ChapterParser parser = new ChapterParser(
                    context,
                    chapter.getChapterId(),
                    chapter.getTitle(),
                    session);
            Line result = parser.parse(inputStream, "UTF-8");

            if (result == null) {
                return null;
            }

            // If the parser returns another Line type, this cast throws ClassCastException. The
            // catch below logs it and returns null.
            ChapterParseResult real = (ChapterParseResult) result;
            // Index and title are set before caching, so later cache hits carry them.
            real.setIndex(index);
            real.applyTitle(chapter.getTitle());
            cache.put(chapterId, real);

            return real;
        } catch (Throwable e) {
            Logger.logError(e);
            return null;
        }
    }

    public final void postLoad(final ChapterBean chapter) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded(chapter);
            }
        });
    }

    public final void onLoaded(ChapterBean chapter) {
        notifyListener(chapter);
    }

    /**
     * 兜底的加载方案
     */
    public final void notifyListener(final ChapterBean chapter) {
        // Posted rather than called directly, so the listener runs on the main thread after the
        // current call returns. A listener set before the post runs still receives the event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChapterLoaded(chapter);
                }
            }
        });
    }

    public interface ChapterListener {
        void onChapterLoaded(ChapterBean chapter);
    }
}
