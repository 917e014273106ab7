/*
 * Supplies content as an observable that shelf additions wait on.
 */
package book.view;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import io.reactivex.Observable;
public interface BookContentLoader {
  Observable<String> loadContent(BaseView view);
}
