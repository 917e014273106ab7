package com.norvarel.cydarex.plugin.framework.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.lib.component.plugin.util.PluginLog;
import app.plugin.registry.PluginRegistry;
import app.plugin.registry.component.PluginComponentIndex;

import java.util.Set;

/**
 * Proxy service that resolves the target plugin service from the intent's categories.
 */
public class ServiceProxy extends Service {
    public PluginComponentIndex pluginBridge;

    /**
     * Builds the target from two intent categories: one prefixed "com.norvarel.Serv.tp." holds the
     * package and one prefixed "com.norvarel.Serv.tc." holds the class. Returns null for a null
     * intent, or when either part is missing or empty.
     */
    public final ComponentName resolveComponentName(Intent intent) {

        if (intent == null) {
            return null;
        }

        String pkg = "", cls = "";
        Set<String> categories = intent.getCategories();
        if (null != categories) {
            for (String category : intent.getCategories()) {
                if (null == category) {
                    continue;
                }
                // strip the category prefix
                if (category.startsWith("com.norvarel.Serv.tp.")) {
                    // Only the suffix is kept; "com.norvarel.Serv.tp.a.b" gives "a.b". If several
                    // categories match, the last one iterated wins.
                    pkg = category.substring("com.norvarel.Serv.tp.".length());
                }

                if (category.startsWith("com.norvarel.Serv.tc.")) {
                    cls = category.substring("com.norvarel.Serv.tc.".length());
                }
            }
        }

        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(cls)) {
            return new ComponentName(pkg, cls);
        }
        PluginLog.warn("qtt_plugin", "service with empty pkg or cls!!!");
        return null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        pluginBridge = PluginRegistry.getRegistry();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ComponentName componentName = resolveComponentName(intent);
        if (componentName != null) {
            // A service of no installed plugin is one of the app's own: it gets the intent.
            if (pluginBridge.findPluginByComponent(componentName) != null) {
                throw new IllegalStateException("no class loader for plugin service " + componentName);
            }
            startService(new Intent(intent).setComponent(componentName));
        } else {
            PluginLog.debug("qtt_plugin", "service with empty ComponentName");
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }
}
