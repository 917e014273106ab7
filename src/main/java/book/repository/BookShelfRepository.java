/*
 * Adds books to the user's shelf through the API and keeps the local data source in step. An add
 * can first wait on an optional content loader. After a successful add, addBookToShelf saves the
 * given book info locally, while addToShelf refetches full details by id through prefetchBooks.
 * prefetchBooks skips books already on the local shelf. Local writes go under the current user id.
 */
package book.repository;

import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.component.ComponentLocator;
import app.net.error.ApiSubscriber;
import app.util2.RequestBodies;

import book.api.ApiClient;
import book.view.BookContentLoader;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.book.bean.BookDetailBean;
import novel.rhino.service.book.bean.BookInfoBean;
import novel.rhino.service.datasource.DataSourceService;

import okhttp3.RequestBody;

public class BookShelfRepository {

  public BookContentLoader contentLoader;

  public static BookShelfRepository getInstance(){
    return Holder.getInstance();
  }

  public BookShelfRepository(){}

  public static class Holder{
    /**
     * Created when Holder is first used, so the class loader guards creation.
     */
    public static BookShelfRepository instance = new BookShelfRepository();

    public static BookShelfRepository getInstance(){
      return instance;
    }
  }

  public void setContentLoader(BookContentLoader loader){
    contentLoader = loader;
  }

  /**
   * 加入书架
   */
  public final Observable<ApiResult> submitShelfAdd(String bookHashId, BaseView baseView) {
    if (contentLoader != null) {
      // Each string the loader emits triggers one shelf-add request. The string itself is not
      // sent; it only gates and orders the call.
      return contentLoader.loadContent(baseView)
          .flatMap(content -> {
              return ApiClient.getShelfApi().shelfAdd(buildRequestBody(bookHashId))
                      .compose(RxJavaUtils.ioToMainTransformer());
          });
    }
    // Without a loader, the request goes out directly with the same io-to-main threading.
    return ApiClient.getShelfApi().shelfAdd(buildRequestBody(bookHashId)).compose(RxJavaUtils.ioToMainTransformer());
  }

  /**
   * 预加载数据
   */
  public final void prefetchBooks(String list) {

    if (TextUtils.isEmpty(list)) {
      return;
    }
    // Java's split drops trailing empty pieces, so "a,b," gives two ids. "a,,b" keeps an empty
    // middle id, which isCached treats as not cached, so it is requested.
    String[] split = list.split(",");
    if (split == null || split.length == 0) {
      return;
    }
    List<String> ids = Arrays.asList(split);

    // Books are fetched one at a time in list order, and cached books contribute nothing. The
    // details are buffered into lists of up to ids.size(), so "a,b" with a cached emits the single
    // list [b] when the stream completes.
    Observable.fromIterable(ids)
            .concatMap(bookId -> {
              if (isCached(bookId)) {
                return Observable.empty();
              }
              return BookDetailRepository.getInstance().getBookDetail(CommonComponent.getConfig().getToken(), bookId, false)
                      .map(RxJavaUtils.apiResultToData())
                      .doOnNext(bookDetailBean -> {
                        if(bookDetailBean!=null){
                          ComponentLocator.getInstance().getComponent(DataSourceService.class).insertBookDetail(bookDetailBean);
                          cacheBookDetail(bookDetailBean);
                        }
                      });
            })
            .compose(RxJavaUtils.ioToMainTransformer())
            .buffer(ids.size())
            .subscribe(new ApiSubscriber<Object>() {});
  }

    public final RequestBody buildRequestBody(String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("book_hash_id", id);
        return RequestBodies.buildJsonBody(map);
    }


    /**
     * A book counts as cached when it is on the current user's local shelf. Empty or null ids
     * never count as cached.
     */
    public boolean isCached(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            return ComponentLocator.getInstance().getComponent(DataSourceService.class).isOnShelf(getUserId(), bookId);
        }
        return false;
    }

    public static String getUserId(){
        return CommonComponent.getConfig().getUserId();
    }
    public static void cacheBookDetail(BookDetailBean bookInfoBean){
        ComponentLocator.getInstance().getComponent(DataSourceService.class).saveBookDetail(getUserId(),bookInfoBean);
    }
  public Observable<ApiResult> addToShelf(String bookHashId, BaseView baseView) {
    return submitShelfAdd(bookHashId, baseView)
        .doOnNext(apiResult -> {
          if (apiResult.isSuccess()) {
            // Passes the single id, which prefetchBooks treats as a one-item list.
            prefetchBooks(bookHashId);
          }
        });
  }
    /**
     * 从任意界面将某本书加入书架
     */
    public Observable<ApiResult> addBookToShelf(BookInfoBean bookInfoBean, BaseView view) {
        if (bookInfoBean == null) {
            // A null book gives a stream that completes without emitting, so no request is made.
            return Observable.empty();
        }
        return submitShelfAdd(bookInfoBean.getHash_id(), view).doOnNext(new Consumer<ApiResult>() {
            @Override
            public void accept(ApiResult apiResult) throws Exception {
                if (apiResult.isSuccess()) {
                    // The caller's book info is saved as it is, with no detail fetch.
                    cacheBookInfo(bookInfoBean);
                }
            }
        });
    }
    public static void cacheBookInfo(BookInfoBean bookInfoBean){
        ComponentLocator.getInstance().getComponent(DataSourceService.class).saveBookInfo(getUserId(),bookInfoBean);
    }
}
