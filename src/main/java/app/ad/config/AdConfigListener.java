/*
 * Receives either a loaded ad configuration or the error that stopped it loading.
 */
package app.ad.config;

import novel.rhino.service.advert.bean.ADConfigBean;

public interface AdConfigListener{
    void onConfigLoaded(ADConfigBean config);
    void onError(Throwable throwable);
}
