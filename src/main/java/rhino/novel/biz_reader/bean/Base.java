/*
 * Serializable base bean that adds an ok flag to BaseBean.
 */
package rhino.novel.biz_reader.bean;

import com.selbevia.midunovel.common.api.beans.BaseBean;

import java.io.Serializable;

public class Base extends BaseBean implements Serializable {

    public boolean ok;
}
