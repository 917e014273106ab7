/*
 * Merges the load and ids callbacks, adding a result call with a cache flag, code and message.
 */
package app.advert.callback;

import novel.rhino.service.advert.bean.IdsBean;

public interface AdvertResultCallback extends AdvertLoadCallback, AdvertIdsListener {
    void onResult(IdsBean ids, boolean isCache, int code, String msg);
}
