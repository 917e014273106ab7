/*
 * Declares the lifecycle callbacks each module receives from ComponentManager, which calls init
 * before onApplicationCreate and uses a non-empty getName as the timing label.
 */
package app.component2;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface AppComponent {
    void init(Context context);
    
    void onApplicationCreate(Context context);

    void onAppLowMemory();

    void onApplicationAttachBaseContext(Application application, Context context);

    void onAppConfigurationChanged(Configuration newConfig);

    void onApplicationTerminate();


    String getName();
}
