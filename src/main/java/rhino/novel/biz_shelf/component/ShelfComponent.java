/*
 * Hooks the shelf module into app startup. In the main process only, it registers a
 * ShelfFragmentProvider with AppService and gives the shelf repository a content loader. init
 * keeps the base behaviour unchanged.
 */
package rhino.novel.biz_shelf.component;

import android.content.Context;

import app.shelf.ui.ShelfFragmentProvider;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import io.reactivex.Observable;

import book.repository.BookShelfRepository;
import book.view.BookContentLoader;
import app.main.core.common.component.BaseComponent;
import app.component.ComponentLocator;
import app.io.zip.ProcessUtils;

import novel.rhino.service.app.AppService;

public class ShelfComponent extends BaseComponent {

    @Override
    public void init(final Context context) {
        super.init(context);
    }

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        // In any other process both steps are skipped, so the callback and the loader never exist
        // there.
        if (ProcessUtils.isMainProcess(context)) {
            ComponentLocator.getInstance().getComponent(AppService.class)
                    .registerCallback(new ShelfFragmentProvider());
            addShelfLoginIntercept();
        }
    }

    private void addShelfLoginIntercept() {
        BookShelfRepository.getInstance().setContentLoader(new BookContentLoader() {
            @Override
            public Observable<String> loadContent(BaseView baseView) {
                // For any view, the loader emits one empty string and completes immediately.
                return Observable.just("");
            }
        });
    }

}
