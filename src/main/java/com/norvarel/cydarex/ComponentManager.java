/*
 * Keeps a process-wide map from component keys to values, held by a single instance, and offers
 * lookups, copies and a JSON dump of every entry. Writers call addComponent; readers call
 * getComponent, getAllComponent or dumpComponentJson. All of these share componentMaps, a
 * ConcurrentHashMap, which tolerates concurrent puts and reads. getComponent hands out the stored
 * object itself, while getAllComponent hands out copies.
 */
package com.norvarel.cydarex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储组件关键字与组件值的映射关系。
 */
public class ComponentManager {
    /**
     * ConcurrentHashMap rejects null keys, so addComponent with a null key throws
     * NullPointerException; a null value is wrapped in a ComponentInfo and is allowed.
     */
    public final Map<String, ComponentInfo> componentMaps = new ConcurrentHashMap<>();

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used; getInstance returns this same object every
         * time.
         */
        public final static ComponentManager INSTANCE = new ComponentManager();

        public static ComponentManager get() {
            return INSTANCE;
        }
    }

    public static ComponentManager getInstance() {
        return InstanceHolder.get();

    }

    /**
     * 新增组件
     *
     * @param key   组件关键字，在代码中取值时需要。
     * @param value 组件的值
     */
    public void addComponent(String key, String value) {
        // A repeated key replaces the earlier ComponentInfo.
        componentMaps.put(key, new ComponentInfo(value));
    }

    /**
     * 获取所有组件的一个string值数组。
     *
     * @return 返回组件值的JSON值，没有组件时返回null。
     */
    public String dumpComponentJson() {
        // Returns null rather than "[]" when there are no entries, because the trailing-comma trim
        // below needs at least one entry.
        if (componentMaps.size() <= 0) return null;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Map.Entry<String, ComponentInfo> entry : componentMaps.entrySet()) {
            final String v = String.format("{\"n\":\"%s\",\"v\":\"%s\"},",
                    escapeJson(entry.getKey()), escapeJson(entry.getValue().value));
            builder.append(v);
        }
        int len = builder.length();
        // Drops the comma after the last object; one entry with key a and value b gives
        // [{"n":"a","v":"b"}], and entry order follows map iteration, not insertion.
        builder.deleteCharAt(len - 1);
        builder.append("]");
        return builder.toString();
    }

    private static String escapeJson(final String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /***
     * 获取所有的组件的值。
     * @return 返回所有的组件值。
     */
    public Map<String, ComponentInfo> getAllComponent() {
        Map<String, ComponentInfo> cInfos = new HashMap<>();
        for (Map.Entry<String, ComponentInfo> entry : componentMaps.entrySet()) {
            // Each value is copied, so changing a returned ComponentInfo leaves the stored one
            // untouched.
            cInfos.put(entry.getKey(), ComponentInfo.copyOf(entry.getValue()));
        }
        return cInfos;
    }

    /**
     * 根据组件关键字，获取其组件值，如果没有返回null。
     *
     * @return 组件值。
     */
    public ComponentInfo getComponent(final String key) {
        return componentMaps.get(key);
    }

    public static class ComponentInfo {
        public String value;

        public static ComponentInfo copyOf(final ComponentInfo other) {
            return duplicate(other);
        }

        public static ComponentInfo duplicate(final ComponentInfo other) {
            return new ComponentInfo(other);
        }

        public ComponentInfo(final String value) {
            this.value = value;
        }

        public ComponentInfo(final ComponentInfo other) {
            this.value = other.value;
        }
    }

}
