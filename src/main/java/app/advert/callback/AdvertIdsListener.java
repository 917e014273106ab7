/*
 * Callback contract that delivers an IdsBean once its ids are ready.
 */
package app.advert.callback;

import novel.rhino.service.advert.bean.IdsBean;

public interface AdvertIdsListener {
    void onReady(IdsBean ids);
}
