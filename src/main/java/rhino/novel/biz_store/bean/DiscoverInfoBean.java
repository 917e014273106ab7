/*
 * Decoded payload of both discover index calls, holding each store section as its own list plus
 * the custom feed. Section lists that the JSON omits stay null. isFromCache is a client-side flag,
 * set through the constructor or setter, that travels with the data to whoever renders it.
 */
package rhino.novel.biz_store.bean;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

import novel.rhino.service.book.bean.StoreBookBean;

public class DiscoverInfoBean extends BaseBean {
    public List<BannerBean> banner_list;
    public List<StoreBookBean> might_like;
    public List<StoreBookBean> ranking_books;
    /**
     * Gson fills this field from new_arrival_list, or from dummy_book_list when that key appears
     * instead, so the dummy endpoint's list lands here too. If both keys appear, the one later in
     * the JSON wins. On output the field is always written as new_arrival_list.
     */
    @SerializedName(value = "new_arrival_list", alternate = "dummy_book_list")
    public List<StoreBookBean> new_arrival_list;
    public List<TopOfGenreInfo> top_of_genre_list;
    public List<CategoryHotBean> category_hot;
    public CustomBookBean custom_book;

    public boolean isFromCache;

    /**
     * Gson skips this constructor when decoding, so decoded objects have isFromCache false unless
     * the JSON itself carries that key.
     */
    public DiscoverInfoBean(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    public List<BannerBean> getBanner_list() {
        return banner_list;
    }

    public List<CategoryHotBean> getCategory_hot() {
        return category_hot;
    }

    public CustomBookBean getCustom_book() {
        return custom_book;
    }

    public List<StoreBookBean> getMight_like() {
        return might_like;
    }

    public List<StoreBookBean> getNew_arrival_list() {
        return new_arrival_list;
    }

    public List<StoreBookBean> getRanking_books() {
        return ranking_books;
    }

    public List<TopOfGenreInfo> getTop_of_genre_list() {
        return top_of_genre_list;
    }

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setBanner_list(List<BannerBean> banner_list) {
        this.banner_list = banner_list;
    }

    public void setCategory_hot(List<CategoryHotBean> category_hot) {
        this.category_hot = category_hot;
    }

    public void setCustom_book(CustomBookBean custom_book) {
        this.custom_book = custom_book;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }

    public void setMight_like(List<StoreBookBean> might_like) {
        this.might_like = might_like;
    }

    public void setNew_arrival_list(List<StoreBookBean> new_arrival_list) {
        this.new_arrival_list = new_arrival_list;
    }

    public void setRanking_books(List<StoreBookBean> ranking_books) {
        this.ranking_books = ranking_books;
    }

    public void setTop_of_genre_list(List<TopOfGenreInfo> top_of_genre_list) {
        this.top_of_genre_list = top_of_genre_list;
    }

    @Override
    public String toString() {
        // custom_book is left out of this string, so two objects that print alike can still differ
        // in their custom feed.
        return "DiscoverInfoBean{" +
                "banner_list=" + banner_list +
                ", might_like=" + might_like +
                ", ranking_books=" + ranking_books +
                ", new_arrival_list=" + new_arrival_list +
                ", top_of_genre_list=" + top_of_genre_list +
                ", category_hot=" + category_hot +
                ", isFromCache=" + isFromCache +
                '}';
    }
}
