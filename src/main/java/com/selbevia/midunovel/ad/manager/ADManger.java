/*
 * Central ad helper built around a static map from platform name to AdProvider, which callers fill
 * and initialise at startup. showInLayout starts loading a slot's ad ids into a layout and returns
 * a group that fills with ads as they become ready. The nested mapper classes turn per-loader
 * events into calls on the caller's AdvertLoadCallback, and one of them also manages a loading
 * dialog. requestAd and requestAdWithCallback start a server config fetch and return the request
 * itself as the loader.
 */
package com.selbevia.midunovel.ad.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import app.ads.advert.AdConfigRequest;
import ad.loader.AdLoader2;
import ad.report.AdTracker;
import ad.loader.sequence.AdSequence;
import app.ads.provider.AdProvider;
import app.ads.provider.AdProviderGroup;
import app.ui.popup.DialogFactory;
import app.advert.callback.AdvertIdsListener;
import app.advert.callback.AdvertLoadCallback;
import app.advert.callback.AdvertLoader;
import app.advert.callback.AdvertResultCallback;
import app.advert.callback.Destroyable;
import app.ad.config.AdConfigListener;
import app.ad.loader.ActivityAdLoader;
import app.ad.loader.AdCallbackHub;
import app.ad.loader.AdEventListener;
import app.ad.loader.AdLoaderBase;
import app.ad.loader.AdMarker;
import app.ad.loader.OnAdErrorListener;
import app.ad.loader.OnAdReadyListener;
import app.ad.loader.OnAdStartListener;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

/**
 * 广告管理类
 */
public final class ADManger {

    /**
     * Static and shared by all callers. As a plain HashMap it is not synchronised, and initLoaders
     * visits entries in no fixed order. Registering the same key again replaces the earlier
     * provider.
     */
    public static final Map<String, AdProvider> loaders = new HashMap<>();

    public static void registerLoader(String key, AdProvider loader) {
        loaders.put(key, loader);
    }

    public static void initLoaders(Context context) {
        for (Map.Entry<String, AdProvider> e : loaders.entrySet()) {
            initLoader(e.getKey(), e.getValue(), context);
        }
    }

    /**
     * If one provider's init throws, the exception leaves initLoaders and the remaining entries
     * are not initialised.
     */
    public static void initLoader(String key, AdProvider loader, Context context) {
        final long start = System.currentTimeMillis();
        loader.init(context);

    }

    public static AdProvider getLoader(String key) {
        // Null or empty keys return null at once; an unknown key also yields null from the map.
        if (key == null || key.length() <= 0) {
            return null;
        }

        return loaders.get(key);
    }

    public Destroyable showInLayout(RelativeLayout container, ADConfigBean adConfigBean, String adCode,
                                    AdvertLoadCallback callback) {
        // A null config, a false status or a null or empty id list stops the call before any
        // loading: callback gets a RuntimeException and the method returns null, so callers must
        // handle a null Destroyable.
        if (adConfigBean == null || !adConfigBean.getStatus() || adConfigBean.getIds() == null || adConfigBean.getIds().isEmpty()) {
            if (callback != null) {
                callback.onError(new RuntimeException("adConfigBean exception"));
            }
            return null;
        }

        // container is the layout the ads load into; readyAds is the group that collects ready
        // ads and is returned.
        AdProviderGroup readyAds = new AdProviderGroup();
        // The loader from AdLoader2 becomes the group's first child, and the mapper passed in
        // through the tracker appends each ad once it is ready.
        readyAds.addChild(AdLoader2.loadAds(adConfigBean.getIds(), container,
                new AdTracker(adConfigBean, adCode, new AdLoadListenerMapper<AdLoaderBase>(callback, readyAds))
        ));

        return readyAds;
    }


    /**
     * Adapts ad sequence events to an AdvertLoadCallback. For each loaded item it attaches one
     * forwarder to every listener kind the item supports. When a group is given, it also adds the
     * item to that group once the item reports ready.
     */
    public static class AdLoadListenerMapper<T extends AdLoaderBase> implements AdSequence.SequenceCallback<T> {

        public AdvertLoadCallback listener;
        public AdProviderGroup container;

        public AdLoadListenerMapper(AdvertLoadCallback listener, AdProviderGroup container) {
            this.listener = listener;
            this.container = container;
        }

        @Override
        public void onEnd() {
            //广告加载完毕回调
            if (listener != null) {
                // onEnd reports this error each time it runs, with no check of earlier successes,
                // so a caller may see onSuccess for one id and later this onError.
                listener.onError(new RuntimeException("no ad load success"));
            }
        }

        @Override
        public //广告对象加载回调
        void onItemLoaded(T item) {
            // One forwarder per item, tagged with that item's id bean, so each callback the caller
            // gets identifies which ad id it came from.
            AdEventForwarder callback = new AdEventForwarder(item.getIdsBean(), listener);
            item.addErrorListener(callback);
            item.addStartListener(callback);
            item.addReadyListener(callback);
            item.addMarker(callback);

            // Optional capabilities: only loaders implementing these interfaces get the general
            // callback or the result listener.
            if (item instanceof AdCallbackHub) {
                ((AdCallbackHub) item).addCallback(callback);
            }
            if (item instanceof ActivityAdLoader) {
                ((ActivityAdLoader) item).addResultListener(callback);
            }


            // Without a group, ready items are still reported to the listener but are not
            // collected.
            if (container != null) {
                //广告加载成功添加到容器
                item.addReadyListener(new OnAdReadyListener() {
                    @Override public void onReady() {
                        container.addChild(item);
                    }
                });
            }
        }
    }

    /**
     * Adds a loading dialog that is shown on construction and dismissed when an item is ready,
     * when the sequence ends, or when a BaseView activity is destroyed.
     */
    public static class LoadingAdLoadListenerMapper<T extends AdLoaderBase> extends AdLoadListenerMapper<T> {

        public final Dialog loadingDialog;

        public LoadingAdLoadListenerMapper(AdvertLoadCallback listener, AdProviderGroup container, Activity activity) {
            super(listener, container);
            // Only activities implementing BaseView get the destroy hook; with others the dialog
            // is closed only by ad events.
            observeLifecycle(activity);
            // The factory may return null, hence the check before show.
            loadingDialog = DialogFactory.createMessageDialog(activity, "loading.......", true);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

        @Override
        public void onEnd() {
            super.onEnd();
            // super.onEnd reports the error first, then the dialog is closed.
            dismissDialog();
        }

        @Override
        public void onItemLoaded(T item) {
            super.onItemLoaded(item);
            // Each item gets its own ready listener, so the first ready ad closes the dialog and
            // later ones call dismiss on an already closed dialog.
            item.addReadyListener(new OnAdReadyListener() {
                @Override
                public void onReady() {
                    dismissFor(LoadingAdLoadListenerMapper.this);
                }
            });
        }

        /**
         * Static helper taking a raw-typed mapper, used by the anonymous listeners to close the
         * enclosing instance's dialog.
         */
        public static void dismissFor(LoadingAdLoadListenerMapper mapper) {
            mapper.dismissDialog();
        }

        public final void dismissDialog() {
            // Any Throwable from dismiss is swallowed, so a dismiss after the activity's window is
            // gone does not propagate.
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Throwable ignore) {
            }
        }

        public final void observeLifecycle(Activity activity) {
            if (activity instanceof BaseView) {
                final Lifecycle lifecycle = ((BaseView) activity).getLifecycle();
                lifecycle.addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                        // On destroy the dialog is closed and the observer removes itself, so the
                        // lifecycle no longer holds the mapper.
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            dismissFor(LoadingAdLoadListenerMapper.this);
                            lifecycle.removeObserver(this);
                        }
                    }
                });
            }
        }
    }

    //广告加载转发器
    public static class AdEventForwarder
            implements AdEventListener,
            OnAdErrorListener,
            OnAdReadyListener,
            OnAdStartListener,
            ActivityAdLoader.OnAdResultListener,
            AdMarker {

        /**
         * The id bean goes with every call so the caller can tell which of the slot's ids produced
         * the event. listener may be null, and each method checks before calling it.
         */
        public IdsBean idsBean;
        public AdvertLoadCallback listener;

        public AdEventForwarder(IdsBean idsBean, AdvertLoadCallback listener) {
            this.idsBean = idsBean;
            this.listener = listener;
        }

        @Override
        public void onStart() {
            // A loader start is reported as onShown, while readiness below is reported as
            // onSuccess.
            if (listener != null) {
                listener.onShown(idsBean);
            }
        }

        @Override
        public void onReady() {
            if (listener != null) {
                listener.onSuccess(idsBean);
            }
        }

        @Override
        public void onEvent() {
            // onEvent only reaches listeners that also implement AdvertIdsListener; the instanceof
            // check also filters out null.
            if (listener instanceof AdvertIdsListener) {
                ((AdvertIdsListener) listener).onReady(idsBean);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (listener != null) {
                // Errors are reported per id as partial errors; the overall failure comes
                // separately from the mapper's onEnd.
                listener.onPartialError(idsBean, throwable);
            }
        }

        @Override
        public void onResult(boolean isLoaded, int cardCount, String msg) {
            // Only AdvertResultCallback listeners receive results, which add the loaded flag, card
            // count and message to the id bean.
            if (listener instanceof AdvertResultCallback) {
                ((AdvertResultCallback) listener).onResult(idsBean, isLoaded, cardCount, msg);
            }
        }
    }

    //公共请求
    public AdvertLoader requestAd(String adCode, String groupId, AdConfigListener callback) {

        // Starts loading the config for adCode at once, and returns the request as the loader.
        // The group id is not a request field. Results go to callback when it is non-null, and
        // errors are also printed.
        final AdConfigRequest adConfigRequest = new AdConfigRequest(adCode, null, null);
        adConfigRequest.load(new AdConfigListener() {
            @Override
            public void onConfigLoaded(ADConfigBean adConfigBean) {
                if (callback != null) {
                    callback.onConfigLoaded(adConfigBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });

        return adConfigRequest;
    }

    public AdvertLoader requestAdWithCallback(String adCode, String bookId, AdConfigListener callback) {
        // Same flow as requestAd, with the book id sent as book_id.
        final AdConfigRequest adConfigRequest = new AdConfigRequest(adCode, null, bookId);

        adConfigRequest.load(new AdConfigListener() {
            @Override
            public void onConfigLoaded(ADConfigBean adConfigBean) {
                if (callback != null) {
                    callback.onConfigLoaded(adConfigBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
                if (throwable != null) {
                    throwable.printStackTrace();
                }
            }
        });
        return adConfigRequest;
    }
}
