/*
 * Reader service registered at route /reader/service. The font choice is stored in preferences
 * through PreferenceHelper under two keys, and night mode is read from ReaderSettings. getFontPath
 * and getFontName return an empty string until saveFont has stored values.
 */
package rhino.novel.biz_reader;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.util.PreferenceHelper;

import app.reader.presenter3.ReaderSettings;

import novel.rhino.service.reader.ReaderService;

@Route(path = "/reader/service")
public class ReaderServiceImpl implements ReaderService {

    /**
     * Preference keys. Both values are written together in saveFont.
     */
    public static String fontTypefaceKey = "fonttypeface";
    /**
     * Both keys are public, static and not final; changing either at runtime makes later reads use
     * a different preference entry.
     */
    public static String fontTypefaceNameKey = "fonttypeface_name";

    @Override
    public void init(Context context) {
    }

    @Override
    public String getFontPath() {
        // Reads back the typeface string saved by saveFont; the empty default stands for "no font
        // saved".
        return PreferenceHelper.getInstance().getString(fontTypefaceKey, "");
    }

    @Override
    public void saveFont(String typeface, String typefaceName) {
        // The typeface and its name are written with two separate puts, path first.
        PreferenceHelper.getInstance().putString(fontTypefaceKey, typeface);
        PreferenceHelper.getInstance().putString(fontTypefaceNameKey, typefaceName);
    }

    @Override
    public String getFontName() {
        return PreferenceHelper.getInstance().getString(fontTypefaceNameKey, "");
    }

    @Override
    public boolean isNightMode() {
        // Night mode comes from the ReaderSettings singleton, not from the preferences used for
        // fonts.
        return ReaderSettings.getInstance().isNightMode();
    }
}
