/*
 * Runs the app's module lifecycle from static lists. attachComponents registers a fixed list of
 * factory class names, loads each one through the given ComponentLoader into components, and then
 * calls onApplicationAttachBaseContext on each. createComponents calls init on every component and
 * then onApplicationCreate on each one, and it reports each create's duration to timingListener.
 * The dispatch methods forward low memory, configuration changes and termination in list order.
 * They all do nothing until attachComponents has filled the list.
 */
package app.component2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ComponentManager {
    public final static List<String> componentClassNames = new ArrayList<>();
    public final static List<AppComponent> components = new ArrayList<>();
    /**
     * This field is read at each report, so a listener set before createComponents receives every
     * create timing; null turns reporting off.
     */
    public static InitTimingListener timingListener;

    public static void instantiateComponents(ComponentLoader loader) {
        for (int i = 0; i < componentClassNames.size(); i++) {
            try {
                // A class that cannot be found is printed and skipped, so components can be
                // shorter than componentClassNames and positions in the two lists need not match.
                // Any other exception from the loader or holder propagates and stops the loop.
                LazyComponentHolder holder = loader.loadComponent(componentClassNames.get(i));
                AppComponent component = holder.getComponent();
                components.add(component);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    public static void registerComponents(ComponentLoader loader) {
        // Names are loaded in this order, and all later dispatches follow it. Calling this method
        // again appends the ten names a second time and loads them all again, which adds
        // duplicates to components.
        componentClassNames.add("com.selbevia.midunovel.common.config.CommonComponentFactory");
        componentClassNames.add("rhino.novel.biz_reader.component.ReaderComponentFactory");
        componentClassNames.add("rhino.novel.biz_shelf.component.ShelfComponentFactory");
        componentClassNames.add("com.selbevia.midunovel.ad.ADComponentFactory");
        componentClassNames.add("rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.component.BrowserComponentFactory");
        componentClassNames.add("rhino.novel.innovel.wattpad.ebooks.fiction.middle.report.component.ReportComponentFactory");
        componentClassNames.add("rhino.novel.biz_store.component.StoreComponentFactory");
        componentClassNames.add("rhino.novel.biz_mine.component.MineComponentFactory");
        componentClassNames.add("novel.rhino.biz_account.component.AccountComponentFactory");
        componentClassNames.add("novel.rhino.component.AppComponentFactory");
        instantiateComponents(loader);
    }

    public static void terminateComponents() {
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).onApplicationTerminate();
        }
    }



    public static void createComponents(Context context) {
        // init runs for every component before any onApplicationCreate, so a component's create
        // step can rely on all the others having been initialised.
        initComponents(context);
        for (int i = 0; i < getComponentCount(); i++) {
            // The time from here to reportTiming covers only this component's onApplicationCreate;
            // for a start of 1000 ms and a report at 1045 ms, the listener gets 45.
            Long startTime = System.currentTimeMillis();
            getComponent(i).onApplicationCreate(context);
            reportTiming(getComponent(i), startTime);
        }
    }


    public static int getComponentCount() {
        return components.size();
    }

    public static AppComponent getComponent(int i) {
        return components.get(i);
    }

    public interface InitTimingListener {
        void onInitTimed(String name, long cost);
    }

    public static void reportTiming(AppComponent component, long beginTime) {
        if (component != null) {
            String name = component.getClass().getSimpleName();
            // getName wins when it is non-empty; otherwise the runtime simple class name is the
            // label.
            if (!TextUtils.isEmpty(component.getName())) {
                name = component.getName();
            }
            InitTimingListener listener = ComponentManager.timingListener;
            if (listener != null) {
                listener.onInitTimed(name, System.currentTimeMillis() - beginTime);
            }
        }
    }


    public static void dispatchLowMemory() {
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).onAppLowMemory();
        }
    }


    public static void initComponents(Context context) {
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).init(context);
        }
    }


    public static void attachComponents(ComponentLoader loader, Application application, Context context) {
        registerComponents(loader);
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).onApplicationAttachBaseContext(application, context);
        }
    }


    public static void dispatchConfigurationChanged(Configuration newConfig) {
        for (int index = 0; index < getComponentCount(); index++) {
            getComponent(index).onAppConfigurationChanged(newConfig);
        }
    }
}
