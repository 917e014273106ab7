/*
 * Tracks whether an insert ad has actually loaded. hasAd is cleared at the start of each load and
 * on SDK errors, and set on success. canShowInsert adds a layout check on top of that flag.
 * onConfigLoaded tags each configured id with a margin before the banner request is made with the
 * same stored config.
 */
package app.reader.advert;

import android.app.Activity;
import android.view.ViewGroup;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import java.util.List;

import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

public abstract class InsertAdLoader extends BaseAdLoader {

    // 广告是否已加载成功
    public boolean hasAd = false;

    public InsertAdLoader(Activity activity, ViewGroup parentContainer, ModelBinder callback) {
        super(activity, parentContainer, callback);
    }

    /**
     * 广告加载成功时回调
     */
    @Override
    public void onAdLoaded(IdsBean result) {
        hasAd = true;
    }

    @Override
    public void onAdError(Throwable throwable) {
        hasAd = false;
    }

    @Override
    public void onIdsLoaded(IdsBean result) {
    }

    @Override
    public void onLoadError(Throwable throwable) {
    }

    @Override
    public void onConfigLoaded(ADConfigBean config) {
        // A null config, or a null or empty id list, adds nothing.
        List<IdsBean> ids = config != null ? config.getIds() : null;
        if (ids != null && !ids.isEmpty()) {
            for (IdsBean id : ids) {
                // The margin is 23 dp converted to pixels for the current screen, stored as a
                // string.
                id.putExtra("adMargin", "" + ScreenUtils.dp2px(activity, 23.0F));
            }
        }
    }

    @Override
    public void onPrepare() {
        // Cleared before each request, so an earlier success cannot allow showing while a new load
        // is still in flight.
        hasAd = false;
    }

    public final boolean hasAdLoaded() {
        return hasAd;
    }

    /**
     * Needs the container to be taller than 10 dp as well as hasAd; a container not yet laid out
     * has height 0 and fails the check.
     */
    public boolean canShowInsert() {
        // 有广告，并且广告已经加载出来了
        return getAdContainer() != null && getAdContainer().getHeight() > ScreenUtils.dp2px(activity, 10.0F) && hasAdLoaded();
    }
}
