package app.main.core.common.component;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.component2.AppComponent;

/**
 * Base of the module components: every lifecycle step is a no-op, and the context given at attach
 * or create time is kept for getContext().
 */
public abstract class BaseComponent implements AppComponent {

    public Context context;

    public Context getContext() {
        return context;
    }

    @Override
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onApplicationCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onAppLowMemory() {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        this.context = application;
    }

    @Override
    public void onAppConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onApplicationTerminate() {
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
