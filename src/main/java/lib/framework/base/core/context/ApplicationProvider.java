package lib.framework.base.core.context;

import android.app.Application;

/**
 * The running Application, read from the process's ActivityThread, for code that runs before
 * anything has handed it an Application.
 */
public class ApplicationProvider {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
