/*
 * Runs the reader screen's startup and the opening of chapters. loadBook chains three steps: the
 * book detail (a stored copy plus a background refresh, or the server), the reading position, and
 * the chapter list. saveChapters then indexes the list, and the first list to arrive opens the
 * saved chapter through openChapterByIndex. That method shows a downloaded chapter at once;
 * otherwise it fetches the content through fetchChapterContent, whose observers cache it before
 * the page is shown. All book state is read from the ReaderContext given to setRepository, which
 * must be called before any loading method.
 */
package app.reader.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.mvp.presenter.BasePresenter;
import app.net.error.ApiObserver;
import app.net.error.ApiSubscriber;
import app.ad.error.OnErrorCodeListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import reader.view.BookDetailView;
import reader.view.ChapterView;
import reader.view.TextSelectionView;
import app.reader.util2.PageTimer;

import app.component.ComponentLocator;
import app.session.ReaderContext;
import cache.file.CacheManager;
import reader.chapter.ChapterRepository;

import novel.rhino.service.account.AccountService;
import novel.rhino.service.book.BookService;
import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.ChapterContentBean;
import novel.rhino.service.datasource.DataSourceService;
import novel.rhino.service.readerrecord.bean.ReadRecordBean;

import rhino.novel.biz_reader.R;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.api.beans.ChapterCacheBean;
import rhino.novel.biz_reader.ui.IReaderView;

public class ReaderPresenter extends BasePresenter<IReaderView> {

    /**
     * The loading and opening methods read this without a null check, so it must be set before
     * loadBook runs.
     */
    public ReaderContext repository;

    public final BookService getBookService() {
        // Looked up through ComponentLocator on every call instead of being held in a field.
        return ComponentLocator.getInstance().getComponent(BookService.class);
    }

    /**
     * 加载书籍
     */
    @MainThread
    public void loadBook() {
        IReaderView view = getView();
        if (view == null) {
            return;
        }

        // 步骤 1：加载书籍详情
        log("step1: begin to loadBook");
        // ChapterFetchObserver hides this dialog when a chapter content request finishes; none of
        // loadBook's own callbacks hides it.
        view.showLoadingDialog();

        // The detail value only gates the next step. An error in any step skips the steps after it
        // and ends in onFail below, which exits the reader.
        loadBookDetail()
                .flatMap(bookDetailBean -> {
                    // 步骤 2：加载阅读进度
                    log("step2: begin to loadRecord");
                    return loadReadRecord();
                })
                .flatMap(recordChapterNo  -> {
                    // 步骤 3：加载章节列表
                    log("step3: begin to loadChapter");
                    // 设置选中章节
                    repository.getComponent(ChapterView.class).selectChapter(recordChapterNo);
                    return  loadChapterList();
                })
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(view))
                .subscribe(new ApiObserver<List<ChapterBean>>(view) {
                    @Override
                    public void onSuccess(List<ChapterBean> chapterBeans) {
                        logStep(ReaderPresenter.this, "step3-2: load chapter from server");
                        if (getView() != null) {
                            saveChapters(chapterBeans);
                        }
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        logStep(ReaderPresenter.this, "step3-2: load chapter from server failed" + e.toString());
                        if (getView() == null) {
                            return false;
                        }

                        // An ApiException exits with the server's message. Any other error, such
                        // as a network failure, exits with the generic network tip.
                        if (e instanceof ApiException) {
                            getView().exitWithMessage(e.getMessage());
                        } else {
                            getView().exitWithMessage(getView().getHostContext().getString(R.string.network_error_tips));
                        }
                        return true;
                    }
                });

    }

    /**
     * 加载书籍详情
     */
    public final Observable<BookDetailBean> loadBookDetail() {
        String bookId = repository.getBookId();

        BookDetailBean bookDetail = repository.getComponent(BookDetailView.class).findBookDetail(bookId);

        if (bookDetail != null) {
            // 本地存在书籍详情的时候，优先从本地加载
            log("step1-1: load local");
            // 异步加载书籍详情并更新
            return Observable.just(bookDetail)
                    .doOnNext(bookDetailBean -> {
                        // The refresh is started as a side effect of emitting the stored detail.
                        // It runs alongside steps 2 and 3, and its result or failure never changes
                        // the loadBook chain.
                        fetchBookDetail(bookId)
                                .compose(RxJavaUtils.ioToMainTransformer())
                                .subscribe(new BookDetailObserver(this, getView()));
                    });

        } else {
            // 从服务器拉取书籍详情
            log("step1-1: load detail from server");
            // With no stored detail, loadBook waits for the server, and a failure here exits the
            // reader.
            return fetchBookDetail(bookId);
        }
    }

    /**
     * 加载章节列表
     */
    @AnyThread
    public final Observable<List<ChapterBean>> loadChapterList() {
        String bookId = repository.getBookId();

        // Apart from the returned observable, the consumer receives a cached chapter list. A
        // non-null, valid one goes to saveChapters on the main thread, so whichever list arrives
        // first opens the saved chapter.
        return ChapterRepository.getInstance().loadChapterList(bookId, new Consumer<ChapterCacheBean>() {
            @Override
            public void accept(ChapterCacheBean chapterCacheBean) throws Exception {
                logStep(ReaderPresenter.this, "step3-1: load chapter cache bean");
                if (chapterCacheBean != null && chapterCacheBean.isValid()) {
                    // 缓存显示优先于网络显示，首先先展示缓存数据
                    Observable.just(chapterCacheBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<ChapterCacheBean>() {
                                @Override
                                public void onNext(ChapterCacheBean chapterCacheBean) {
                                    super.onNext(chapterCacheBean);
                                    if (getView() == null) {// 如果此时已经退出了阅读界面，直接返回
                                        return;
                                    }

                                    // 缓存有效时，直接显示缓存数据
                                    logStep(ReaderPresenter.this, "step3-2: load chapter server");
                                    saveChapters(chapterCacheBean.getChapterBeans());
                                }}
                            );
                }
            }
        });
    }

    /**
     * 界面初始化的时候，获取上次阅读的章节序号
     * 依次取直接指定的章节、缓存的章节，最后从服务器获取
     */
    public final Observable<Integer> loadReadRecord() {
        ChapterView chapterView = repository.getComponent(ChapterView.class);
        TextSelectionView textSelectionView = repository.getComponent(TextSelectionView.class);
        String bookId = repository.getBookId();

        if (repository.getEntry().isDirectOpen()) { // 直接指定章节打开的阅读器
            log("step2-1: load record from direct chapter no.");
            return Observable.just(repository.getEntry().getDirectChapterNo());
        }

        // Any value of 0 or more is returned. Only a negative value falls through to the server
        // lookup.
        int cacheOffset = textSelectionView.getCharOffset();
        if (cacheOffset >= 0) { // 通过缓存位置找回
            log("step2-2: load record from cache chapter no.");
            return Observable.just(cacheOffset);
        }

        // 从服务器中加载上次阅读
        log("step2-2: load record from server chapter no.");
        return getBookService().getReadRecord(bookId)
                .flatMap(new Function<ReadRecordBean, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(ReadRecordBean readRecordBean) throws Exception {
                        logStep(ReaderPresenter.this, "step2-2 -1: load record from server chapter no. success" + readRecordBean.getLocalChapterNo());
                        //本地章節
                        int chapterNumber = readRecordBean.getLocalChapterNo();
                        // Stores the server record as local progress with the format fixed to
                        // "txt", the record's chapter number, and zero offsets.
                        bookServiceOf(ReaderPresenter.this).saveReadProgress(
                                bookId,
                                "txt",
                                readRecordBean.getChapterTitle(),
                                readRecordBean.getChapterId(),
                                chapterNumber,
                                0,
                                0);
                        return Observable.just(chapterNumber);
                    }
                })
                .onErrorReturnItem(0);
    }

    public final void openSavedChapter() {
        // When the entry carries a chapter title, it is passed to ChapterView.loadChapters first.
        // The chapter opened is then whatever ChapterView reports as its current index.
        String title = repository.getEntry().getChapterTitle();
        ChapterView chapterView = repository.getComponent(ChapterView.class);
        if (!TextUtils.isEmpty(title)) {
            chapterView.loadChapters(title);
        }
        int chapterPos = chapterView.getCurrentIndex();
        repository.getEntry().isDirectOpen();
        openChapterByIndex(chapterPos);
    }

    /**
     * 保存章节
     */
    @MainThread
    public final void saveChapters(List<ChapterBean> chapterBeans) {
        ChapterView chapterView = repository.getComponent(ChapterView.class);
        // This is read before setChapters replaces the list. The first list to arrive, the cached
        // one or else the server's, opens the saved chapter; a later list (the server's replacing
        // the cached one) only replaces the chapters.
        boolean hadChapters = chapterView.hasChapters();
        if (chapterBeans != null && !chapterBeans.isEmpty()) {
            // Indexes follow list order starting at 0. A null or empty list reaches setChapters
            // unchanged.
            for (int i = 0; i < chapterBeans.size(); i++) {
                chapterBeans.get(i).setIndex(i);
            }
        }
        chapterView.setChapters(chapterBeans);

        if (!hadChapters) {
            // 首次得到章节时，打开上次阅读的章节
            if (getView() != null) {
                openSavedChapter();
            }
        }
    }

    public void fetchChapterContent(ChapterBean bean, ChapterLoadListener listener) {
        IReaderView view = getView();
        // Without a view the listener is never called.
        if (view == null) {
            return;
        }

        // A null chapter is reported as -1 without calling the repository.
        if (bean == null) {
            listener.onLoadError(-1, "章节为空");
            return;
        }

        // A missing chapter (20001) is dropped by the repository and reported here; other
        // failures reach ChapterFetchObserver.
        ChapterRepository.getInstance().fetchChapterContentAsync(bean.getBookId(), bean, new OnErrorCodeListener() {
            @Override
            public void onErrorCode(int state, String errorMsg) {
                if (state == 20001) {
                    listener.onLoadError(state, errorMsg);
                }
            }
        })
                .compose(RxJavaUtils.bindLifecycle(view))
                .subscribe(new ChapterFetchObserver(this, view, listener, bean));
    }

    /**
     * 对于章节内容进行缓存
     */
    public final void saveChapterCache(ChapterContentBean data, String updateAt) {
        // Called through CacheWriteSubscriber off the main thread. It writes only when a view
        // exists, the chapter id is non-empty, no file is cached yet for this book, trimmed id and
        // update time, and the text is non-empty. Otherwise it returns without writing.
        if (getView() == null) {
            return;
        }

        // 缓存章节内容
        if (data == null || TextUtils.isEmpty(data.getChapter_id())) {
            return;
        }

        // The lookup and the save both use the trimmed chapter id, so they agree on the key.
        if (CacheManager.getCacheManager().getCachedFile(data.getBook_id(), data.getChapter_id().trim(), updateAt) != null) {
            return;
        }

        String bookContent = data.getText();
        String cChapterId = data.getChapter_id();
        if (bookContent == null || TextUtils.isEmpty(bookContent)) {
            return;
        }

        // 保存正文
        CacheManager.getCacheManager().saveToCache(data.getBook_id(), cChapterId.trim(), bookContent, updateAt);
    }

    /**
     * 静默缓存当前章节及前后章节
     */
    @AnyThread
    public void prefetchChapters(int index, ChapterView chapterView) {
        IReaderView view = getView();
        if (view == null) {
            return;
        }

        // Chapters for which getChapter returns null are left out of the list.
        List<ChapterBean> reloads = new ArrayList<>();
        // The window is index-1 to index+1, stopping before getChapterCount(). With index 5 and
        // 6 chapters, only chapters 4 and 5 are taken.
        for (int i = index - 1; i <= index + 1 && i < chapterView.getChapterCount(); i++) {
            ChapterBean chapterBean = chapterView.getChapter(i);
            if (chapterBean != null) {
                reloads.add(chapterBean);
            }
        }

        if (reloads.size() <= 0) {
            return;
        }

        // 从列表中过滤已缓存的章节
        Observable.fromIterable(reloads)
                .concatMap(chapterBean -> {
                    if (chapterBean == null || TextUtils.isEmpty(chapterBean.getChapterId())) {
                        return Observable.empty();
                    }
                    if (CacheManager.getCacheManager()
                            .findCachedFile("" + chapterBean.getBookId(), chapterBean.getChapterId(), chapterBean.getUpdateAt()) != null) {
                        // 如果已经缓存，直接忽略
                        return Observable.empty();
                    }

                    return cacheChapter(chapterBean);
                })
                .compose(RxJavaUtils.ioToMainTransformer())
                .subscribe(new ApiObserver<Object>(view) {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        return true;
                    }
                });
    }

    public final Observable<Boolean> cacheChapter(ChapterBean chapterBean) {
        // Writes the text to the cache only for a successful result. The emitted Boolean is the
        // success flag. An error becomes true, so one failed chapter does not end the concatMap in
        // prefetchChapters and the other chapters are still fetched.
        return ChapterRepository.getInstance()
                .fetchChapterContent(chapterBean.getBookId(), chapterBean, (state, errorMsg) -> {
                })
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        CacheManager.getCacheManager().saveToCache(
                                chapterBean.getBookId(),
                                chapterBean.getChapterId(),
                                result.getData().getText(),
                                chapterBean.getUpdateAt()
                        );
                    }
                }).map(result -> result.isSuccess())
                .onErrorReturnItem(true);
    }

    /**
     * 触发打开章节
     *
     * @param chapterIndex 章节索引
     */
    @AnyThread
    public void openChapter(int chapterIndex) {
        // Opens at in-chapter position 0.
        openChapterRecord(chapterIndex, 0);
    }

    /**
     * 触发打开章节
     *
     * @param chapterIndex 章节索引
     * @param index        章节内进度
     */
    @AnyThread
    public void openChapterRecord(int chapterIndex, int index) {

        // The index is moved to the main thread so callers may be on any thread. The chapter is
        // looked up only there, after the view check, and when getChapter returns null nothing is
        // opened.
        Observable.just(chapterIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer chapterId) {
                        super.onNext(chapterId);
                        if (getView() == null) {
                            return;
                        }

                        ChapterBean bean = getRepository(ReaderPresenter.this).getComponent(ChapterView.class).getChapter(chapterIndex);
                        if (bean == null) {
                            return;
                        }

                        String chapterTitle = bean.getTitle();
                        // The position is passed to TextSelectionView (book id, title, chapter id,
                        // chapter index and in-chapter position) before the chapter is opened.
                        getRepository(ReaderPresenter.this).getComponent(TextSelectionView.class).highlightText(
                                getRepository(ReaderPresenter.this).getBookId(), chapterTitle, bean.getChapterId(),
                                chapterIndex, index);
                        openChapterFor(ReaderPresenter.this, chapterIndex);
                    }
                });
    }

    /**
     * 从服务器拉取书籍详情
     */
    public final Observable<BookDetailBean> fetchBookDetail(String bookId) {

        // The token is read on each call, so every fetch uses the current account's token.
        String token = ComponentLocator.getInstance().getComponent(AccountService.class).getToken();
        // 从服务器拉取书籍详情
        return getBookService().loadBookDetail(token, bookId, true)
                .map(ReaderPresenter::cacheBookDetail)
                .map(RxJavaUtils.apiResultToData())
                .doOnNext(bean -> {
                    // 切换到主线程更新
                    if (bean != null && getView() != null) {
                        // doOnNext runs on the thread that delivers the response, so the
                        // repository and view update are posted to the main looper. The view and
                        // repository are checked again there because the screen may have closed in
                        // the meantime.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (getView() != null && repository != null) {
                                // 缓存至本地
                                repository.getComponent(BookDetailView.class).setBookDetail(bean);
                                getView().onBookDetailLoaded(bean);
                            }
                        });
                    }
                })
                .doOnError(throwable -> {

                });
    }

    /**
     * Static forwarders to instance methods, called with an explicit presenter, as
     * BookDetailObserver and CacheWriteSubscriber do.
     */
    public static void saveChaptersFor(ReaderPresenter readerPresenter, List list) {
        readerPresenter.saveChapters(list);
    }

    public static void openChapterFor(ReaderPresenter readerPresenter, int index) {
        readerPresenter.openChapterByIndex(index);
    }

    public static void logStep(ReaderPresenter readerPresenter, String content) {
        readerPresenter.log(content);
    }

    public static ReaderContext getRepository(ReaderPresenter readerPresenter) {
        return readerPresenter.repository;
    }

    public static BookService bookServiceOf(ReaderPresenter readerPresenter) {
        return readerPresenter.getBookService();
    }

    public static void saveChapterCacheFor(ReaderPresenter readerPresenter, ChapterContentBean data, String updateAt) {
        readerPresenter.saveChapterCache(data, updateAt);
    }

    // 请求成功时把书籍详情写入数据源
    public static ApiResult<BookDetailBean> cacheBookDetail(ApiResult<BookDetailBean> apiResult) throws Exception {
        // Only a successful envelope with non-null data is stored. The envelope is returned
        // unchanged in every case, so the chain still reaches the unwrapping step.
        if (apiResult != null && apiResult.isSuccess() && apiResult.getData() != null) {
            ComponentLocator.getInstance().getComponent(DataSourceService.class)
                    .insertBookDetail(apiResult.getData());
        }
        return apiResult;
    }

    public void setRepository(ReaderContext repository) {
        this.repository = repository;
    }

    public final void openChapterByIndex(int chapterIndex) {
        ChapterView chapterView = repository.getComponent(ChapterView.class);
        // A downloaded chapter is shown at once. Otherwise its content is fetched, cached by
        // ChapterFetchObserver's pipeline, and shown once onChapterLoaded arrives.
        if (chapterView.isChapterDownloaded(chapterIndex)) {
            PageTimer.getInstance().logCost("5--start hasLocalCache openChapterByIndex ");
            if (getView() != null) {
                getView().showPage(chapterIndex);
            }
        } else {
            PageTimer.getInstance().logCost("5-1--start no cache openChapterByIndex ");
            // Captured before the fetch so the 20001 branch can tell whether the list holds a
            // chapter at this index.
            ChapterBean openChapterBean = chapterView.getChapter(chapterIndex);

            fetchChapterContent(chapterView.getChapter(chapterIndex), new ChapterLoadListener() {

                @Override
                public void onChapterLoaded(ChapterContentBean chapterDetailBean) {
                    PageTimer.getInstance().logCost("5-2--getChapterContentFromCDN success ");
                    if (getView() != null) {
                        PageTimer.getInstance().recordEvent("end_load_content_from_server");

                        getView().showPage(chapterIndex);
                    }
                }

                @Override
                public void onLoadError(int state, String errorMsg) {
                    // For state 20001 the page is still shown if the chapter exists in the list.
                    // Every other state passes errorMsg to exitWithMessage.
                    if (state == 20001) {
                        if (openChapterBean != null) {
                            if (getView() != null) {
                                getView().showPage(chapterIndex);
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().exitWithMessage(errorMsg);
                        }
                    }
                }
            });
        }
    }

    public final void log(String content) {
        String result = "thread:" + Thread.currentThread() + "   , content:" + content;
    }

}
