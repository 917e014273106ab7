/*
 * Facebook provider that offers only view ads, each built as a FacebookAd. It does no start-up
 * work when given a context.
 */
package ad.provider;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.provider.AdProvider;
import app.ad.loader.AdViewHolder;

import ad.facebook.FacebookAd;
import ad.factory.ViewAdFactory;

import novel.rhino.service.advert.bean.IdsBean;

public class FacebookPlatform extends AdProvider implements ViewAdFactory {
    @Override
    public AdViewHolder createViewAd(IdsBean bean, ViewGroup parent) {
        return new FacebookAd(bean, parent);
    }

    @Override
    public void attachContext(Context context) {

    }
}
