/*
 * Creates a view-based ad holder for an id bean and parent.
 */
package ad.factory;

import android.view.ViewGroup;

import app.ad.loader.AdViewHolder;

import novel.rhino.service.advert.bean.IdsBean;

public interface ViewAdFactory {
    AdViewHolder createViewAd(IdsBean bean, ViewGroup parent);
}
