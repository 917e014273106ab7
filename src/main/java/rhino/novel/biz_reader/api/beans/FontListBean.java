package rhino.novel.biz_reader.api.beans;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.util.List;

/**
 * The font list the server offers.
 */
public class FontListBean extends BaseBean {
    public List<FontBean> font_list;
}
