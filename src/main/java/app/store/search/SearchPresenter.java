/*
 * Runs the two search requests of the search screen and hands their results to the view.
 * loadSuggestions posts the keyword and shows the books as type 1. search first records the
 * keyword in history, then posts it and shows the books as type 2. Both send the keyword as a JSON
 * body, unwrap the API result to its data, compose RxJavaUtils' IO-to-main transformer and bind to
 * the view's lifecycle. On failure, each passes null results with its own type to the view.
 */
package app.store.search;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.mvp.presenter.BasePresenter;
import app.net.error.ApiObserver;
import app.search.history.SearchHistoryStore;
import app.store.api.ApiProvider;
import app.util.Logger;
import app.util2.ObjectUtils;
import app.util2.RequestBodies;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import novel.rhino.service.book.bean.BookInfoBean;

import rhino.novel.biz_store.search.SearchView;
import rhino.novel.biz_store.search.bean.SearchItemBean;

public class SearchPresenter extends BasePresenter<SearchView> {

    public void loadSuggestions(String key) {
        Logger.log("requestSearchSuggest, key is:" + key);
        if (ObjectUtils.isEmpty(key) && getView() != null) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key);

        ApiProvider.getApiService()
                .getSearchSuggest(RequestBodies.createJsonBody(param))
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getView()))
                .subscribe(new ApiObserver<List<BookInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(List<BookInfoBean> bookInfoBeans) {
                        // Results are shown only when the list is non-null and a view is still
                        // attached. A null list shows nothing at all, unlike a failure, which does
                        // show null results.
                        if (bookInfoBeans != null && SearchPresenter.this.getView() != null) {
                            SearchPresenter.this.getView().showResults(
                                    buildSearchItems(1, bookInfoBeans),
                                    1
                            );
                        }
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        if (SearchPresenter.this.getView() != null) {
                            SearchPresenter.this.getView().showResults(null, 1);
                        }
                        return false;
                    }
                });
    }

    public void search(String key) {
        if (ObjectUtils.isEmpty(key) && getView() != null) {
            ToastUtils.showToast(getView().getHostContext(), "Search key words can't be empty");
            return;
        }

        // 添加搜索记录
        SearchHistoryStore.getInstance().addKeyword(key);

        // The keyword is saved to history before the request, so it stays recorded even if the
        // search then fails.
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", key);

        ApiProvider.getApiService()
                .getSearch(RequestBodies.createJsonBody(param))
                .map(RxJavaUtils.apiResultToData())
                .compose(RxJavaUtils.ioToMainTransformer())
                .compose(RxJavaUtils.bindLifecycle(getView()))
                .subscribe(new ApiObserver<List<BookInfoBean>>(getView()) {
                    @Override
                    public void onSuccess(List<BookInfoBean> bookInfoBeans) {
                        if (bookInfoBeans != null && SearchPresenter.this.getView() != null) {
                            SearchPresenter.this.getView().showResults(
                                    buildSearchItems(2, bookInfoBeans),
                                    2
                            );
                        }
                    }

                    @Override
                    public boolean onFail(Throwable e) {
                        if (SearchPresenter.this.getView() != null) {
                            SearchPresenter.this.getView().showResults(null, 2);
                        }
                        return false;
                    }
                });
    }

    /**
     * Wraps each book in a SearchItemBean tagged with the given type, keeping the list order; type
     * 1 marks suggestions and type 2 full results, as used above. It returns a new empty list
     * rather than null when there are no books, so showResults never gets null from here.
     */
    public final List<SearchItemBean> buildSearchItems(int type, List<BookInfoBean> infoBeans) {
        List<SearchItemBean> items = new ArrayList<>();
        if (ObjectUtils.isEmpty(infoBeans)) {
            return items;
        }

        for (int i = 0; i < infoBeans.size(); i++) {
            items.add(new SearchItemBean(type, infoBeans.get(i)));
        }

        return items;
    }
}
