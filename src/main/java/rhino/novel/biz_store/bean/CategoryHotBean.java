/*
 * One hot-category entry, as received in the category_hot list of the discover response.
 * RhinoStoreBean can wrap a list of these as a tags row. Times and language stay as raw strings.
 */
package rhino.novel.biz_store.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class CategoryHotBean extends BaseBean {
    public int books;
    public long category_id;
    public String create_time;
    public String lang;
    public int meta_id;
    public String meta_name;
    public String name;
    public String update_time;

    /**
     * The only declared constructor takes just the name. Gson finds no no-argument constructor, so
     * it allocates decoded instances without running this one and fills fields from the JSON.
     * Entries built by hand start with zero ids and counts and null strings other than name.
     */
    public CategoryHotBean(String name) {
        this.name = name;
    }

    public int getBooks() {
        return books;
    }

    public long getCategory_id() {
        return category_id;
    }

    public String getCreate_time() {
        return create_time;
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

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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
