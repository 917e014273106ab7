/*
 * Declares an ARouter-provided configuration service that resolves and opens links, stores
 * attribution and deep-link data, and refreshes config.
 */
package novel.rhino.service.config;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigureService extends IProvider {

    String resolveUrl(String url);

    void saveAttribution(String attribution);

    String getUnderTakenInfo();

    void saveDeepLink(String url);

    boolean openJumpLink(Context context, String url);

    /**
     * openScheme and openWebPage both default to openJumpLink, so an implementation only needs
     * openJumpLink unless it wants separate handling.
     */
    default boolean openScheme(Context context, String url) {
        return openJumpLink(context, url);
    }

    default boolean openWebPage(Context context, String url) {
        return openJumpLink(context, url);
    }

    void markUnderTakeShown();

    void refreshConfig();
}
