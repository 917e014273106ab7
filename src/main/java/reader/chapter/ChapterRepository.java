/*
 * Loads chapter text and chapter lists for the reader. Chapter text takes two requests. The API is
 * first asked for a CDN URL for the chapter, and results that are banned or carry code 20001 are
 * reported to the caller's OnErrorCodeListener and dropped. The text at that URL is then wrapped
 * in a success ApiResult. fetchChapterContentAsync adds the RxJavaUtils scheduling transformer,
 * fetchChapterContent applies none, and both retry once on error. Chapter lists go through
 * CacheSyncer, which is given a per-book disk cache, a save callback, an update check by version
 * and a CDN list download, while the current book id is kept in a static field and mirrored into
 * preferences.
 */
package reader.chapter;

import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.storage2.FileCache;
import app.cache.sync.CacheSyncer;
import app.storage.cache.ComponentInitializer;
import app.ad.error.OnErrorCodeListener;
import app.net.error.ApiErrorHandler;
import app.util.Logger;
import app.util.PreferenceHelper;
import app.util2.RequestBodies;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.book.bean.CDNUpdateBean;
import novel.rhino.service.book.bean.ChapterContentBean;

import api.ApiClient;

import rhino.novel.biz_reader.api.beans.BookCDNResourceBean;
import rhino.novel.biz_reader.api.beans.ChapterBean;
import rhino.novel.biz_reader.api.beans.ChapterBeanV1;
import rhino.novel.biz_reader.api.beans.ChapterCacheBean;

public class ChapterRepository {

    /**
     * Lazy holder: the instance is built when this class is first initialised, as by getInstance.
     * The JVM runs class initialisation once under its own lock, so concurrent callers all see one
     * repository.
     */
    public static class ChapterRepositoryHolder {

        public static final ChapterRepository instance = new ChapterRepository();

        public static ChapterRepository getInstance() {
            return instance;
        }
    }

    /**
     * Shared by all callers and threads, and volatile so that a write by setCurrentBookId is seen
     * on other threads. It starts as the empty string, which setCurrentBookId treats as no book.
     */
    public static volatile String currentBookId = "";

    public static ChapterRepository getInstance() {
        return ChapterRepositoryHolder.getInstance();
    }

    /**
     * Writes the preference only on a change. A non-empty current id replaced by an empty or null
     * one clears it to "", and a non-empty new id that differs from the current one stores it.
     * Example: current "" and new "b1" stores "b1", repeating "b1" writes nothing, and a following
     * null clears it. The field is assigned in every case.
     */
    public void setCurrentBookId(String bookId) {
        boolean isEmptyId = TextUtils.isEmpty(bookId);
        boolean isEmptyCurrentId = TextUtils.isEmpty(currentBookId);
        if (!isEmptyCurrentId && isEmptyId) {
            PreferenceHelper.getInstance().putString("last_read_book_id", "");
        } else if (!isEmptyId) {
            if (!TextUtils.equals(bookId, currentBookId)) {
                PreferenceHelper.getInstance().putString("last_read_book_id", bookId);
            }
        }

        currentBookId = bookId;
    }

    /**
     * Each subscription requests the CDN URL first and the text second. A result dropped by the
     * filter produces no item downstream, so the listener call is the caller's only signal for a
     * ban or code 20001.
     */
    public Observable<ApiResult<ChapterContentBean>> fetchChapterContentAsync(final String bookId, final ChapterBean chapter, final OnErrorCodeListener errorCodeListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("book_hash_id", bookId);
        map.put("chapter_id", chapter.getChapterId());
        return ApiClient.getApi().getBookCDNUrl(RequestBodies.buildJsonBody(map))
                .compose(RxJavaUtils.ioToMainTransformer())
                .filter(new Predicate<ApiResult<BookCDNResourceBean>>() {
                    @Override
                    public boolean test(ApiResult<BookCDNResourceBean> bookCDNResourceBeanApiResult) throws Exception {
                        // Data may be null on an error result, so the ban status is read only
                        // when data is present.
                        if (bookCDNResourceBeanApiResult.getData() != null && bookCDNResourceBeanApiResult.getData().getBan_status() == 2) {
                            // A ban is reported with code 2 rather than the result's own code. The
                            // ban check runs first, so a banned result never reaches the 20001
                            // check.
                            errorCodeListener.onErrorCode(2, bookCDNResourceBeanApiResult.getMessage());
                            return false;
                        }
                        if (bookCDNResourceBeanApiResult.getCode() == 20001) {
                            errorCodeListener.onErrorCode(bookCDNResourceBeanApiResult.getCode(), bookCDNResourceBeanApiResult.getMessage());
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<ApiResult<BookCDNResourceBean>, ObservableSource<ApiResult<ChapterContentBean>>>() {
                    @Override
                    public ObservableSource<ApiResult<ChapterContentBean>> apply(ApiResult<BookCDNResourceBean> result) throws Exception {
                        Logger.log("CheckData" + result.getCode() + "");
                        // Any other non-zero code, or code 0 without data, becomes an ApiException
                        // that goes to the retryWhen below.
                        if (result.getCode() != 0 || result.getData() == null) {
                            throw new ApiException(result.getCode(), result.getMessage());
                        }

                        String cdnUrl = result.getData().getUrl();
                        // A null or empty URL skips the second request and gives the uploading
                        // placeholder as a success.
                        if (TextUtils.isEmpty(cdnUrl)) {
                            return Observable.just(buildContent(bookId, chapter, "Content is uploading"));
                        } else {
                            return fetchCdnChapterTextAsync(cdnUrl, bookId, chapter);
                        }
                    }
                })
                .retryWhen(new ChapterRetryHandler(this));
    }

    /**
     * Follows the same steps and rules as fetchChapterContentAsync, but applies no scheduling
     * transformer here. The text comes from fetchCdnChapterText, and retries go through
     * CdnRetryHandler, which also allows one retry after two seconds.
     */
    public Observable<ApiResult<ChapterContentBean>> fetchChapterContent(String bookId, ChapterBean chapter, OnErrorCodeListener errorCodeListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("book_hash_id", bookId);
        map.put("chapter_id", chapter.getChapterId());
        return ApiClient.getApi()
                .getBookCDNUrl(RequestBodies.buildJsonBody(map))
                .filter(new Predicate<ApiResult<BookCDNResourceBean>>() {
                    @Override
                    public boolean test(ApiResult<BookCDNResourceBean> result) throws Exception {
                        if (result.getData() != null && result.getData().getBan_status() == 2) {
                            errorCodeListener.onErrorCode(2, result.getMessage());
                            return false;
                        }
                        if (result.getCode() == 20001) {
                            errorCodeListener.onErrorCode(result.getCode(), result.getMessage());
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<ApiResult<BookCDNResourceBean>, ObservableSource<ApiResult<ChapterContentBean>>>() {
                    @Override
                    public ObservableSource<ApiResult<ChapterContentBean>> apply(ApiResult<BookCDNResourceBean> result) throws Exception {
                        Logger.log("CheckData" + result.getCode() + "");
                        if (result.getCode() != 0 || result.getData() == null) {
                            throw new ApiException(result.getCode(), result.getMessage());
                        }
                        String cdnUrl = result.getData().getUrl();
                        if (TextUtils.isEmpty(cdnUrl)) {
                            return Observable.just(buildContent(bookId, chapter, "Content is uploading"));
                        } else {
                            return fetchCdnChapterText(cdnUrl, bookId, chapter);
                        }
                    }
                })
                .retryWhen(new CdnRetryHandler(this));
    }

    /**
     * doOnError reports a failed text download to ApiErrorHandler with the URL and the tag "4",
     * and the error still continues downstream to the caller's retry.
     */
    public Observable<ApiResult<ChapterContentBean>> fetchCdnChapterText(String cdnUrl, String bookId, ChapterBean chapter) {
        return ApiClient.getApi().getChapterTextByCDN(cdnUrl)
                .doOnError(new ApiErrorHandler(cdnUrl, "4"))
                .map(new Function<String, ApiResult<ChapterContentBean>>() {
                    @Override
                    public ApiResult<ChapterContentBean> apply(String text) throws Exception {
                        return buildContent(bookId, chapter, text);
                    }
                });
    }

    /**
     * Differs from fetchCdnChapterText only by the RxJavaUtils scheduling transformer, which is
     * applied before the error report and the mapping.
     */
    public Observable<ApiResult<ChapterContentBean>> fetchCdnChapterTextAsync(String cdnUrl, String bookId, ChapterBean chapter) {
        return ApiClient.getApi().getChapterTextByCDN(cdnUrl)
                .compose(RxJavaUtils.ioToMainTransformer())
                .doOnError(new ApiErrorHandler(cdnUrl, "4"))
                .map(new Function<String, ApiResult<ChapterContentBean>>() {
                    @Override
                    public ApiResult<ChapterContentBean> apply(String text) throws Exception {
                        return buildContent(bookId, chapter, text);
                    }
                });
    }

    /**
     * Builds a success result (code 0, status "1") from the chapter's id, title and update time.
     * Null or empty text is replaced by the same placeholder used for a missing CDN URL, so the
     * stored text is never empty.
     */
    public final ApiResult<ChapterContentBean> buildContent(String bookId, ChapterBean chapter, String text) {
        ChapterContentBean chapterContentBean = new ChapterContentBean();
        chapterContentBean.setBook_id(bookId);
        chapterContentBean.setTitle(chapter.getTitle());
        chapterContentBean.setChapter_id(chapter.getChapterId());
        chapterContentBean.setText(TextUtils.isEmpty(text) ? "Content is uploading" : text);
        chapterContentBean.setStatus("1");
        chapterContentBean.setUpdateAt(chapter.getUpdateAt());
        ApiResult<ChapterContentBean> apiResult = new ApiResult<>();
        apiResult.setCode(0);
        apiResult.setData(chapterContentBean);
        return apiResult;
    }

    /**
     * The key, a prefix plus the book id, must match the one readChapterCache builds, or saved
     * lists are never found.
     */
    public final void saveChapterCache(String bookId, ChapterCacheBean chapterCacheBean) {
        FileCache.forDirectory(new File(ComponentInitializer.getInstance().getCacheDirPath()))
                .putObject("NovelChapterCacheOfBookid" + bookId, chapterCacheBean);
    }

    /**
     * Emits the cached bean only when it exists and holds at least one chapter. A missing entry
     * gives a NullPointerException, a null or empty list gives a RuntimeException, and a read
     * failure gives its own exception. The cache is read on each subscription, not when this
     * method is called.
     */
    public final Observable<ChapterCacheBean> readChapterCache(final String bookId) {
        return Observable.create(new ObservableOnSubscribe<ChapterCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<ChapterCacheBean> emitter) throws Exception {
                try {
                    ChapterCacheBean chapterCacheBean = FileCache.forDirectory(new File(ComponentInitializer.getInstance().getCacheDirPath()))
                            .getObject("NovelChapterCacheOfBookid" + bookId, ChapterCacheBean.class);
                    if (chapterCacheBean == null) {
                        throw new NullPointerException("no chapter cache");
                    }
                    List<ChapterBean> chapterBeans = chapterCacheBean.getChapterBeans();
                    if (chapterBeans == null || chapterBeans.isEmpty()) {
                        throw new RuntimeException("cache is invalid!!");
                    }

                    emitter.onNext(chapterCacheBean);
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                } finally {
                    // The emitter ignores onComplete after onError, so each subscription ends with
                    // either one item then completion, or a single error.
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Returns the chapter list through CacheSyncer.sync. The arguments give it this book's disk
     * cache, the caller's consumer for the cached bean, empty default beans, a callback that saves
     * a synced list under its version, an update check for a version, a CDN list download for a
     * URL, and a fallback source that always fails.
     */
    public Observable<List<ChapterBean>> loadChapterList(final String bookId,
                                                         Consumer<ChapterCacheBean> cache) {
        return CacheSyncer.sync(readChapterCache(bookId),
                cache,
                new ChapterCacheBean(),
                new CacheSyncer.SyncCallback<List<ChapterBean>>() {
                    @Override
                    public void onSynced(long version, List<ChapterBean> chapters) {
                        // The version passed to onSynced is stored as the cache's update time.
                        ChapterCacheBean chapterCacheBean = new ChapterCacheBean();
                        chapterCacheBean.setUpdateTime(version);
                        chapterCacheBean.setChapterBeans(chapters);
                        saveCacheFor(ChapterRepository.this, bookId, chapterCacheBean);
                    }
                },
                new Function<Long, Observable<CDNUpdateBean>>() {
                    @Override
                    public Observable<CDNUpdateBean> apply(Long version) throws Exception {
                        return checkUpdateFor(ChapterRepository.this, version, bookId);
                    }
                },
                new CDNUpdateBean(),
                new Function<String, Observable<List<ChapterBean>>>() {
                    @Override
                    public Observable<List<ChapterBean>> apply(String cdnUrl) throws Exception {
                        return fetchChapterListFor(ChapterRepository.this, bookId, cdnUrl);
                    }
                },
                unsupportedChapterList(bookId, false));
    }

    /**
     * Posts the given version and book hash id, then unwraps the ApiResult to its data with
     * RxJavaUtils.apiResultToData.
     */
    public final Observable<CDNUpdateBean> checkBookUpdate(Long version, String bookId) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", version);
        map.put("book_hash_id", bookId);
        return ApiClient.getApi().checkBookUpdate(RequestBodies.buildJsonBody(map))
                .map(RxJavaUtils.apiResultToData())
                .doOnNext(new Consumer<CDNUpdateBean>() {
                    @Override
                    public void accept(CDNUpdateBean cdnUpdateBean) throws Exception {
                        if (cdnUpdateBean != null && TextUtils.isEmpty(cdnUpdateBean.getCDNUrl())) {
                            cdnUpdateBean.hasUpdate();
                        }
                    }
                });
    }

    /**
     * Downloads the list at fileUrl and emits its entries one by one through ChapterListMapper.
     * Each entry becomes a ChapterBean for bookId, and they are gathered into one list; an empty
     * download gives an empty list. Errors from the download or the mapping are reported to
     * ApiErrorHandler with the tag "3" and still passed on.
     */
    public final Observable<List<ChapterBean>> fetchChapterList(String bookId, String fileUrl) {
        return ApiClient.getApi().getBookChaptersFromCDN(fileUrl)
                .flatMapIterable(ChapterListMapper.INSTANCE)
                .map(new Function<ChapterBeanV1, ChapterBean>() {
                    @Override
                    public ChapterBean apply(@NonNull ChapterBeanV1 it) throws Exception {
                        return new ChapterBean(bookId, it.getChapterId(), it.getTitle(), it.getUpdateAt());
                    }
                })
                .toList().toObservable()
                .doOnError(new ApiErrorHandler(fileUrl, "3"));
    }

    /**
     * Ignores both arguments; every subscriber gets a RuntimeException and no items.
     */
    public final Observable<List<ChapterBean>> unsupportedChapterList(String bookId, boolean refresh) {
        return Observable.error(new RuntimeException("NO Chapter api"));
    }

    /**
     * Returns the same list object as an Iterable without copying it, so flatMapIterable walks the
     * response list directly.
     */
    public static Iterable toIterable(List list) throws Exception {
        return list;
    }

    /**
     * Static forwarders to the instance methods. The callbacks in loadChapterList reach
     * saveChapterCache, checkBookUpdate and fetchChapterList through the last three, and their raw
     * return types leave type checks to the callers.
     */
    public static ApiResult buildContentFor(ChapterRepository chapterRepository, String bookId, ChapterBean chapter, String text) {
        return chapterRepository.buildContent(bookId, chapter, text);
    }

    public static void saveCacheFor(ChapterRepository chapterRepository, String bookId, ChapterCacheBean chapterCacheBean) {
        chapterRepository.saveChapterCache(bookId, chapterCacheBean);
    }

    public static Observable checkUpdateFor(ChapterRepository chapterRepository, Long version, String bookId) {
        return chapterRepository.checkBookUpdate(version, bookId);
    }

    public static Observable fetchChapterListFor(ChapterRepository chapterRepository, String bookId, String fileUrl) {
        return chapterRepository.fetchChapterList(bookId, fileUrl);
    }
}
