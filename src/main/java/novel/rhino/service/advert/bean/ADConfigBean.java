/*
 * Holds one ad slot's configuration as parsed from JSON: its code, enabled flag, step, group and
 * the list of candidate ad id entries. Loosely typed string fields become typed values through
 * tolerant getters that fall back instead of throwing. The free-form extra payload can be
 * re-parsed into a typed bean on demand.
 */
package novel.rhino.service.advert.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selbevia.midunovel.common.api.beans.BaseBean;

import app.util.JsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADConfigBean implements Serializable {

    @SerializedName("ad_code") public String code = "";
    public String step = "";
    @SerializedName("group_id") public String groupId;
    public String status = "1";//是否开启广告
    public Object extra;
    public List<IdsBean> ids;

    public String getCode() {
        return code;
    }

    public Object getExtra() {
        return extra;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<IdsBean> getIds() {
        return ids;
    }

    /**
     * 将 extra 解析为指定类型，失败时返回 null
     * @param cls 目标类型
     * @return 解析结果
     */
    public <T extends BaseBean> T getParserExtra(Class<? extends BaseBean> cls){
        // Gson leaves an untyped extra as a Map or List, so it is turned back into JSON text with
        // org.json and then parsed into cls. Any other type, a null extra or a parse failure
        // yields null.
        try {
            if (extra instanceof Map) {
                return (T) JsonUtils.fromJson(new JSONObject((Map) extra).toString(), cls);
            } else if (extra instanceof List) {
                return (T) JsonUtils.fromJson(new JSONArray((List) extra).toString(), cls);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public boolean getStatus() {
        // Only the exact string "1" enables the ad; null, empty or "0" disable it. New beans start
        // enabled because status defaults to "1".
        return !TextUtils.isEmpty(status)&&"1".equals(status);
    }

    public int getStep() {
        // The default empty step, null, or non-numeric text such as "abc" throws
        // NumberFormatException, so 3 is returned; "5" returns 5.
        try {
            return Integer.valueOf(step);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 3;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIds(List<IdsBean> ids) {
        this.ids = ids;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStep(String step) {
        this.step = step;
    }
}
