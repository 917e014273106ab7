/*
 * Groups ad loaders with an optional delegate so that a single destroy call tears all of them
 * down.
 */
package app.ads.provider;

import androidx.annotation.CallSuper;

import app.advert.callback.AdvertLoader;
import app.advert.callback.Destroyable;
import app.ad.loader.AdLoaderBase;

import java.util.ArrayList;
import java.util.List;

public class AdProviderGroup implements Destroyable {

    public Destroyable delegate;
    public AdProviderGroup setConfig(AdLoaderBase config){
        return this;
    }

    /**
     * The list is never cleared, so calling destroy again visits the same children and skips those
     * that report themselves destroyed.
     */
    public final List<AdvertLoader> children = new ArrayList<>();

    /**
     * Null loaders are dropped here, which lets destroy iterate without null checks.
     */
    public final void addChild(AdvertLoader advertLoader) {
        if (advertLoader == null) {
            return;
        }
        children.add(advertLoader);
    }



    @Override
    @CallSuper
    public void destroy() {
        // The delegate is destroyed first, then the children. Children whose isDestroyed is true are
        // skipped.
        if (delegate != null) {
            delegate.destroy();
        }
        for (AdvertLoader child : children) {
            if (child.isDestroyed()) {
                continue;
            }
            child.destroy();
        }
    }

}
