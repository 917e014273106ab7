/*
 * One row of the store list for a multi-type adapter through MultiItemEntity: getItemType returns
 * type, which picks the row layout. Each constructor sets type together with the payload for one
 * kind of section. The adapter must read the field that matches the type, and every other payload
 * field stays null. feedList and feedTitle have no accessors and are used through the public
 * fields.
 */
package rhino.novel.biz_store.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

public class RhinoStoreBean extends BaseBean implements MultiItemEntity {
    /**
     * These values come back from getItemType and act as adapter view types, so each must stay
     * distinct.
     */
    public static final int STORE_TYPE_YOU_MIGHT_LIKE = 0;
    public static final int STORE_TYPE_BEST_ON_RHINO = 1;
    public static final int STORE_TYPE_TAGS = 2;
    public static final int STORE_TYPE_NEW_ARRIVAL = 3;
    public static final int STORE_TYPE_TOP_OF_GENRES = 4;
    public static final int STORE_TYPE_BANNER = 5;
    public static final int STORE_TYPE_CUSTOM_BOOK = 6;
    public static final int STORE_TYPE_CUSTOM_FEED_WITH_TITLE = 7;
    public static final int STORE_TYPE_CUSTOM_FEED_WITHOUT_TITLE = 8;
    /**
     * Public and mutable: changing it after construction changes the layout the adapter chooses,
     * but the payload does not move to the matching field.
     */
    public int type;

    public List<StoreBookBean> youMightLikeBean;
    public List<StoreBookBean> bestOnRhinoBean;
    public List<CategoryHotBean> tagBeans;
    public List<BannerBean> banners;
    public List<StoreBookBean> newArrivalBean;
    public List<StoreBookBean> topGenreBean;
    public String topOfGenreTitle;
    public long topOfGenreId;
    public CustomBookBean customBookBean;
    public List<StoreBookBean> feedList;
    public String feedTitle;

    /**
     * Builds a row that carries only feedTitle and no books. The caller passes any type, which is
     * stored as given.
     */
    public RhinoStoreBean(int type, String feedTitle) {
        this.type = type;
        this.feedTitle = feedTitle;
    }


    /**
     * Stores the list in the field for the given type; for example, type 1 puts it in
     * bestOnRhinoBean. Types 2, 5, 6 and 7 have no branch here, so the row keeps that type but
     * every list stays null.
     */
    public RhinoStoreBean(int type, List<StoreBookBean> datas) {
        this.type = type;
        if (type == STORE_TYPE_YOU_MIGHT_LIKE) {
            this.youMightLikeBean = datas;
        } else if (type == STORE_TYPE_BEST_ON_RHINO) {
            this.bestOnRhinoBean = datas;
        } else if (type == STORE_TYPE_NEW_ARRIVAL) {
            this.newArrivalBean = datas;
        } else if (type == STORE_TYPE_TOP_OF_GENRES) {
            this.topGenreBean = datas;
        } else if (type == STORE_TYPE_CUSTOM_FEED_WITHOUT_TITLE) {
            this.feedList = datas;
        }
    }

    /**
     * The genre row carries its section title and id alongside the books, fixing the type to
     * STORE_TYPE_TOP_OF_GENRES.
     */
    public RhinoStoreBean(List<StoreBookBean> topGenreBean, String topOfGenreTitle, long id) {
        this.type = STORE_TYPE_TOP_OF_GENRES;
        this.topOfGenreTitle = topOfGenreTitle;
        this.topGenreBean = topGenreBean;
        this.topOfGenreId = id;
    }

    /**
     * This is the only single-list constructor, and it always sets the tags type.
     */
    public RhinoStoreBean(List<CategoryHotBean> tags) {
        this.type = STORE_TYPE_TAGS;
        this.tagBeans = tags;
    }

    /**
     * The (list, int) order keeps this apart from the (int, list) constructor, since both lists
     * erase to List. type is stored as passed rather than fixed to STORE_TYPE_BANNER.
     */
    public RhinoStoreBean(List<BannerBean> banners, int type) {
        this.type = type;
        this.banners = banners;
    }

    public RhinoStoreBean(CustomBookBean customBookBean) {
        this.type = STORE_TYPE_CUSTOM_BOOK;
        this.customBookBean = customBookBean;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public List<StoreBookBean> getBestOnRhinoBean() {
        return bestOnRhinoBean;
    }

    public CustomBookBean getCustomBookBean() {
        return customBookBean;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<StoreBookBean> getNewArrivalBean() {
        return newArrivalBean;
    }

    public List<CategoryHotBean> getTagBeans() {
        return tagBeans;
    }

    public List<StoreBookBean> getTopGenreBean() {
        return topGenreBean;
    }

    public long getTopOfGenreId() {
        return topOfGenreId;
    }

    public String getTopOfGenreTitle() {
        return topOfGenreTitle;
    }

    public List<StoreBookBean> getYouMightLikeBean() {
        return youMightLikeBean;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public void setBestOnRhinoBean(List<StoreBookBean> bestOnRhinoBean) {
        this.bestOnRhinoBean = bestOnRhinoBean;
    }

    public void setCustomBookBean(CustomBookBean customBookBean) {
        this.customBookBean = customBookBean;
    }

    public void setNewArrivalBean(List<StoreBookBean> newArrivalBean) {
        this.newArrivalBean = newArrivalBean;
    }

    public void setTagBeans(List<CategoryHotBean> tagBeans) {
        this.tagBeans = tagBeans;
    }

    public void setTopGenreBean(List<StoreBookBean> topGenreBean) {
        this.topGenreBean = topGenreBean;
    }

    public void setTopOfGenreId(long topOfGenreId) {
        this.topOfGenreId = topOfGenreId;
    }

    public void setTopOfGenreTitle(String topOfGenreTitle) {
        this.topOfGenreTitle = topOfGenreTitle;
    }

    public void setYouMightLikeBean(List<StoreBookBean> youMightLikeBean) {
        this.youMightLikeBean = youMightLikeBean;
    }
}
