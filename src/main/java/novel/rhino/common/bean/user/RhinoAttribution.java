package novel.rhino.common.bean.user;

import com.selbevia.midunovel.common.api.beans.BaseBean;

/**
 * Plain holder of attribution fields. Every field is a public String, including the cost amount,
 * so callers must parse numbers themselves.
 */
public class RhinoAttribution extends BaseBean {
    public String adid;
    public String network;//广告网络名称
    public String adgroup;//广告组名称
    public String campaign;//广告系列名称
    public String creative;//广告发布内容名称
    public String clickLabel;//广告点击后的特殊标记
    public String trackerName;//Tracker 名称
    public String trackerToken;//Tracker Token
    public String costType;//获取费用的标准（按点击付费，每次安装费用等）
    public String costAmount;//广告带来的安装的获取费用
    public String costCurrency;//获取费用的货币符号
}
