/*
 * Drives a two-stage banner load: first a config request for the ad slot, then a banner request
 * that renders into a fresh container added to the parent view. loadAd picks the stage from the
 * cached config. A missing, disabled or id-less config goes through requestConfigAd, whose
 * listener stores the config, adopts its step and only then calls loadFromIds; otherwise
 * loadFromIds runs straight away. Each new request destroys the handle of the previous one held in
 * adLoader. Subclasses supply the slot code and react through the abstract hooks, and
 * onStateChanged marks each attempt with true at the start and false when it ends.
 */
package app.reader.advert;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.novel.reader.advert.AdCode;
import app.session.ReaderContext;
import app.component.ComponentLocator;
import novel.rhino.service.advert.ADService;
import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;
import rhino.novel.biz_reader.ui.widget.BannerAdViewGroup;
import app.advert.callback.AdvertLoadCallback;
import app.advert.callback.Destroyable;
import app.ad.config.AdConfigListener;

public abstract class BaseAdLoader extends BaseAdPresenter {

    // 当前进行中的广告请求
    public Destroyable adLoader;

    /**
     * Container the current banner renders into; it is replaced on every requestIdsAd and stays
     * null until the first one.
     */
    public RelativeLayout adContainer;
    public ViewGroup parentContainer;

    /**
     * Pages between ad switches; it starts at 2 and is only replaced by a positive step from a
     * loaded config, through setPageStep.
     */
    public int pageStep = 2;

    public BaseAdLoader(Activity activity, ViewGroup parentContainer, ModelBinder callback) {
        super(activity);

        this.parentContainer = parentContainer;
    }

    /**
     * 创建广告请求需要的广告位ID
     */
    public abstract AdCode createAdCode();


    /**
     * sdk发生了错误
     */
    public abstract void onAdError(Throwable throwable);

    /**
     * 广告配置请求失败
     */
    public abstract void onLoadError(Throwable throwable);

    /**
     * 获取到广告配置
     */
    public abstract void onConfigLoaded(ADConfigBean config);

    /**
     * 广告加载成功
     */
    public abstract void onAdLoaded(IdsBean idsBean);

    /**
     * 广告展示成功
     */
    public abstract void onIdsLoaded(IdsBean idsBean);

    /**
     * 开始加载广告前调用
     */
    public abstract void onPrepare();

    @Override
    public void onLoad() {
        loadAd();
    }

    /**
     * 创建一个父容器
     */
    public RelativeLayout createContainer() {
        // The group is added to parentContainer here, so whoever calls this must remove it later;
        // requestIdsAd does that before it creates the next container.
        BannerAdViewGroup bannerViewGroup = new BannerAdViewGroup(this.activity);
        this.parentContainer.addView(bannerViewGroup);
        return bannerViewGroup;
    }

    public final ViewGroup getParentContainer() {
        return parentContainer;
    }

    /**
     * 每多少页切换一次广告
     */
    public final int getPageStep() {
        return pageStep;
    }

    public final RelativeLayout getAdContainer() {
        return adContainer;
    }

    /**
     * 开始加载广告，非线程安全
     */
    public final void loadAd() {
        // 开始请求广告位
        onPrepare();

        // 通知请求开始
        onStateChanged(true);

        // Example: a config with status true and ids [a] skips the config request. A config with
        // status false or an empty id list makes every loadAd ask for the config again.
        if (adConfig == null || !adConfig.getStatus()
                || adConfig.getIds() == null || adConfig.getIds().isEmpty()) {
            requestConfigAd(); // 先查询配置
        } else {
            loadFromIds(); // 直接请求广告
        }
    }


    /**
     * 请求广告位的配置
     */
    public final void requestConfigAd() {
        // 关闭上一个广告
        releaseAdLoader();

        // The handle is kept in adLoader so the next request or releaseAdLoader can destroy it;
        // adCode must already be set by onReaderAttached, or this line throws
        // NullPointerException.
        adLoader = ComponentLocator.getInstance().getComponent(ADService.class).loadAd(
                adCode.getCode(), adCode.getExtra(),
                new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(ADConfigBean config) {

                        // Stored even when null, which clears any earlier config, so the next
                        // loadAd requests the config again.
                        BaseAdLoader.this.setAdConfig(config);

                        if (config != null) {
                            // setPageStep ignores a step of zero or less and keeps the previous
                            // value.
                            BaseAdLoader.this.setPageStep(config.getStep());
                        }

                        BaseAdLoader.this.onConfigLoaded(config);

                        // Same emptiness test as in loadAd; failing it ends the attempt with
                        // onStateChanged(false) and makes no banner request.
                        if (config == null || !config.getStatus()
                                || config.getIds() == null || config.getIds().isEmpty()) {
                            onStateChanged(false);
                            return;
                        }

                        // 通知已经获取配置，接下来要开始请求广告
                        loadFromIdsOf(BaseAdLoader.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseAdLoader.this.onLoadError(e);
                        onStateChanged(false);
                    }
                }
        );
    }

    public static void loadFromIdsOf(BaseAdLoader baseAdController) {
        baseAdController.loadFromIds();
    }

    /**
     * 加载广告
     */
    public void requestIdsAd() {
        // The previous request is destroyed and its container removed before a new one is created,
        // so repeated loads do not stack containers in parentContainer.
        releaseAdLoader();

        if (this.adContainer != null) {
            this.parentContainer.removeView(this.adContainer);
        }
        this.adContainer = createContainer();

        // Success and error both end the attempt with onStateChanged(false) before the subclass
        // hook runs; onShown only forwards to onIdsLoaded and leaves the state alone.
        adLoader = ComponentLocator.getInstance().getComponent(ADService.class).showBannerAd(
                // 广告父容器
                adContainer,
                // 广告配置
                getAdConfig(),
                // 广告位ID
                adCode.getPositionId(),
                // 加载成功与否
                new AdvertLoadCallback() {
                    @Override
                    public void onSuccess(IdsBean bean) {
                        onStateChanged(false);

                        BaseAdLoader.this.onAdLoaded(bean);
                    }

                    @Override
                    public void onPartialError(IdsBean bean, Throwable e) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        onStateChanged(false);

                        BaseAdLoader.this.onAdError(error);
                    }

                    @Override
                    public void onShown(IdsBean bean) {
                        BaseAdLoader.this.onIdsLoaded(bean);
                    }
                }
        );
    }

    /**
     * adLoader is nulled after destroy, so calling this again does nothing.
     */
    public final void releaseAdLoader() {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    /**
     * 请求ids广告
     */
    public final void loadFromIds() {
        requestIdsAd();
    }

    @Override
    public void onReaderAttached(ReaderContext readerContext) {
        // The slot code is rebuilt on each attach, then a full load starts at once.
        adCode = createAdCode();

        loadAd();
    }

    public final void setPageStep(int pageStep) {
        // Example: a config step of 0 is dropped here and pageStep stays at 2.
        if (pageStep <= 0) {
            return;
        }

        this.pageStep = pageStep;
    }

    public final AdCode createAdRequest(String adCode, String key) {
        AdCode request = new AdCode();
        request.setCode(adCode);

        return request;
    }
}
