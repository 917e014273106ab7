/*
 * Owns the reader's ad presenters, keyed by class, and passes reader events to all of them.
 * notifyPresenters first gives every presenter the one shared AdBridge and only then calls
 * onReaderAttached, so each attach already has its model binder set. A page change hides all
 * presenters, setPresentersEnabled shows or hides them together, and detachView detaches each one,
 * releases the bridge and drops the layouts. HashMap iteration order is not fixed, so no presenter
 * can rely on being handled before another.
 */
package app.reader.presenter;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

import app.mvp.view.ModelPresenter;
import app.reader.advert.BaseAdPresenter;
import app.reader.util2.ForEachUtil;
import app.session.ReaderContext;
import reader.page.BasePresenter;
import reader.page.PageLayouts;
import reader.page.PagePresenter;

/**
 * UI占位付费位管理类
 */
public class PresenterHub extends BasePresenter implements AdBridge.Listener {
    public PageLayouts pageLayouts;

    /**
     * Keyed by concrete class, so a second presenter of the same class replaces the first.
     */
    public Map<Class<? extends ModelPresenter>, ModelPresenter> presenters = new HashMap<>();

    public AdBridge adBridge;

    public PresenterHub(BaseView baseView, PageLayouts pageLayouts) {
        super(baseView);

        this.pageLayouts = pageLayouts;

        // pageLayouts is assigned just above because initPresenters reads it.
        initPresenters();
    }

    public final <T extends ModelPresenter> void addPresenter(T presenter) {
        if (presenter == null) {
            return;
        }

        presenters.put(presenter.getClass(), presenter);
    }

    // 初始化
    public final void initPresenters() {
        // The insert presenter uses the header layout as its container, and the banner presenter
        // uses the footer layout.
        addPresenter(new PageInsertPresenter(view, pageLayouts.getHeaderLayout())); // 插屏广告
        addPresenter(new BottomBannerPresenter(view, pageLayouts.getFooterLayout())); // 底部Banner广告位
    }

    // 查找特定广告Presenter
    public <T extends ModelPresenter> T getPresenter(Class<? extends ModelPresenter> cls) {
        // Unchecked cast: if T does not match the stored presenter, the caller gets a
        // ClassCastException; an unregistered class returns null.
        return (T) presenters.get(cls);
    }

    // 绑定
    public void notifyPresenters(final ReaderContext readerContext) {
        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback<ModelPresenter>() {
            @Override
            public void forEach(ModelPresenter modelPresenter) {
                // obtainAdBridge creates the bridge only on its first call, so every presenter
                // shares one instance built with the first readerContext.
                modelPresenter.setModelBinder(PresenterHub.this.obtainAdBridge(readerContext));
            }
        });

        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback<ModelPresenter>() {
            @Override
            public void forEach(ModelPresenter modelPresenter) {
                // attach
                modelPresenter.onReaderAttached(readerContext);
            }
        });
    }

    public void onPageChanged(int totalPages) {
        // Every page change sends onVisibilityChanged(false) to all presenters, whatever the page
        // count.
        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback<ModelPresenter>() {
            @Override
            public void forEach(ModelPresenter modelPresenter) {
                modelPresenter.onVisibilityChanged(false);
            }
        });
    }

    // 触发全局可见性变化
    public void setPresentersEnabled(final boolean enable) {
        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback<ModelPresenter>() {
            @Override
            public void forEach(ModelPresenter modelPresenter) {
                modelPresenter.onVisibilityChanged(enable);
            }
        });
    }

    public void notifyPresenterEvent(final ReaderContext readerContext) {
        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback<ModelPresenter>() {
            @Override
            public void forEach(ModelPresenter modelPresenter) {
                modelPresenter.dispatchEvent(readerContext);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        ForEachUtil.forEachValue(presenters, new ForEachUtil.ForEachCallback() {
            @Override
            public void forEach(Object modelPresenter) {
                // The cast assumes that every registered presenter is a PagePresenter.
                PagePresenter uiPresenter = (PagePresenter) modelPresenter;
                uiPresenter.detachView();
            }
        });

        if (adBridge != null) {
            adBridge.setListener(null);
            adBridge.load();
        }

        // Nulled after release, so a later obtainAdBridge builds a new bridge.
        adBridge = null;

        this.pageLayouts = null;
    }

    public final BaseAdPresenter.ModelBinder obtainAdBridge(final ReaderContext readerContext) {
        if (adBridge == null) {
            adBridge = new AdBridge(readerContext, view);
        }

        // The listener is set on every call, not only when the bridge is created.
        adBridge.setListener(this);

        return adBridge;
    }
}
