/*
 * Callback through which the presenter hands books to the screen, tagged by dataType.
 */
package rhino.novel.biz_store.search;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import java.util.List;

import rhino.novel.biz_store.search.bean.SearchItemBean;

public interface SearchView extends BaseView {
    void showResults(List<SearchItemBean> items, int dataType);
}
