package app.channel;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the distribution channel written into the installed APK as an empty entry
 * "META-INF/channel_&lt;name&gt;".
 */
public class ChannelReader {
    public static final String CHANNEL_PREFIX = "META-INF/channel_";

    /**
     * Returns defaultChannel when the APK can't be read or carries no channel entry.
     */
    public static String getChannel(Context context, String defaultChannel) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(sourceDir) || !new File(sourceDir).isFile()) {
            return defaultChannel;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX) && name.length() > CHANNEL_PREFIX.length()) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return defaultChannel;
    }
}
