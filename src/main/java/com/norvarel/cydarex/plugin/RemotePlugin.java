/*
 * Describes a downloadable plugin entry (name, version, checksum, URL and the host app versions it
 * applies to) and moves it to and from JSON with org.json. fromJson builds instances, and group
 * buckets a list by name. extraVersion and isApplyToCurrentApp test an entry against a requested
 * name, version and host version. hostVersion() joins applyAppVersions into a comma-terminated
 * string and caches it in the hostVersion field, which extraVersion then searches.
 */
package com.norvarel.cydarex.plugin;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.lib.component.plugin.util.Preconditions;

import plugin.info.VersionComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemotePlugin implements Serializable {
    public String name;
    public String version;
    public String md5;
    public String url;
    public int length;
    /**
     * Gson maps loadType as load_type and applyAppVersions as apply_app_version, whereas fromJson
     * and toJson use the key applyAppVersions and never touch load_type.
     */
    @SerializedName("load_type")
    public int loadType;
    @SerializedName("apply_app_version")
    public String[] applyAppVersions;
    public String hostVersion;

    public static RemotePlugin fromJson(String json) {
        try {
            JSONObject props = new JSONObject(json);
            // getString throws JSONException when name or version is absent, and the catch below
            // turns that into a null result; an empty value is rejected on the next line.
            String name = props.getString("name");
            String version = props.getString("version");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) return null;
            RemotePlugin plugin = new RemotePlugin();
            plugin.name = name;
            plugin.version = version;
            // A missing md5 or url becomes an empty string, not null; length, loadType and
            // hostVersion keep their defaults.
            plugin.md5 = props.optString("md5");
            plugin.url = props.optString("url");
            JSONArray array = props.optJSONArray("applyAppVersions");
            // A missing or empty array leaves applyAppVersions null.
            if (array != null && array.length() > 0) {
                List<String> vs = new ArrayList<>();
                for (int k = 0; k < array.length(); k++) {
                    vs.add(array.getString(k));
                }
                plugin.applyAppVersions = vs.toArray(new String[]{});
            }
            return plugin;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 以插件名称分组插件列表，组内多于一个插件时按版本比较器排序。
     */
    public static Map<String, List<RemotePlugin>> group(List<RemotePlugin> plugins) {
        Map<String, List<RemotePlugin>> groups = new HashMap<>(8);
        if (plugins == null || plugins.isEmpty()) return groups;
        // Each plugin is inserted at the front of its name's list, so before sorting a list holds
        // its plugins in reverse input order; a null name forms its own group.
        for (RemotePlugin plugin : plugins) {
            List<RemotePlugin> versions = groups.get(plugin.name);
            if (versions == null) versions = new LinkedList<>();
            versions.add(0, plugin);
            groups.put(plugin.name, versions);
        }
        VersionComparator comparator = new VersionComparator();
        // Only lists with more than one entry are ordered by VersionComparator.
        for (RemotePlugin plugin : plugins) {
            List<RemotePlugin> versions = groups.get(plugin.name);
            if (versions != null && versions.size() > 1) {
                Collections.sort(versions, comparator);
            }
        }
        return groups;
    }

    public boolean extraVersion(String inputName, String inputVer, String appVer) {
        try {
            // hostVersion() is built before the check. Any RuntimeException is printed and
            // reported as false. Name and version must match exactly.
            Preconditions.checkNotEmpty(inputName, inputVer, appVer, name, version, hostVersion());
            // This matches whole entries. With versions {"1.0","2.0"} the host list is "1.0,2.0,",
            // and "2.0" matches it.
            if (name.equals(inputName) && version.equals(inputVer) && ("," + hostVersion()).contains("," + appVer + ",")) return true;
        } catch (RuntimeException exp) {
            exp.printStackTrace();
        }
        return false;
    }

    public String hostVersion() {
        // An empty cached string counts as not cached, so an empty version list is re-checked on
        // each call. A non-empty cache is kept even if applyAppVersions is replaced later.
        if (!TextUtils.isEmpty(hostVersion)) return hostVersion;
        if (applyAppVersions == null || applyAppVersions.length == 0) {
            hostVersion = "";
            return hostVersion;
        }
        StringBuilder builder = new StringBuilder();
        // Each entry is followed by a comma, so {"3.1"} gives "3.1,".
        for (String applyAppVersion : applyAppVersions) {
            builder.append(applyAppVersion).append(",");
        }
        hostVersion = builder.toString();
        return hostVersion;
    }

    public boolean isApplyToCurrentApp(String currentAppVer) {
        if (applyAppVersions != null && applyAppVersions.length > 0) {
            for (String appVer : applyAppVersions) {
                // Exact match through TextUtils.equals, which also pairs a null argument with a
                // null entry; with no list the result is false.
                if (TextUtils.equals(appVer, currentAppVer)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public boolean isHotLoad() {
        return loadType == 1;
    }
    
    public String toJson() {

        JSONObject json = new JSONObject();

        try {
            json.put("name", name);
            json.put("version", version);
            // org.json drops a key whose value is null, so a null md5 or url is omitted here and
            // comes back through fromJson as an empty string.
            json.put("md5", md5);
            json.put("url", url);
            if (applyAppVersions != null && applyAppVersions.length > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < applyAppVersions.length; i++) {
                    String appVersion = applyAppVersions[i];
                    array.put(i, appVersion);
                }
                json.put("applyAppVersions", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public String toString() {
        return name + "-" + version;
    }
}
