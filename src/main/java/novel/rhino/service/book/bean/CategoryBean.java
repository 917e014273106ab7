/*
 * Holds one book category record: id, name, meta id and meta name, language, book count and
 * timestamps, kept as plain fields with getters and setters.
 */
package novel.rhino.service.book.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class CategoryBean extends BaseBean {

    /**
     * id is a long while meta_id is an int, so copying a value between them needs care above the
     * int range.
     */
    public long id;
    public String name;
    public int meta_id;
    public String meta_name;
    public String lang;
    public int books;
    /**
     * Both timestamps are kept as strings and never parsed here.
     */
    public String update_time;
    public String create_time;

    /**
     * The only constructor takes a name. Every other field keeps its default, 0 or null, until a
     * setter or a parser fills it.
     */
    public CategoryBean(String name) {
        this.name = name;
    }

    public int getBooks() {
        return books;
    }

    public String getCreate_time() {
        return create_time;
    }

    public long getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getMeta_id() {
        return meta_id;
    }

    public String getMeta_name() {
        return meta_name;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setBooks(int books) {
        this.books = books;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMeta_id(int meta_id) {
        this.meta_id = meta_id;
    }

    public void setMeta_name(String meta_name) {
        this.meta_name = meta_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
