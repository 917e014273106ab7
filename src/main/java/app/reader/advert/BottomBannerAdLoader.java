/*
 * Bottom banner slot: when constructed it looks up the bottom ad view in the activity layout, and
 * it supplies the bottom banner slot code. Every load hook is left empty, so the inherited load
 * flow runs with no extra handling.
 */
package app.reader.advert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;
import rhino.novel.biz_reader.R;

import app.novel.reader.advert.AdCode;

/**
 * 底部横幅广告位
 */
public class BottomBannerAdLoader extends BaseAdLoader {

    public View bottomAdView;

    public BottomBannerAdLoader(Activity activity, ViewGroup parentContainer, ModelBinder callback) {
        super(activity, parentContainer, callback);

        // Runs after super, so parentContainer is already set; findViewById returns null if the
        // activity's layout has no view with this id.
        bindActivity(activity);
    }

    public void bindActivity(Activity activity) {
        bottomAdView = activity.findViewById(R.id.rel_ad_bottom);

        bindView(bottomAdView);
    }

    @Override
    public AdCode createAdCode() {
        // No extra key is passed; the request carries only the code.
        return createAdRequest("AdCodeBottomBanner", null);
    }

    public final void bindView(View view) {
    }

    @Override
    public void onAdError(Throwable throwable) {
    }

    @Override
    public void onIdsLoaded(IdsBean idsBean) {
    }

    @Override
    public void onLoadError(Throwable throwable) {
    }

    @Override
    public void onConfigLoaded(ADConfigBean config) {
    }

    @Override
    public void onAdLoaded(IdsBean idsBean) {
    }

    @Override
    public void onPrepare() {
    }
}
