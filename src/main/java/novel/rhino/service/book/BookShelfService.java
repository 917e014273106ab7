/*
 * ARouter provider contract for the bookshelf. Adding a book returns an Observable API result,
 * while the emptiness and membership checks answer synchronously.
 */
package novel.rhino.service.book;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.selbevia.midunovel.common.api.beans.ApiResult;
import com.selbevia.midunovel.common.mvp.view.BaseView;

import io.reactivex.Observable;

public interface BookShelfService extends IProvider {
    Observable<ApiResult> addToBookShelf(String book_id, BaseView iBaseView);

    boolean isShelfEmpty();

    boolean isInShelf(String bookId);
}
