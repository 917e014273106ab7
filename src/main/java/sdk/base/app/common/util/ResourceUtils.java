package sdk.base.app.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text size independent of the system font scale.
 */
public class ResourceUtils {

    public static void adjustResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
