/*
 * One candidate ad unit within an ADConfigBean: its id, type, channel and default channel, plus a
 * string map of extra settings that is created lazily on the first write.
 */
package novel.rhino.service.advert.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IdsBean implements Serializable {
    public String id;
    public String type;
    public String channel;//广告商
    public String defaultChannel;
    public Map<String, String> extra;

    public String getChannel() {
        return channel;
    }

    public String getDefaultChannel() {
        return defaultChannel;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * Returns "" when no map exists yet, but null when the map exists and lacks the key, so
     * callers must handle both results.
     */
    public String getExtra(String value) {
        if (extra == null) return "";
        else {
           return extra.get(value);
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void putExtra(String key, String value) {
        if (extra == null) extra = new HashMap<>();
        extra.put(key, value);
    }

    /**
     * A null argument is ignored. Keys already present are overwritten by the entries in e.
     */
    public void putExtraAll(Map<String, String> e) {
        if (e == null) return;
        if (extra == null) extra = new HashMap<>();
        extra.putAll(e);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDefaultChannel(String defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
