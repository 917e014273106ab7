/*
 * ARouter provider contract for reporting that an ad was shown or clicked, given its config and
 * the chosen id entry.
 */
package novel.rhino.service.advert;

import com.alibaba.android.arouter.facade.template.IProvider;

import novel.rhino.service.advert.bean.ADConfigBean;
import novel.rhino.service.advert.bean.IdsBean;

public interface AdReportService extends IProvider {
    void reportShow(ADConfigBean configBean, IdsBean idsBean);

    void reportClick(ADConfigBean configBean, IdsBean idsBean);
}
