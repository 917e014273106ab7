/*
 * Reward ad loader that exposes the configured page step and falls back to 2 when no config has
 * been loaded.
 */
package app.reader.step;

import com.selbevia.midunovel.common.ui.BaseActivity;

import app.reader.advert.RewardVideoAdLoader;

public class ReaderStepAd extends RewardVideoAdLoader {

    public ReaderStepAd(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取广告配置中的间隔，没有配置时为2
     */
    public int getStep() {
        if(getAdConfig() != null){
            return getAdConfig().getStep();
        }
        return 2;
    }
}
