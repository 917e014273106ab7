/*
 * Shared registry that fans activity and fragment lifecycle events and API errors out to
 * registered callbacks. Each constructed instance becomes the static instance returned by get, and
 * the static AppConfig is set separately through setConfigProvider, so both read null until those
 * run. Activity callbacks run in registration order, while fragment callbacks and error handlers
 * are walked newest first, and error handling stops at the first handler that returns true. In the
 * main process, application creation also registers a listener with AppShowManager.
 */
package com.selbevia.midunovel.common.config;

import android.content.Context;
import android.os.Bundle;

import app.main.core.common.component.BaseComponent;
import app.main.core.common.callback.ActivityCallback;
import app.main.core.common.callback.ApiErrorHandler;
import app.config.AppConfig;
import app.main.core.common.callback.FragmentCallback;
import app.main.core.common.lifecycle.foreground.AppShowListener;
import app.main.core.common.lifecycle.foreground.AppShowManager;
import app.io.zip.ProcessUtils;

import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class CommonComponent extends BaseComponent {

    public final List<ActivityCallback> baseActivityCallbacks;
    public final List<ApiErrorHandler> apiErrorHandlers;
    public final List<FragmentCallback> baseFragmentCallbacks;

    /**
     * Static and shared across instances; read through getConfig and replaced by
     * setConfigProvider.
     */
    public static AppConfig mConfigProvider;

    /**
     * Overwritten by every constructor call, so the most recently built component is the one get
     * returns.
     */
    public static CommonComponent instance;

    public CommonComponent() {
        baseActivityCallbacks = new ArrayList<>();
        apiErrorHandlers = new ArrayList<>();
        baseFragmentCallbacks = new ArrayList<>();
        CommonComponent.instance = this;
    }

    public static CommonComponent get() {
        return instance;
    }

    public static AppConfig getConfig() {
        return mConfigProvider;
    }

    public static void setConfigProvider(AppConfig mConfigProvider){
        CommonComponent.mConfigProvider = mConfigProvider;
    }

    /**
     * No duplicate check, unlike the callback adders, so a handler added twice is asked twice.
     */
    public void addApiErrorHandler(ApiErrorHandler apiErrorHandler) {
        apiErrorHandlers.add(apiErrorHandler);
    }

    public void addAppShowListener(AppShowListener appShowListener) {
        AppShowManager.getInstance().addListener(appShowListener);
    }

    /**
     * Duplicates by equals are ignored, so each callback runs once per event.
     */
    public void addBaseActivityCallback(ActivityCallback baseActivityCallback) {
        if (!baseActivityCallbacks.contains(baseActivityCallback)) {
            baseActivityCallbacks.add(baseActivityCallback);
        }
    }

    /**
     * Duplicates by equals are ignored, as for activity callbacks.
     */
    public void addBaseFragmentCallback(FragmentCallback baseFragmentCallback) {
        if (baseFragmentCallbacks.contains(baseFragmentCallback)) {
            return;
        }
        baseFragmentCallbacks.add(baseFragmentCallback);
    }

    public void callBaseActivityOnBackPressed(BaseActivity baseActivity) {
        // The indexed loop rereads size on each pass, so a callback that adds or removes entries
        // during dispatch changes which ones run instead of raising
        // ConcurrentModificationException.
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onBackPressed(baseActivity);
        }
    }

    public void callBaseActivityOnCreate(BaseActivity baseActivity, Bundle bundle) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onCreate(baseActivity, bundle);
        }
    }

    public void callBaseActivityOnDestroy(BaseActivity baseActivity) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onDestroy(baseActivity);
        }
    }

    public void callBaseActivityOnPause(BaseActivity baseActivity) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onPause(baseActivity);
        }
    }

    public void callBaseActivityOnResume(BaseActivity baseActivity) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onResume(baseActivity);
        }
    }

    public void callBaseActivityOnSaveInstance(BaseActivity baseActivity, Bundle bundle) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onSaveInstanceState(baseActivity, bundle);
        }
    }

    public void callBaseActivityOnStart(BaseActivity baseActivity) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onStart(baseActivity);
        }
    }

    public void callBaseActivityOnStop(BaseActivity baseActivity) {
        for (int i = 0; i < baseActivityCallbacks.size(); i++) {
            baseActivityCallbacks.get(i).onStop(baseActivity);
        }
    }

    public void callBaseFragmentCreate(BaseFragment baseFragment) {
        // Walks from last to first, so the newest callback hears the event first: with A then B
        // registered, B runs before A.
        for (int i = baseFragmentCallbacks.size() - 1; i >= 0; i--) {
            baseFragmentCallbacks.get(i).onCreate(baseFragment);
        }
    }

    public void callBaseFragmentDestroy(BaseFragment baseFragment) {
        for (int i = baseFragmentCallbacks.size() - 1; i >= 0; i--) {
            baseFragmentCallbacks.get(i).onDestroy(baseFragment);
        }
    }

    /**
     * Returns true once some handler claims the error, skipping older ones; with [A, B] where B
     * returns true, A is never asked. False means no handler took it, including when none are
     * registered.
     */
    public boolean onApiError(Throwable e, BaseView baseView) {
        for (int i = apiErrorHandlers.size() - 1; i >= 0; i--) {
            if (apiErrorHandlers.get(i).handleError(e, baseView)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onApplicationCreate(Context base) {
        super.onApplicationCreate(base);
        if (ProcessUtils.isMainProcess(base)) {
            // The anonymous listener overrides nothing, so it only has the behaviour
            // AppShowListener itself supplies.
            addAppShowListener(new AppShowListener() {
            });
        }
    }

    public void removeApiErrorHandler(ApiErrorHandler apiErrorHandler) {
        // Removes only the first matching entry, so a handler that was added twice keeps one copy.
        apiErrorHandlers.remove(apiErrorHandler);
    }

    public void removeAppShowListener(AppShowListener appShowListener) {
        AppShowManager.getInstance().removeListener(appShowListener);
    }

    public void removeBaseActivityCallback(ActivityCallback baseActivityCallback) {
        baseActivityCallbacks.remove(baseActivityCallback);
    }

    public void removeBaseFragmentCallback(FragmentCallback baseFragmentCallback) {
        baseFragmentCallbacks.remove(baseFragmentCallback);
    }

}
