/*
 * Insert slot shown as its own reader page. It uses a plain RelativeLayout as the banner container
 * instead of the base banner group and requests the page-insert slot code. The loaded flag and the
 * id margins come from InsertAdLoader.
 */
package app.reader.advert;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

import app.novel.reader.advert.AdCode;

/**
 * 插入广告位，会占用一页间隔
 */
public class PageInsertAdLoader extends InsertAdLoader {

    public PageInsertAdLoader(Activity activity, ViewGroup parentContainer, ModelBinder callback) {
        super(activity, parentContainer, callback);
    }

    @Override
    public void onAdError(Throwable throwable) {
        super.onAdError(throwable);
    }

    /**
     * 广告加载成功时回调
     */
    @Override
    public void onAdLoaded(IdsBean result) {
        super.onAdLoaded(result);
    }

    @Override
    public RelativeLayout createContainer() {
        // Added to the parent at once; requestIdsAd removes the previous container before it calls
        // this.
        RelativeLayout container = new RelativeLayout(activity);

        getParentContainer().addView(container);

        return container;
    }

    @Override
    public AdCode createAdCode() {
        return createAdRequest("AdCodePageInsert", null);
    }

    @Override
    public void onConfigLoaded(ADConfigBean config) {
        // super runs first, so the id margins are already applied before the page-insert handling.
        super.onConfigLoaded(config);

        applyPageInsertConfig(config);
    }

    public final void applyPageInsertConfig(ADConfigBean config) {
    }

    /**
     * The presenter checks this before it posts a reload for an ad that is not ready.
     */
    public boolean isInsertEnabled() {
        return true;
    }
}
