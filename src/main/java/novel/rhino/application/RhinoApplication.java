/*
 * Sets up the application in a fixed sequence. onCreate installs the config provider, then runs
 * MMKV storage, main-process launch counting, preferences, identity, routing, RxJava, leak
 * monitoring, analytics, attribution, language, module components, networking and push. Each step
 * runs after the ones above it, so preferences and MMKV are ready before the steps that follow.
 * The attribution listener looks up report and configure services only when Adjust calls it. The
 * memory callbacks free the image loader's memory cache.
 */
package novel.rhino.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.appevents.AppEventsLogger;
import com.norvarel.open.manager.JFIdentifierManager;
import com.selbevia.midunovel.common.BaseApplication;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.utils.NetworkUtils;
import com.selbevia.midunovel.common.utils.RxJavaUtils;
import com.tencent.mmkv.MMKV;

import app.language.LanguageSettings;
import app.network3.HttpClientFactory;
import app.util2.LaunchCounter;
import app.util2.PushManager;
import app.util2.SecureEncoder;
import app.config2.AppConfigImpl;
import app.report.ActivityLifecycleTracker;

import core.image.loader.ImageLoader;
import app.util.JsonUtils;
import core.nativelib.loader.LibraryLoader;
import app.storage.cache.ComponentInitializer;
import app.storage.cache.ComponentManager;
import app.storage.cache.RouterCallback;
import app.component.ComponentLocator;
import app.util.ConfigPrefs;
import app.util.Logger;
import app.util.PreferenceHelper;
import app.io.zip.ProcessUtils;
import core.novel.common.debug.leak.LeakMonitor;
import core.remote.config.NetConfig;
import core.remote.engine.NetEngine;
import core.sdk.SdkInitializer;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.biz_account.AccountKt;
import novel.rhino.common.bean.user.RhinoAttribution;
import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.push.PushService;
import novel.rhino.service.report.ReportService;

import okhttp3.OkHttpClient;

public class RhinoApplication extends BaseApplication {

    @Override
    public void initHostContext(Context context) {
        MultiDex.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The config provider is installed before any other step.
        CommonComponent.setConfigProvider(new AppConfigImpl());
        initMmkv();
        // Counted only in the main process, so the app's other processes do not add to the launch
        // count.
        if (ProcessUtils.isMainProcess(this)) {
            LaunchCounter.INSTANCE.incrementLaunchCount();
        }
        initPreferences();
        initAppComponents();
        initLanguage();
        ComponentInitializer.getInstance().init(this);
        initNetwork();
        // Every attached module component gets its onApplicationCreate once the app's own steps ran.
        app.component2.ComponentManager.createComponents(this);
        initPushService();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // At TRIM_MEMORY_UI_HIDDEN the whole memory cache is cleared. Every level, that one
        // included, is still passed to trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.get(this).clearMemory();
        }
        ImageLoader.get(this).trimMemory(level);
    }

    public final void initMmkv() {
        // MMKV keeps its files in an mmkv folder under the app's private files directory.
        String root = getFilesDir().getAbsolutePath() + "/mmkv";
        // Native libraries MMKV asks for are loaded through LibraryLoader with this context.
        MMKV.initialize(root, libName -> {
            LibraryLoader.load(this, libName);
        });
    }

    public final void initRouter() {
        // Route tables are registered before ARouter.init.
        app.router.RouteTables.register();
        ARouter.init(this);
        // Makes ComponentManager resolve services and inject fields through ARouter, so lookups
        // through that provider need this step to have run.
        ComponentManager.getInstance().setProvider(new RouterCallback() {
            @Override
            public <T> T get(Class<? extends T> serviceInterface) {
                return ARouter.getInstance().navigation(serviceInterface);
            }

            @Override
            public void inject(Object obj) {
                ARouter.getInstance().inject(obj);
            }
        });
    }

    public final void initAdjust() {
        Logger.d("[adjust] initAdjust, context:" + this + ", appToken:" + "YOUR_ADJUST_APP_TOKEN");
        final AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        // Runs whenever Adjust reports a changed attribution. The fields are sent as strings to
        // the report service and saved as JSON through the configure service, then a tracking
        // event carrying the tuid is sent.
        config.setOnAttributionChangedListener(attribution -> {
            Logger.d("[adjust] adjust attribution is:" + attribution.toString());
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("trackerToken", attribution.trackerToken);
            paramsMap.put("trackerName", attribution.trackerName);
            paramsMap.put("network", attribution.network);
            paramsMap.put("campaign", attribution.campaign);
            paramsMap.put("adgroup", attribution.adgroup);
            paramsMap.put("creative", attribution.creative);
            paramsMap.put("clickLabel", attribution.clickLabel);
            paramsMap.put("adid", attribution.adid);
            paramsMap.put("costType", attribution.costType);
            // costAmount is turned into text by concatenation, so a null amount becomes the string
            // "null".
            paramsMap.put("costAmount", attribution.costAmount + "");
            paramsMap.put("costCurrency", attribution.costCurrency);
            paramsMap.put("tuid", PushManager.getTuid());
            ReportService reportService = ComponentLocator.getInstance().getComponent(ReportService.class);
            reportService.reportData("adjustAttribution", paramsMap);

            RhinoAttribution rhinoAttribution = new RhinoAttribution();
            rhinoAttribution.trackerToken = attribution.trackerToken;
            rhinoAttribution.trackerName = attribution.trackerName;
            rhinoAttribution.network = attribution.network;
            rhinoAttribution.campaign = attribution.campaign;
            rhinoAttribution.adgroup = attribution.adgroup;
            rhinoAttribution.creative = attribution.creative;
            rhinoAttribution.clickLabel = attribution.clickLabel;
            rhinoAttribution.adid = attribution.adid;
            rhinoAttribution.costType = attribution.costType;
            // Stored as text, in the same form as the reported value.
            rhinoAttribution.costAmount = attribution.costAmount + "";
            rhinoAttribution.costCurrency = attribution.costCurrency;
            ConfigureService configService = ComponentLocator.getInstance().getComponent(ConfigureService.class);

            configService.saveAttribution(JsonUtils.toJson(rhinoAttribution));

            AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
            event.addCallbackParameter("YOUR_ADJUST_EVENT_TOKEN", PushManager.getTuid());
            Adjust.trackEvent(event);
        });
        // Adjust starts only after the listener is attached, so attribution changes reach it.
        Adjust.onCreate(config);
        // Activity lifecycle tracking is registered after Adjust has started.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public final void initLanguage() {
        LanguageSettings.instance.applyLanguage();
    }
    
    public void initAppComponents() {
        // Logging is turned off before the remaining setup steps run.
        Logger.setEnabled(false);
        // Identity setup runs first, before routing and the analytics and attribution steps.
        initUserIdentity();
        initRouter();
        initRxJava();
        initLeakCanary();
        initAnalytics();
        initAdjust();
    }

    public final void initRxJava() {
        RxJavaUtils.initErrorHandler();
        RxJavaUtils.setDebugMode(false);
    }

    public final void initLeakCanary() {
        LeakMonitor.install(this);
    }

    public final void initAnalytics() {
        SdkInitializer.init(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public final void initUserIdentity() {
        SecureEncoder.INSTANCE.init();

        JFIdentifierManager.getInstance().initIdentifier(this);
        ConfigPrefs.getString(this, "USERNAME", "");
        // The account user id is passed to the push manager as text.
        PushManager.init(this, AccountKt.account.getUserId() + "", null);
    }

    public final void initPreferences() {
        // The preferences file is named after the package with a "_preference" suffix and is
        // private to the app.
        PreferenceHelper.getInstance().init(this, getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    public final void initNetwork() {
        NetworkUtils.checkNetworkState(this);
        OkHttpClient httpClient = HttpClientFactory.getClient();

        NetConfig netConfig = NetConfig.getInstance();
        netConfig.setContext(this);
        netConfig.setHttpClient(httpClient);
        // The engine's network mode is set to 1.
        netConfig.setMode(1);
        // 3 * 24 * 60 * 60 = 259200, the number of seconds in three days.
        netConfig.setExpireTime(3 * 24 * 60 * 60L);
        // A failure while setting the engine level is only logged and does not stop onCreate.
        try {
            NetEngine.getInstance().getOptions().setLevel(3);
        } catch (Throwable e) {
            Logger.e(e);
        }
    }

    public final void initPushService() {
        ComponentLocator.getInstance().getComponent(PushService.class);
    }
}
