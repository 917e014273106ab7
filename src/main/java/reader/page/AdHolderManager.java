/*
 * Keeps ad holders keyed by their concrete class. attachAds registers the chapter reward holder
 * and runs onInitView on each registered holder, and loadAdData asks each holder to load its data.
 */
package reader.page;

import com.selbevia.midunovel.common.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

import app.reader.util2.ForEachUtil;
import app.session.ReaderContext;
import rhino.novel.biz_reader.ad.chapter.ChapterRewardAdHolder;
import rhino.novel.biz_reader.base.BaseHolder;

public class AdHolderManager {

    public Map<Class<? extends BaseHolder>, BaseHolder> holders = new HashMap<>();


    public void attachAds(ReaderContext readerContext, BaseView view) {

        // Calling attachAds again replaces this holder and reruns onInitView on every holder.
        register(new ChapterRewardAdHolder(readerContext, view));

        //initView
        ForEachUtil.forEachValue(holders, BaseHolder::onInitView);
    }


    /**
     * 获取广告数据
     */
    public void loadAdData() {
        // Calls loadData on every registered holder.
        ForEachUtil.forEachValue(holders, BaseHolder::loadData);
    }

    public final <T extends BaseHolder> void register(T holder) {
        // Keyed by getClass, so a second holder of the same class replaces the first.
        holders.put(holder.getClass(), holder);
    }

}
