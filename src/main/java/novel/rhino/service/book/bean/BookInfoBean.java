/*
 * Holds a book's listing data as parsed from JSON, mostly as raw strings and ints that their
 * getters return unchanged. Two getters derive values. getBrief prefers an HTML description,
 * rendered once into a cached Spanned. getCoverForVm prefers a valid cover image thumbnail over
 * the plain cover URL. The rendered span is kept out of serialization.
 */
package novel.rhino.service.book.bean;

import android.text.Spanned;
import android.text.TextUtils;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import sdk.base.core.common.ui.text.html.HtmlTagSpanner;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍信息
 */
public class BookInfoBean extends BaseBean implements Serializable {

    public String itemType;
    public String hash_id;
    /**
     * category is a full CategoryBean object, while categoryId and first_category_id hold ids
     * separately, as a string and an int.
     */
    public CategoryBean category;
    public String name;
    public String cover;
    public String brief;
    public String author;

    public String hot;
    /**
     * An int here, while the nested book in BookDetailBean keeps ratings as a string.
     */
    public int ratings;
    public String word_count;
    public String categoryId;
    /**
     * Starts at -1 rather than 0, so the value stays -1 when parsing supplies none. The field
     * initializer runs because the class has a no-arg constructor.
     */
    public int first_category_id = -1;
    public String lang;
    public String end_status;
    public String readNum;
    public String likeStatus;
    public String origin;
    public String hotLabel;
    public boolean banComment;
    public String tag;
    /**
     * tag is a single string and tag_list the structured list; neither is derived from the other.
     */
    public List<TagBean> tag_list;
    public String fileExt;
    public String isWhite;
    public String readNumLabel;

    public String style;
    public String speed;

    public String source;
    public int total_chapter;
    /**
     * A plain int, unlike BookDetailBean, which stores ban_status as text.
     */
    public int ban_status;

    /**
     * Has no setter, so only parsing or a direct field write fills it. When non-empty it takes
     * priority over brief in getBrief.
     */
    public String descriptionHTML;
    public CoverImageBean coverImage;
    public String score;

    public String getAuthor() {
        return author;
    }

    public int getBan_status() {
        return ban_status;
    }

    /**
     * Cache for the rendered descriptionHTML. It is transient, so Java serialization and Gson both
     * skip it, and it is rebuilt on the first getBrief call after deserialization.
     */
    public transient Spanned descriptionSpan;

    // 有 HTML 描述时解析为富文本并缓存，否则返回纯文本简介
    public CharSequence getBrief() {
        // Empty or null HTML returns the plain brief, which may itself be null.
        if (TextUtils.isEmpty(descriptionHTML)) return brief;
        // Rendered only once: later changes to descriptionHTML are not picked up unless
        // descriptionSpan is set back to null.
        if (descriptionSpan == null) {
            HtmlTagSpanner handlerTagSpanner = new HtmlTagSpanner();
            descriptionSpan = handlerTagSpanner.fromHtml(descriptionHTML, null);
        }
        return descriptionSpan;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverForVm() {
        // Example: a coverImage whose isValid is true returns its thumbnail. A null or invalid
        // coverImage returns cover, even when cover is null.
        if (coverImage != null && coverImage.isValid()) {
            return coverImage.getThumbnail();
        } else {
            return cover;
        }
    }

    public CoverImageBean getCoverImage() {
        return coverImage;
    }

    /**
     * Always returns the plain brief, even when descriptionHTML exists, unlike getBrief.
     */
    public String getDescriptionOriginal() {
        return brief;
    }

    public String getEnd_status() {
        return end_status;
    }

    public String getFileExt() {
        return fileExt;
    }

    public int getFirst_category_id() {
        return first_category_id;
    }

    public String getHash_id() {
        return hash_id;
    }

    public String getHot() {
        return hot;
    }

    public String getHotLabel() {
        return hotLabel;
    }

    public String getIsWhite() {
        return isWhite;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLang() {
        return lang;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public String getName() {
        return name;
    }

    public String getOrigin() {
        return origin;
    }

    public int getRatings() {
        return ratings;
    }

    public String getReadNum() {
        return readNum;
    }

    public String getReadNumLabel() {
        return readNumLabel;
    }

    public String getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStyle() {
        return style;
    }

    public String getTag() {
        return tag;
    }

    public List<TagBean> getTag_list() {
        return tag_list;
    }

    public int getTotal_chapter() {
        return total_chapter;
    }

    public String getWord_count() {
        return word_count;
    }

    public boolean isBanComment() {
        return banComment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBanComment(boolean banComment) {
        this.banComment = banComment;
    }

    public void setBan_status(int ban_status) {
        this.ban_status = ban_status;
    }

    /**
     * Does not clear descriptionSpan, so while HTML is present getBrief keeps returning the
     * rendered HTML.
     */
    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverImage(CoverImageBean coverImage) {
        this.coverImage = coverImage;
    }

    public void setEnd_status(String end_status) {
        this.end_status = end_status;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setFirst_category_id(int first_category_id) {
        this.first_category_id = first_category_id;
    }

    public void setHash_id(String hash_id) {
        this.hash_id = hash_id;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHotLabel(String hotLabel) {
        this.hotLabel = hotLabel;
    }

    public void setIsWhite(String isWhite) {
        this.isWhite = isWhite;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public void setReadNumLabel(String readNumLabel) {
        this.readNumLabel = readNumLabel;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_list(List<TagBean> tag_list) {
        this.tag_list = tag_list;
    }

    public void setTotal_chapter(int total_chapter) {
        this.total_chapter = total_chapter;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }
}
