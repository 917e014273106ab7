package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * A downloadable reader font: its name, size label, preview image and file URL.
 */
public class FontBean extends BaseBean {
    public String name;
    public String size;
    public String img;
    public String url;
}
