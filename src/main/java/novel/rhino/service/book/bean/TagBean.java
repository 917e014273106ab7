package novel.rhino.service.book.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * A book tag as the server sends it in tag_list ({id, name}). isCategory is set by the adapters
 * that put the book's category in front of its tags.
 */
public class TagBean extends BaseBean {
    public int id;
    public String name;
    public boolean isCategory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
