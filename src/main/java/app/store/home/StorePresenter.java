/*
 * Loads the store screen for an IStoreView. loadStore chains a cached DiscoverInfoBean with a
 * server one, drops cached beans that lack "might like" books, writes server results to the file
 * cache, flattens each bean into RhinoStoreBean sections and shows them. The page and loading
 * fields pace recommendation paging: reloadStore asks for the current page, and loadRecommendBooks
 * blocks overlapping requests and moves page forward after each success. The ColdStartService
 * dummy switch skips the file cache, picks the dummy endpoint and stops paging. storeData holds
 * the last list shown, so a later empty or failed result leaves it on screen.
 */
package app.store.home;

import android.annotation.SuppressLint;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.component.ComponentLocator;
import app.storage.cache.ComponentInitializer;
import app.mvp.presenter.BasePresenter;
import app.net.error.ApiObserver;
import app.storage2.FileCache;
import app.store.api.ApiProvider;
import app.util.Logger;
import app.util2.ObjectUtils;
import app.util2.RequestBodies;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;
import novel.rhino.service.config.ColdStartService;
import novel.rhino.service.report.ReportService;

import okhttp3.RequestBody;

import rhino.novel.biz_store.bean.CustomBookBean;
import rhino.novel.biz_store.bean.DiscoverInfoBean;
import rhino.novel.biz_store.bean.RhinoStoreBean;
import rhino.novel.biz_store.store.IStoreView;

public class StorePresenter extends BasePresenter<IStoreView> {

    /**
     * Next recommendation page to request; loadStore resets it to 1, and it grows only when a
     * recommendation request succeeds.
     */
    public int page = 1;
    /**
     * True while a recommendation request is in flight; both onSuccess and onFail clear it.
     */
    public boolean loading = false;
    /**
     * Last list given to showStoreList. loadStore sets it to null at the start of each load, and
     * onFail uses it to decide whether to show an error.
     */
    public List<RhinoStoreBean> storeData;

    /**
     * 先从本地缓存中获取信息
     */
    public final Observable<DiscoverInfoBean> getStoreDataFromCache() {
        Logger.log("infoBean getStoreDataFromCache");
        // Emits exactly one bean and then completes: the cached bean if one is read, otherwise a
        // DiscoverInfoBean(true). Every throwable is caught, so this source never errors and
        // concat always goes on to the server request.
        return Observable.create(emitter -> {
            DiscoverInfoBean infoBean = null;
            try {
                // With the dummy switch on, the cache is skipped, so the placeholder is emitted.
                if (ComponentLocator.getInstance()
                    .getComponent(ColdStartService.class).isDummySwitchOn()) {
                } else {
                    // The cache file lives under the store directory given by
                    // ComponentInitializer, the same place saveStoreCache writes to.
                    String path = ComponentInitializer.getInstance().getStoreDir();
                    infoBean = FileCache.forDirectory(new File(path))
                        .getObject("rhino_store_cache", DiscoverInfoBean.class);
                }

                if(infoBean != null){
                    Logger.log("infoBean getStoreDataFromCache " + "emitter.onNext" + ":" + infoBean.toString());
                    emitter.onNext(infoBean);
                } else {
                    Logger.log("infoBean getStoreDataFromCache " + "emitter.onNext" + ":" + " new DiscoverInfoBean");
                    emitter.onNext(new DiscoverInfoBean(true));
                }

            } catch (Throwable t) {
                Logger.log("infoBean getStoreDataFromCache " + "Throwable" + ":" + t.toString());
                emitter.onNext(new DiscoverInfoBean(true));
            } finally {
                Logger.log("infoBean getStoreDataFromCache " + "onComplete");
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取服务器的数据；第一次安装使用 dummy 接口，非第一次安装使用正常接口
     */
    public final Observable<DiscoverInfoBean> getStoreDataFromServer() {
        Logger.log("infoBean getStoreDataFromServer");
        // With the dummy switch on, the dummy endpoint is called. Both paths turn a failed or empty
        // result into a bean built with false instead of an error.
        if (ComponentLocator.getInstance()
                .getComponent(ColdStartService.class).isDummySwitchOn()) {
            return ApiProvider.getApiService()
                    .getStoreDataDummy(RequestBodies.createJsonBody(null))
                    .map(result -> (result.isSuccess() && result.getData() != null) ? result.getData() : new DiscoverInfoBean(false));     //result.isSuccess() true，返回result.getData()，否则返回新建的 DiscoverInfoBean
        } else {
            return ApiProvider.getApiService()
                    .getStoreData(RequestBodies.createJsonBody(null))
                    .map(result -> (result.isSuccess() && result.getData() != null) ? result.getData() : new DiscoverInfoBean(false));
        }
    }

    /**
     * 刷新
     */
    public void reloadStore() {
        // With the dummy switch on, no recommendation pages are requested, and the list is shown
        // as finished.
        if (ComponentLocator.getInstance()
                .getComponent(ColdStartService.class).isDummySwitchOn()) {
            if (getView() != null) {
                getView().showNoMoreData();
            }
            return;
        }

        // Requests the page held in the field, which moves forward only after a successful load.
        loadRecommendBooks(page);
    }

    @SuppressLint("CheckResult")
    public void loadStore() {
        storeData = null;   //缓存的数据清除
        page = 1;   //重置为第一页
        // concat subscribes to the server only after the cache source completes, so a cached list
        // can be shown before the network answers. The filter passes a bean marked isFromCache
        // only if its might_like list has items, and it always passes server beans. For example, a
        // cached bean with an empty might_like is dropped, so only the server result reaches
        // onSuccess.
        Observable.concat(getStoreDataFromCache(), getStoreDataFromServer()).filter(t -> {
            boolean res = t.isFromCache() ? !ObjectUtils.isEmpty(t.getMight_like()) : true;
            Logger.log("filter res:" + res+", isFromCache = "+t.isFromCache()+", infoBean:"+t.toString());
            return res;
        })
            .compose(RxJavaUtils.ioToMainTransformer())  //切换线程：指定后面的操作在指定线程执行
            .compose(RxJavaUtils.bindLifecycle(getView())) //生命周期绑定
            .map(infoBean -> {      //映射
            // Only a server bean with might_like items is written; cached beans are skipped
            // because they are already marked isFromCache.
            saveStoreCache(infoBean);   //缓存 infoBean
            Logger.log("map，infoBean？"+infoBean.isFromCache());
            // Sections are added in a fixed order: banners, custom books, might like, ranking, hot
            // categories, new arrivals, then genres. Any empty part adds nothing, so an all-empty
            // bean yields an empty list.
            List<RhinoStoreBean> storeBeanList = new ArrayList<>();
            if(infoBean != null) {
                if(!ObjectUtils.isEmpty(infoBean.getBanner_list())){
                    storeBeanList.add(new RhinoStoreBean(infoBean.getBanner_list(), 5));
                }
                if(!ObjectUtils.isEmpty(infoBean.getCustom_book())){
                    storeBeanList.add(new RhinoStoreBean(infoBean.getCustom_book()));
                }
                if(!ObjectUtils.isEmpty(infoBean.getMight_like())){
                    storeBeanList.add(new RhinoStoreBean(0, infoBean.getMight_like()));
                }
                if(!ObjectUtils.isEmpty(infoBean.getRanking_books())){
                    storeBeanList.add(new RhinoStoreBean(1, infoBean.getRanking_books()));
                }
                if(!ObjectUtils.isEmpty(infoBean.getCategory_hot())){
                    storeBeanList.add(new RhinoStoreBean(infoBean.getCategory_hot()));
                }
                if(!ObjectUtils.isEmpty(infoBean.getNew_arrival_list())){
                    storeBeanList.add(new RhinoStoreBean(3, infoBean.getNew_arrival_list()));
                }

                if(!ObjectUtils.isEmpty(infoBean.getTop_of_genre_list())){
                    // Each genre whose book list has items becomes its own section, carrying that
                    // genre's title and id.
                    for (int i = 0; i < infoBean.getTop_of_genre_list().size(); i++) {
                        if(!ObjectUtils.isEmpty(infoBean.getTop_of_genre_list().get(i).getBook_list())){
                            storeBeanList.add(new RhinoStoreBean(infoBean.getTop_of_genre_list().get(i).getBook_list(), infoBean.getTop_of_genre_list().get(i).getTitle(), infoBean.getTop_of_genre_list().get(i).getId()));
                        }
                    }
                }
            }
            return storeBeanList;
        }).subscribe(new ApiObserver<List<RhinoStoreBean>>(getView()) { //注册订阅者
            @Override
            public void onSuccess(List<RhinoStoreBean> storeBeans) {    //若成功
                Logger.log("infoBean onSuccess");
                if (storeBeans != null && getView() != null) {
                    // An empty server result keeps the content already on screen.
                    if (storeBeans.isEmpty() && !ObjectUtils.isEmpty(storeData)) {
                        storeBeans = storeData;
                    }
                    getView().showStoreList(storeBeans);

                    // Remembers what is on screen, so a later empty result or failure does not
                    // clear it.
                    storeData = storeBeans;
                }
            }

            @Override
            public boolean onFail(Throwable e) {//失败
                Logger.log("infoBean onFail, e:" + e.toString());

                // 如果有缓存数据，不显示刷新动态
                if(ObjectUtils.isEmpty(storeData)){
                    // Matches on toString, which begins with the exception's class name, so a
                    // subclass with a different name falls into the hideLoading branch.
                    String err = e.toString();

                    // Matched on the exception text. HTTP and connection failures show the network
                    // error, and any other error hides the loading layout.
                    if (err.contains("HttpException") || err.contains("ConnectException")) {    //网络异常错误
                        getView().showNetworkError();
                    }else{
                        getView().hideLoading();
                    }
                }

                return true;
            }
        });
    }

    /**
     * 获取“你可能喜欢的作品”，重新刷新一次
     */
    public void loadYouMightLike() {
        // An unsuccessful or data-less response is mapped to an empty list, so showYouMightLike
        // receives an empty list for it, and onFail handles only errors raised by the stream
        // itself.
        ApiProvider.getApiService()
                .refreshYouMightLike()
                .map(result -> (result.isSuccess() && result.getData() != null) ? result.getData() : new ArrayList<StoreBookBean>())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getView()))
                .subscribe(new ApiObserver<List<StoreBookBean>>(getView()) {
                    @Override
                    public void onSuccess(List<StoreBookBean> infoBean) {
                        getView().showYouMightLike(infoBean);
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        getView().hideLoading();
                        return false;
                    }
                });
    }

    //缓存 infoBean
    public final void saveStoreCache(DiscoverInfoBean infoBean) {
        Logger.log("saveStoreCache infoBean is:"+infoBean.toString());
        // setFromCache(true) is set before writing, so a bean read back later takes the cache
        // branch of loadStore's filter. The flag is set on the same object that goes on down the
        // chain.
        if(!infoBean.isFromCache() && !ObjectUtils.isEmpty(infoBean.getMight_like())){
            infoBean.setFromCache(true);
            FileCache.forDirectory(new File(ComponentInitializer.getInstance().getStoreDir()))
                    .putObject("rhino_store_cache", infoBean);
        }
    }

    //加载推荐
    public final void loadRecommendBooks(int page) {
        // Drops calls while a request is in flight, so repeated swipes do not fetch the same page
        // twice.
        if (loading) {//是否正在刷新
            return;
        }
        //上报刷新事件
        ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("discover_recommend_swipe");
        loading = true;
        RequestBodies.RequestBuilder builder = RequestBodies.newBuilder();//构造参数
        builder.put("page", page);//页码
        RequestBody body = builder.build();//构建参数
        ApiProvider.getApiService() //获取服务
                .refreshRecommendBooks(body)    //请求接口，body参数
                .map(RxJavaUtils.apiResultToData()) //返回数据
                .compose(RxJavaUtils.ioToMainTransformer())     //转换器，切换线程
                .compose(RxJavaUtils.bindLifecycle(getView()))  //生命周期绑定
                .subscribe(new ApiObserver<CustomBookBean>(getView()) { //订阅
                    @Override
                    public void onSuccess(CustomBookBean customBooks) { //请求成功
                        // Here page is the method parameter, so currentPage records the page that
                        // was requested, while the field is moved forward through
                        // StorePresenter.this.
                        customBooks.currentPage = page; //当前页
                        if (getView() != null) {    //若 getView 不为空
                            getView().appendCustomBooks(customBooks);
                        }
                        loading = false;
                        // For example, after page 1 loads the field becomes 2, so the next
                        // reloadStore asks for page 2.
                        StorePresenter.this.page++;
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        // A failure clears loading but keeps page, so the next reloadStore asks
                        // for the same page again.
                        loading = false;
                        if (getView() != null) { //若 getView 不为空
                            getView().showNoMoreData();
                        }
                        return false;
                    }
                });
    }
}
