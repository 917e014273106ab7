/*
 * Builds an AdSequence from a list of ad id beans. For each bean it looks up a provider by the
 * bean's channel and keeps only beans whose provider yields a loader. It then starts the sequence
 * and returns it so the caller can destroy it. One overload makes activity ads and the other makes
 * view ads inside a parent.
 */
package ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.selbevia.midunovel.ad.manager.ADManger;

import ad.loader.sequence.AdSequence;

import app.advert.callback.AdvertLoader;
import app.ad.loader.ActivityAdLoader;
import app.ad.loader.AdViewHolder;
import app.ads.provider.AdProvider;

import java.util.List;

import novel.rhino.service.advert.bean.IdsBean;

public class AdLoader2 {
    public static AdvertLoader loadAds(List<IdsBean> channels, Activity activity, AdSequence.SequenceCallback<ActivityAdLoader> callback) {
        AdSequence<ActivityAdLoader> sequence = new AdSequence<>();
        // The callback is set before start so the first item's onItemLoaded reaches it. With no
        // usable beans, onEnd fires before this method returns.
        sequence.setCallback(callback);

        for (IdsBean bean : channels) {
            AdProvider provider = ADManger.getLoader(bean.getChannel());
            if (provider == null) {
                // Unknown channels and unsupported formats are skipped, and the remaining beans
                // keep their list order.
                continue;
            }
            ActivityAdLoader activityAdLoader = provider.createActivityAdIfSupported(bean, activity);
            if (activityAdLoader == null) {
                continue;
            }
            sequence.add(activityAdLoader);
        }
        sequence.start();

        return sequence;
    }

    public static AdvertLoader loadAds(List<IdsBean> channels, ViewGroup parent, AdSequence.SequenceCallback<AdViewHolder> callback) {
        AdSequence<AdViewHolder> sequence = new AdSequence<>();
        sequence.setCallback(callback);
        for (IdsBean bean : channels) {
            AdProvider provider = ADManger.getLoader(bean.getChannel());
            if (provider == null) {
                continue;
            }
            AdViewHolder adViewHolder = provider.createViewGroupAd(bean, parent);
            if (adViewHolder == null) {
                continue;
            }
            sequence.add(adViewHolder);
        }
        sequence.start();
        return sequence;
    }
}
