/*
 * Receives an ad load's outcome: success, error, partial error with ids, and the shown event.
 */
package app.advert.callback;

import novel.rhino.service.advert.bean.IdsBean;

public interface AdvertLoadCallback {
    void onSuccess(IdsBean ids);

    void onError(Throwable e);

    void onPartialError(IdsBean ids, Throwable e);

    void onShown(IdsBean ids);
}
