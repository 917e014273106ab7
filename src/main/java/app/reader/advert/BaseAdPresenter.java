/*
 * Base for reader ad presenters: it holds the activity, the current slot code and config, and a
 * Handler on the main thread. postLoad queues pendingRunnable on that Handler, so onLoad, which
 * subclasses override, runs later on the UI thread rather than inside the caller. isAdReady
 * combines the subclass gate canShowAd with the status of the config. onReaderAttached registers
 * the presenter with the reader page.
 */
package app.reader.advert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import novel.rhino.service.advert.bean.ADConfigBean;

import app.novel.reader.advert.AdCode;
import app.session.ReaderContext;
import reader.page.PageListener;
import reader.page.ReaderPageKt;

public abstract class BaseAdPresenter implements PageListener {

    public Activity activity; // 可能是任意类型的Activity

    public ADConfigBean adConfig;

    public Handler handler;

    public AdCode adCode;

    public BaseAdPresenter(Activity activity) {
        this.activity = activity;

        // Bound to the main looper, so posted work runs on the UI thread whichever thread calls
        // postLoad.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 更新广告配置，可能为空广告
     */
    public void setAdConfig(ADConfigBean config) {
        this.adConfig = config;
    }

    public ADConfigBean getAdConfig() {
        return adConfig;
    }

    /**
     * 广告是否准备完毕，可以立即进行展示
     */
    public final boolean isAdReady() {
        // Returns false until a config has arrived, even though canShowAd returns true by default.
        if (canShowAd() && adConfig != null && adConfig.getStatus()) {
            return true;
        }

        return false;
    }

    /**
     * 广告当前是否允许展示
     */
    public boolean canShowAd() {
        return true;
    }

    /**
     * 异步触发加载
     */
    public void postLoad() {
        handler.post(pendingRunnable);
    }

    public void onLoad() {
    }

    public Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            onLoad();
        }
    };

    public Activity getActivity() {
        return activity;
    }

    /**
     * 当前页面广告的状态变化了
     */
    public void onStateChanged(boolean isPrepare) {

    }

    @Override
    public void onReaderAttached(ReaderContext readerContext) {
        ReaderPageKt.attachPage(this, readerContext);
    }

    public interface ModelBinder {
    }
}
