/*
 * Callbacks the store screen implements: replace the section list, show a network error, hide
 * loading, end paging, fill the you-might-like section, and append a page of custom-feed books.
 */
package rhino.novel.biz_store.store;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

import rhino.novel.biz_store.bean.CustomBookBean;
import rhino.novel.biz_store.bean.RhinoStoreBean;

public interface IStoreView extends BaseView {
    void showStoreList(List<RhinoStoreBean> storeList);
    void showNetworkError();
    void hideLoading();
    void showNoMoreData();
    void showYouMightLike(List<StoreBookBean> bean);
    void appendCustomBooks(CustomBookBean bean);
}
