/*
 * Models the book detail response, which may carry book data either as flat top-level fields or
 * inside a nested book object. Most text getters return the top-level value and fall back to the
 * nested BookBean when that value is null or empty, so either response shape reads the same to
 * callers. The nested ChapterBean holds the first chapter's id, title and partial text.
 */
package novel.rhino.service.book.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import app.util.LongParser;

import java.util.List;

public class BookDetailBean extends BaseBean {
    public BookBean book;
    public ChapterBean first_chapter;
    public String book_id;
    public String title;
    public String cover;
    public String description;
    public String category;
    public String author;
    public String complete_status;
    /**
     * Kept as a string. getBan_status converts it with LongParser, and setBan_status writes an int
     * back as its decimal text, so 2 becomes "2".
     */
    public String ban_status;

    public String copyright;
    public String browser_copyright;
    public CoverImageBean coverImage;
    /**
     * Returned as is, with no fallback to the nested book.
     */
    public boolean in_bookshelf;

    public String getAuthor() {
        // Example: an author of "" with a nested author "X" returns "X". A non-empty top-level
        // author always wins, and with no nested book the empty or null value is returned
        // unchanged.
        if (TextUtils.isEmpty(author) && book != null) {
            return book.getAuthor();
        }
        return author;
    }

    public int getBan_status() {
        return LongParser.toInt(ban_status);
    }

    public BookBean getBook() {
        return book;
    }

    public String getBook_id() {
        // Same fallback rule as getAuthor, reading the nested book's bookId, which is mapped from
        // hash_id.
        if (TextUtils.isEmpty(book_id) && book != null) {
            return book.getBookId();
        }
        return book_id;
    }

    public String getBrowser_copyright() {
        return browser_copyright;
    }

    public String getCategory() {
        // Falls back to the nested category_name text, not to the numeric category id.
        if (TextUtils.isEmpty(category) && book != null) {
            return book.getCategoryName();
        }
        return category;
    }

    public String getComplete_status() {
        return complete_status;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCover() {
        // Cover follows the same fallback rule; coverImage has no fallback and is returned as is.
        if (TextUtils.isEmpty(cover) && book != null) {
            return book.getCover();
        }
        return cover;
    }

    public CoverImageBean getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        // The nested field used as the fallback here is brief.
        if (TextUtils.isEmpty(description) && book != null) {
            return book.getBrief();
        }
        return description;
    }

    public ChapterBean getFirst_chapter() {
        return first_chapter;
    }

    public String getTitle() {
        // Falls back to the nested book's name field.
        if (TextUtils.isEmpty(title) && book != null) {
            return book.getName();
        }
        return title;
    }

    public boolean isFinish() {
        // True when either level reports "Y". Any other value on both levels, such as "N" or null,
        // gives false.
        return "Y".equals(complete_status) || (book != null && book.isFinish());
    }

    public boolean isIn_bookshelf() {
        return in_bookshelf;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBan_status(int banStatus) {
        ban_status = String.valueOf(banStatus);
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setBrowser_copyright(String browser_copyright) {
        this.browser_copyright = browser_copyright;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComplete_status(String complete_status) {
        this.complete_status = complete_status;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverImage(CoverImageBean coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirst_chapter(ChapterBean first_chapter) {
        this.first_chapter = first_chapter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nested book object. SerializedName maps the JSON keys hash_id, category_id and category_name
     * onto camel-case fields. categoryId and complete_status have no setters and are filled by
     * parsing or by direct field writes.
     */
    public static class BookBean extends BaseBean {
        @SerializedName("hash_id")
        public String bookId;
        @SerializedName("category_id")
        public int categoryId;
        public String name;
        public String cover;
        @SerializedName("category_name")
        public String categoryName;
        public String brief;
        public String author;
        public String lang;
        public String hot;
        public String ratings;
        public List<TagBean> tags;
        public String views;
        public String complete_status;

        public String getAuthor() {
            return author;
        }

        public String getBookId() {
            return bookId;
        }

        public String getBrief() {
            return brief;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCover() {
            return cover;
        }

        public String getHot() {
            return hot;
        }

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public String getRatings() {
            return ratings;
        }

        public List<TagBean> getTags() {
            return tags;
        }

        public String getViews() {
            return views;
        }

        public boolean isFinish() {
            // Same "Y" rule as the outer isFinish, which also ORs this result in.
            return "Y".equals(complete_status);
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRatings(String ratings) {
            this.ratings = ratings;
        }

        public void setTags(List<TagBean> tags) {
            this.tags = tags;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }

    /**
     * First chapter preview; the partial_content key in the JSON maps to partialContent.
     */
    public static class ChapterBean extends BaseBean {
        public String title;
        public String chapter_id;
        @SerializedName("partial_content")
        public String partialContent;

        public String getChapter_id() {
            return chapter_id;
        }

        public String getPartialContent() {
            return partialContent;
        }

        public String getTitle() {
            return title;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public void setPartialContent(String partialContent) {
            this.partialContent = partialContent;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
