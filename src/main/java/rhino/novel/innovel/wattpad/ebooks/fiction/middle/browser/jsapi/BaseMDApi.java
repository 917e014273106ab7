/*
 * Exposes native app features to web pages in a WebView: each annotated method takes the page's
 * payload, usually a JSON string, parses it and acts on the attached IWebBaseView, the QApp
 * context or an app service. Work that touches the view goes through runOnUiWithLife, which
 * re-emits the payload on the Android main thread through a SafeObserver that adds each
 * subscription to compositeDisposable. setView attaches the view and watches its lifecycle; on
 * ON_DESTROY the bridge disposes pending posts and drops the view, after which view-dependent
 * calls do nothing or fall back. Subclasses supply the package name, the user info string and the
 * update check.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.jsapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.qu.open.QApp;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.DialogEvent;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.LoadingDialogParam;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.net.error.ApiSubscriber;
import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.component.ComponentLocator;
import app.mvp.dialog.DialogController;
import app.util2.DeviceInfo;
import app.util2.ObjectUtils;
import app.util2.SecureEncoder;
import app.util2.ToastUtils;
import app.io.zip.GsonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import novel.rhino.service.report.ReportService;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.language.LanguageSettings;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsLangBean;
import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.bean.JsTitleBean;

public abstract class BaseMDApi extends AbstractApiHandler {
    /**
     * Null until setView and again after the host's ON_DESTROY; every main-thread callback
     * re-reads it through getBaseView because it can be cleared between posting and delivery.
     */
    public IWebBaseView view;
    /**
     * Collects every subscription made by runOnUiWithLife so onBridgeDestroy can cancel deliveries
     * still queued for the main thread; once disposed, RxJava also disposes any subscription added
     * to it later.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set by hideLoading and cleared by showLoading; a showLoading whose main-thread step runs
     * after a later hideLoading sees true and shows nothing, so a hide that arrives before the
     * dialog is rendered still wins.
     */
    public boolean isLoadingCancel = false;

    public abstract void checkVersion(BaseView view, boolean isManualCheck);

    public abstract String getName();

    public abstract String getUserInfo(BaseView view);

    /**
     * Runs from the ON_DESTROY observer; disposing before clearing the view stops queued UI work
     * from running against a destroyed screen.
     */
    private void onBridgeDestroy() {
        compositeDisposable.dispose();
        this.view = null;
    }

    public boolean checkValidView() {
        return this.view != null;
    }

    @JavascriptInterface
    @JavascriptApi
    public void clipboard(Object rawParams) {
        if (null == rawParams) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawParams.toString());
            // Only a "value" key triggers a copy and the toast; malformed JSON lands in the catch
            // and nothing is copied or shown.
            if (data.has("value")) {
                DeviceInfo.copyToClipboard(getContext(), data.getString("value"));
                ToastUtils.showToast(getContext().getApplicationContext(), "Copy successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptApi
    public void closeRefresh(Object params) {
        // The payload is not read; it only carries the call to the main thread, where the view is
        // checked again because destroy may have cleared it meanwhile.
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        getBaseView().stopRefresh();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public String encoder(Object value) {
        // Null input yields an empty string instead of reaching the encoder.
        if (value == null) {
            return "";
        }
        return SecureEncoder.INSTANCE.encrypt(value.toString());
    }

    public IWebBaseView getBaseView() {
        return view;
    }

    public Context getContext() {
        return QApp.get().getContext();
    }

    public Activity getHostActivity() {
        // Returns null when no hybrid context is bound or it has no activity.
        if (getHybridContext() == null || getHybridContext().getActivity() == null) {
            return null;
        }
        return getHybridContext().getActivity();
    }

    @JavascriptInterface
    public String getLang(Object params) {
        JsLangBean langBean = new JsLangBean();
        langBean.setBook_lang(LanguageSettings.instance.getLanguageOrDefault());
        langBean.setUi_lang(LanguageSettings.instance.getAppContextLanguage());
        // The time zone is the device default's ID, such as "America/New_York".
        langBean.setTime_zone(TimeZone.getDefault().getID());
        return langBean.toString();
    }

    @JavascriptInterface
    public String getPackageName(Object params) {
        // Answers with a one-key JSON object, {"packageName": <getName()>}, serialised by Gson.
        String packageName = getName();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("packageName", packageName);
        return new Gson().toJson(dataMap);
    }

    @JavascriptInterface
    public String getUserInfo(Object object) {
        // Returns null when no view is attached; otherwise returns the subclass's string for that
        // view and logs it.
        IWebBaseView webView = getBaseView();
        if (webView != null) {
            String userInfo = getUserInfo(webView);
            Logger.log("getUserInfo:" + userInfo);
            return userInfo;
        }
        return null;
    }

    @JavascriptInterface
    public void hideLoading(Object params) {
        // Set before posting so a showLoading still waiting for the main thread is suppressed;
        // this call skips checkValidView, and with no view runOnUiWithLife only completes the
        // subscriber.
        isLoadingCancel = true;
        runOnUiWithLife(params, new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                if (getBaseView() != null) {
                    getBaseView().getDialogController().hideLoading();
                }
            }
        });
    }

    @JavascriptInterface
    public void hideOptionMenu(Object params) {
        // The payload is ignored; it only carries the call to the main thread.
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        getBaseView().setOptionMenuVisible(false);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void login(Object object, CompletionHandler<String> handler) {
        // Opens the "/account/login" route through ARouter; the page's parameters are not read.
        ARouter.getInstance()
                .build("/account/login")
                .navigation();
    }

    @JavascriptInterface
    public void mdSystemBrowswer(final Object data) {
        // An absent or empty "url" in the payload does nothing.
        runOnUiWithLife(data, new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String url = jsonObject.optString("url", null);
                    if (!TextUtils.isEmpty(url)) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity
                        // context; the URL goes to whichever app handles ACTION_VIEW for it.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptApi
    public void mountRefreshPlugin(Object params) {
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        try {
                            // Expects {"isOpen": boolean}; a missing key, a non-boolean value or
                            // an unparseable payload (including "" from a null argument) lands in
                            // the catch and disables refresh, while {"isOpen":true} enables it.
                            JSONObject data = new JSONObject(object.toString());
                            getBaseView().setRefreshEnabled(data.getBoolean("isOpen"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getBaseView().setRefreshEnabled(false);
                        }
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void navigationBarStyle(Object title) {
        runOnUiWithLife(title, new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                super.onNext(object);
                String titleJson = object.toString();
                // Gson maps the payload onto JsTitleBean; a null result, as from an empty payload,
                // is ignored.
                JsTitleBean titleBean = new Gson().fromJson(titleJson, JsTitleBean.class);
                if (titleBean == null) {
                    return;
                }
                if (getBaseView() != null) {
                    getBaseView().setNavigationBarStyle(titleBean);
                }
            }
        });
    }

    @JavascriptInterface
    public void popupCheckUpdate(Object rawParams) {
        if (rawParams != null) {
            runOnUiWithLife(rawParams, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    try {
                        JSONObject data = new JSONObject(object.toString());
                        // optBoolean gives false when "showToast" is absent, and the flag is
                        // inverted into isManualCheck: {"showToast":true} calls checkVersion(view,
                        // false) and {} calls checkVersion(view, true).
                        boolean showToast = data.optBoolean("showToast");
                        if (getBaseView() != null) {
                            checkVersion(getBaseView(), !showToast);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void report(Object url) {
        // Issues a GET to the given URL and discards the reply: convertResponse returns null and
        // onSuccess does nothing.
        OkGo.<String>get(url.toString())
                .execute(new AbsCallback<String>() {
                    @Override
                    public String convertResponse(Response response) throws Throwable {
                        return null;
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> result) {

                    }
                });
    }

    @JavascriptInterface
    public void reportData(Object rawParams) {
        if (null == rawParams) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawParams.toString());
            // eventId stays empty when the key is absent, and an empty id skips reporting
            // entirely.
            String eventId = "";
            if (data.has("eventId")) {
                eventId = data.getString("eventId");
            }
            Map<String, Object> paramMap = null;
            if (data.has("param")) {
                JSONObject params = data.getJSONObject("param");
                // Gson turns the "param" object into a HashMap; without that key the event is
                // reported with a null map.
                paramMap = GsonHelper.createGson().fromJson(params.toString(), HashMap.class);
            }
            if (!ObjectUtils.isEmpty(eventId)) {
                ComponentLocator.getInstance()
                        .getComponent(ReportService.class)
                        .reportData(eventId, paramMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void routeToNativePage(Object rawParams) {
        if (null == rawParams) {
            return;
        }
        try {
            JSONObject data = new JSONObject(rawParams.toString());
            // page defaults to "" and hash_id to null; hash_id travels as the "bookId" extra, and
            // any exception from parsing or routing is swallowed.
            String page = "";
            if (data.has("page")) {
                page = data.getString("page");
            }
            String hashId = null;
            if (data.has("hash_id")) {
                hashId = data.getString("hash_id");
            }
            ARouter.getInstance()
                    .build(page)
                    .withString("bookId", hashId)
                    .navigation(QApp.get().getContext());
        } catch (Exception e) {

        }

    }

    /**
     * Delivers value to subscriber on the main thread; null becomes "" because RxJava's just
     * rejects null. With no view attached the subscriber only gets onComplete, never onNext, so
     * the action is dropped; otherwise SafeObserver adds the subscription to compositeDisposable
     * so destroy can cancel it.
     */
    public void runOnUiWithLife(Object value, ApiSubscriber<Object> subscriber) {
        if (value == null) {
            value = "";
        }
        if (view == null && subscriber != null) {
            subscriber.onComplete();
            return;
        }
        Observable.just(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeObserver(subscriber, compositeDisposable));
    }

    /**
     * Replaces the attached view and, for a non-null one, registers an observer that on ON_DESTROY
     * disposes pending work, clears the view and unregisters itself; passing null only detaches
     * the view and leaves earlier observers in place.
     */
    @SuppressLint("RestrictedApi")
    public void setView(IWebBaseView view) {
        this.view = view;
        if (view != null) {
            view.getLifecycle()
                    .addObserver(new GenericLifecycleObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                onBridgeDestroy();
                                // view here is the captured parameter, not the field
                                // onBridgeDestroy just cleared, so it is still non-null and the
                                // observer is removed.
                                if (view != null) {
                                    view.getLifecycle().removeObserver(this);
                                }
                            }
                        }
                    });
        }
    }


    @JavascriptInterface
    public void showLoading(Object params) {
        // Cleared before posting so only a hideLoading issued after this call can suppress the
        // dialog.
        isLoadingCancel = false;
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        if (isLoadingCancel) {
                            return;
                        }
                        DialogController controller = getBaseView().getDialogController();
                        // The dialog is cancellable, so the user can close it; its event stream
                        // reports that as CANCEL or DISMISS.
                        LoadingDialogParam loadingDialogParam = new LoadingDialogParam(true);
                        loadingDialogParam.setCancelable(true);
                        controller.
                                showLoading(loadingDialogParam)
                                .compose(RxJavaUtils.bindLifecycle(getBaseView()))
                                .subscribe(new ApiSubscriber<DialogEvent>() {
                                    // Keeps this subscription's handle from onSubscribe so onNext
                                    // can end it once the dialog is cancelled or dismissed,
                                    // stopping further dialog events.
                                    public Disposable disposable;

                                    @Override
                                    public void onNext(DialogEvent dialogEvent) {
                                        super.onNext(dialogEvent);
                                        if (dialogEvent == DialogEvent.CANCEL
                                                || dialogEvent == DialogEvent.DISMISS) {
                                            if (!disposable.isDisposed()) {
                                                disposable.dispose();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                        this.disposable = d;
                                    }
                                });
                    }
                }
            });

        }
    }

    @JavascriptInterface
    public void showOptionMenu(Object params) {
        // Counterpart of hideOptionMenu: the payload is ignored and the menu is made visible on
        // the main thread.
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        getBaseView().setOptionMenuVisible(true);
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void showRefresh(Object params) {
        // The payload is ignored; the view starts its refresh indicator on the main thread.
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    if (getBaseView() != null) {
                        getBaseView().startRefresh();
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void toast(Object params) {
        if (checkValidView()) {
            runOnUiWithLife(params, new ApiSubscriber<Object>() {
                @Override
                public void onNext(Object object) {
                    super.onNext(object);
                    try {
                        if (getBaseView() != null) {
                            JSONObject data = new JSONObject(object.toString());
                            String msg = data.optString("msg");
                            // Only gravity "bottom" selects the bottom toast; any other or missing
                            // value uses the standard toast, and a missing "msg" shows an empty
                            // string.
                            if ("bottom".equals(data.optString("gravity"))) {
                                getBaseView().getToastView().showBottomToast(msg);
                            } else {
                                getBaseView().getToastView().showToast(msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without an attached view the message is shown as a plain toast on the QApp context,
            // and gravity is ignored.
            Context context = QApp.get().getContext();
            if (context != null) {
                try {
                    JSONObject data = new JSONObject(params.toString());
                    ToastUtils.showToast(context, data.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Forwards events to the wrapped subscriber and registers each subscription so it is disposed with the bridge.
    public static class SafeObserver extends ApiSubscriber<Object> {
        /**
         * Optional; when null, subscriptions are forwarded but not tracked.
         */
        public CompositeDisposable disposables;
        /**
         * May be null, in which case events only reach the base ApiSubscriber methods.
         */
        public final ApiSubscriber<Object> downstream;

        @Override
        public void onComplete() {
            super.onComplete();
            if (this.downstream != null) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            if (this.downstream != null) {
                this.downstream.onError(t);
            }
        }

        @Override
        public void onNext(Object o) {
            super.onNext(o);
            if (this.downstream != null) {
                this.downstream.onNext(o);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each override calls the ApiSubscriber base first, then forwards to downstream.
            super.onSubscribe(d);
            if (this.downstream != null) {
                this.downstream.onSubscribe(d);
            }
            // Registering here lets the bridge's compositeDisposable cancel this delivery when the
            // view is destroyed.
            if (this.disposables != null) {
                this.disposables.add(d);
            }
        }

        /**
         * Private, so only code inside BaseMDApi, namely runOnUiWithLife, creates one.
         */
        private SafeObserver(ApiSubscriber<Object> downstream, CompositeDisposable disposables) {
            this.downstream = downstream;
            this.disposables = disposables;
        }
    }
}
