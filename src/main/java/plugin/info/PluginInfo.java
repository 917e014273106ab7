/*
 * Identifies a plugin by source, name, version and channel, with equality that compares all four
 * fields and treats two nulls as equal.
 */
package plugin.info;

import android.text.TextUtils;

public class PluginInfo {

    public String source;
    public String name;
    public String version;
    public String channel;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (PluginInfo.class.isInstance(obj)) {
            PluginInfo other = (PluginInfo) obj;
            return TextUtils.equals(other.source, this.source) && TextUtils.equals(other.name, name)
                    && TextUtils.equals(other.version, version) && TextUtils.equals(other.channel, channel);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the field hashes, a null field counting as 1; equal objects get equal hashes,
        // and any field hashing to 0 makes the result 0.
        return hash(source)*hash(name)*hash(version)*hash(channel);
    }

    private static int hash(String s) {
        return s == null ? 1 : s.hashCode();
    }

    @Override
    public String toString() {
        // Leaves source out, so infos that differ only in source print the same text.
        return name + "-" + version + "-" + channel;
    }
}
