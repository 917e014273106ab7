/*
 * Reads and writes reader preferences through PreferenceHelper, with each getter supplying its own
 * default when a key is missing. The single instance is held by SettingsHolder and created when
 * that class is first used. Font size is keyed by book id, while night mode, auto brightness,
 * lightness, line distance and theme use fixed keys.
 */
package app.reader.presenter3;

import android.content.Context;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.util.PreferenceHelper;

public class ReaderSettings {

    public static class SettingsHolder {
        public static ReaderSettings instance = new ReaderSettings();

        public static ReaderSettings getInstance() {
            return instance;
        }

    }

    public static ReaderSettings getInstance() {
        return SettingsHolder.getInstance();
    }

    public void setDefaultFontSize(int fontSize) {
        setReadFontSize("", fontSize);
    }

    /**
     * The key comes from fontSizeKey, so setDefaultFontSize and getFontSize share the entry for
     * the empty book id.
     */
    public void setReadFontSize(String bookId, int fontSize) {
        PreferenceHelper.getInstance().putInt(fontSizeKey(bookId), fontSize);
    }

    public final String fontSizeKey(String bookId) {
        return bookId + "-readFontSize";
    }

    public int getReadFontSizeFor(String bookId) {
        // A book without its own entry gets 18 and does not fall back to the entry written by
        // setDefaultFontSize.
        return PreferenceHelper.getInstance().getInt(fontSizeKey(bookId), 18);
    }

    public int getFontSize() {
        return getReadFontSizeFor("");
    }

    public void setNightMode(boolean isEnable) {
        PreferenceHelper.getInstance().putBoolean("isNight", isEnable);
    }

    public boolean isNightMode() {
        return PreferenceHelper.getInstance().getBoolean("isNight", false);
    }

    public boolean isAutoBrightness() {
        return PreferenceHelper.getInstance().getBoolean("autoBrightness", true);
    }

    public void setAutoBrightness(boolean b) {
        PreferenceHelper.getInstance().putBoolean("autoBrightness", b);
    }

    public final String lightnessKey() {
        return "readLightness";
    }

    public int getDefaultLightness(Context context) {
        // With no saved lightness, falls back to ScreenUtils.getSystemBrightness for this context.
        return PreferenceHelper.getInstance().getInt(lightnessKey(), ScreenUtils.getSystemBrightness(context));
    }

    public void setLightness(int lightness) {
        PreferenceHelper.getInstance().putInt(lightnessKey(), lightness);
    }

    public float getLineSpacing() {
        return getLineSpacingScale(getReadDistance());
    }

    public String getThemeCode() {
        // The code depends only on the night flag.
        return isNightMode() ? "005" : "000";
    }

    public void setReaderTheme(String theme) {
        PreferenceHelper.getInstance().putString("readerThemeV2", theme);
    }

    public int getReadDistance() {
        return PreferenceHelper.getInstance().getInt("readdistance", 1);
    }

    public float getLineSpacingScale(int distance) {
        // Distance 0 gives 1.8, 2 gives 1.2 and any other value gives 1.5. With the default
        // distance of 1, getLineSpacing returns 1.5.
        return distance == 0 ? 1.8f : distance == 2 ? 1.2f : 1.5f;
    }
}
