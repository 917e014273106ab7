/*
 * Base class for an ad network. init stores the application context and passes it to
 * attachContext, which the subclass implements. The two create methods work only when the subclass
 * also implements the matching factory interface, and they return null otherwise, so callers must
 * check for null.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.factory.ActivityAdFactory;
import ad.factory.ViewAdFactory;
import app.ad.loader.ActivityAdLoader;
import app.ad.loader.AdViewHolder;

import novel.rhino.service.advert.bean.IdsBean;

public abstract class AdProvider {
    public Context appContext;

    public final void init(Context context) {
        // The application context of the given context is kept, not the context itself.
        appContext = context.getApplicationContext();
        attachContext(appContext);
    }




    public final ActivityAdLoader createActivityAdIfSupported(IdsBean bean, Activity activity) {
        if (this instanceof ActivityAdFactory) {
            return ((ActivityAdFactory) this).createActivityAd(bean, activity);
        }
        return null;
    }

    /**
     * A subclass that does not implement ViewAdFactory gets null here.
     */
    public final AdViewHolder createViewGroupAd(IdsBean bean, ViewGroup viewGroup) {
        if (this instanceof ViewAdFactory) {
            return ((ViewAdFactory) this).createViewAd(bean, viewGroup);
        }
        return null;
    }

    public abstract void attachContext(Context context);

}
