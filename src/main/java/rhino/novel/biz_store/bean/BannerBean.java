/*
 * Carries one banner entry as an id, an image link and a jump link. The fields are public, so the
 * getters and setters are one way in, not a guard.
 */
package rhino.novel.biz_store.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

public class BannerBean extends BaseBean {
    public int id;
    public String img_link;
    public String jump_link;

    public int getId() {
        return id;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getJump_link() {
        return jump_link;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }
}
