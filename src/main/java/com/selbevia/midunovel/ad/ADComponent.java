/*
 * App-level component that works only in the main process. There it registers the ad platforms
 * with ADManger, initialises them, creates the app-open manager and sets up the Facebook SDK. The
 * constructor publishes itself in a static field so other code can reach it through get().
 */
package com.selbevia.midunovel.ad;

import android.app.Application;
import android.content.Context;

import com.selbevia.midunovel.ad.manager.ADManger;
import com.selbevia.midunovel.ad.manager.AppOpenManager;

import app.novel.core.ad.provider.facebook.FacebookAdInitializer;
import ad.provider.AdmobPlatform;
import ad.provider.FacebookPlatform;
import app.main.core.common.component.BaseComponent;
import app.io.zip.ProcessUtils;

public class ADComponent extends BaseComponent {

    /**
     * Set by the constructor, so it stays null until the component is built, and a later
     * construction replaces it.
     */
    public static ADComponent instance;

    public ADComponent() {
        instance = this;
    }

    public static ADComponent get() {
        return instance;
    }

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);

        if (ProcessUtils.isMainProcess(context)) {
            ADManger.registerLoader("admob", new AdmobPlatform());
            // initLoaders covers only the entries already in the map, which at this point is just
            // the admob one; the facebook entry added below is not passed through it.
            ADManger.initLoaders(context);

            appOpenManager = new AppOpenManager(this);

            // Facebook 广告
            ADManger.registerLoader("facebook", new FacebookPlatform());
            FacebookAdInitializer.init(context);
        }
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Registration needs an Application; with any other context type the callbacks are not
        // registered.
        if (getContext() instanceof Application) {
            ((Application) getContext()).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    @Override
    public String getName() {
        return "ADComponent";
    }

    public static AppOpenManager appOpenManager = null;
}
