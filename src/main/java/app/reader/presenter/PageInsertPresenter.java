/*
 * Decides, each time a page view is requested, whether an insert ad page goes in. Once at least
 * pageStep loads have passed since the last shown insert and the loader reports the ad ready, it
 * returns an InsertPagePresenter and records the position. Otherwise it returns null and may post
 * a reload.
 */
package app.reader.presenter;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.mvp.view.CountingPresenter;
import app.mvp.view.PageView;
import app.reader.insert.InsertPagePresenter;
import app.reader.advert.PageInsertAdLoader;

/**
 * 插入的广告位，会占用份分阅读器的空间，本质是阅读器中的一页
 */
public class PageInsertPresenter extends CountingPresenter<PageView, PageInsertAdLoader> {

    public RelativeLayout insertContainer;

    public int lastShownStep = 0;

    public PageInsertPresenter(BaseView baseView, RelativeLayout adContainer) {
        super(baseView);

        this.insertContainer = adContainer;
    }

    @Override
    public PageInsertAdLoader createPage() {
        return new PageInsertAdLoader((Activity) getContext(), insertContainer, modelBinder);
    }

    @Override
    public PageView createPageView() {
        // Example with pageStep 2 and lastShownStep 4: loadCount 5 gives 1, so no insert. 6 gives
        // 2, an insert if canShowInsert holds; if not, 2 % 2 is 0 and a reload is posted. 7 gives
        // 3, which is not a multiple of 2, so nothing happens.
        if (loadCount - lastShownStep >= getPage().getPageStep()) {
            if (getPage().canShowInsert()) {
                // Recording the count restarts the spacing from this page.
                lastShownStep = loadCount;
                return new InsertPagePresenter(view, getPage(), getContext(), getInflater());
            } else {
                if ((loadCount - lastShownStep) % getPage().getPageStep() == 0) {
                    if (getPage().isInsertEnabled()) {
                        getPage().postLoad();
                    }
                }
            }
        }

        return null;
    }
}
