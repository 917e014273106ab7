/*
 * Model binder shared by the ad presenters; setListener returns the same instance so calls can be
 * chained.
 */
package app.reader.presenter;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.reader.advert.BaseAdPresenter;
import app.session.ReaderContext;

/**
 * 广告位使用的模型绑定器
 */
public class AdBridge implements BaseAdPresenter.ModelBinder {
    public AdBridge(ReaderContext readerContext, BaseView view) {

    }

    public AdBridge setListener(Listener listener) {
        return this;
    }

    public void load() {
    }

    public interface Listener {
    }
}
