/*
 * Creates an activity-bound ad loader for an id bean and activity.
 */
package ad.factory;

import android.app.Activity;

import app.ad.loader.ActivityAdLoader;

import novel.rhino.service.advert.bean.IdsBean;

public interface ActivityAdFactory {
    ActivityAdLoader createActivityAd(IdsBean bean, Activity activity);
}
