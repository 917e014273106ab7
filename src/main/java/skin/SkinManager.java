/*
 * Process-wide singleton that holds the loaded theme list and a registry of the seven view
 * appliers keyed by attribute name. init must run first: it stores the context, asks ThemeLoader
 * to load themes with setSkinData as the callback, and registers the appliers. SkinInflater calls
 * applyAttr for each attribute, and the chosen applier calls back into resolveColor, which picks
 * theme "005" in night mode or "000" otherwise and reads the color at the attribute's index. Until
 * skinData is set, resolveColor returns null.
 */
package skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selbevia.midunovel.theme.model.SkinBean;
import com.selbevia.midunovel.theme.model.SkinListData;

import app.reader.presenter3.ReaderSettings;
import app.reader.style.ColorStyle;
import skin.apply.BackgroundColorApplier;
import skin.apply.DashLineColorApplier;
import skin.apply.SeekBarThumbStrokeApplier;
import skin.apply.SolidColorApplier;
import skin.apply.StrokeColorApplier;
import skin.apply.SvgImageApplier;
import skin.apply.TextColorApplier;
import skin.apply.ViewApplier;
import theme.loader.ThemeLoader;
import theme.util.ThemeColors;

import java.util.HashMap;
import java.util.Map;

public class SkinManager implements ColorResolver {

    /**
     * Null until the loader delivers data through setSkinData; resolveColor and getCurrentTheme
     * both check for that.
     */
    public SkinListData skinData;

    public Context context;

    public ThemeLoader loader;

    /**
     * Filled only in init; applyAttr finds nothing before init has run.
     */
    public Map<String, ViewApplier> appliers = new HashMap<String, ViewApplier>();

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, creating the
     * instance once.
     */
    public static class InstanceHolder {
        public static SkinManager INSTANCE = new SkinManager();
    }

    public static SkinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String resolveColor(SkinAttr skinAttr) {
        if (null == skinData) {
            return null;
        }
        // Night mode reads theme code "005" and day mode "000"; if that code is absent from the
        // data, null is returned.
        SkinBean skinBean = skinData.getTheme(ReaderSettings.getInstance().isNightMode() ? "005" : "000");
        if (null != skinBean) {
            // The SkinAttr's index string decides which color of the theme is used.
            return skinBean.getColorByIndex(skinAttr.getIndex());
        }
        return null;
    }

    public ColorStyle resolveColorValue(String color) {
        // Passes the stored context and skin data to ThemeColors.buildThemeSpec.
        return ThemeColors.buildThemeSpec(context, color, skinData);
    }

    public SkinBean getCurrentTheme() {
        if (null != skinData) {
            return skinData.getTheme(ReaderSettings.getInstance().isNightMode() ? "005" : "000");
        }
        return null;
    }


    public void onThemeChanged(String themeId) {

    }

    public void init(Context context) {
        this.context = context;
        loader = new ThemeLoader();
        loader.init(context);
        // setSkinData receives the loaded SkinListData whenever the loader invokes the callback.
        loader.loadThemes(context, this::setSkinData);
        //初始化注册所有支持的applier
        ViewApplier textColorApplier = new TextColorApplier();
        // Each applier is stored under its getName value, the same string an XML attrs entry must
        // use.
        appliers.put(textColorApplier.getName(), textColorApplier);
        ViewApplier backgroundColorApplier = new BackgroundColorApplier();
        appliers.put(backgroundColorApplier.getName(), backgroundColorApplier);
        ViewApplier svgImageApplier = new SvgImageApplier();
        appliers.put(svgImageApplier.getName(), svgImageApplier);
        ViewApplier strokeColorApplier = new StrokeColorApplier();
        appliers.put(strokeColorApplier.getName(), strokeColorApplier);
        ViewApplier seekBarThumbStrokeApplier = new SeekBarThumbStrokeApplier();
        appliers.put(seekBarThumbStrokeApplier.getName(), seekBarThumbStrokeApplier);
        ViewApplier solidColorApplier = new SolidColorApplier();
        appliers.put(solidColorApplier.getName(), solidColorApplier);
        ViewApplier dashLineColorApplier = new DashLineColorApplier();
        appliers.put(dashLineColorApplier.getName(), dashLineColorApplier);
        buildDefaultTheme(false);
        buildDefaultTheme(true);
    }

    public void applyAttr(View view, SkinAttr skinAttr) {
        // Looks up by attrName: "textColor" reaches TextColorApplier, "jfSolidColor" reaches
        // SolidColorApplier; unknown names do nothing.
        ViewApplier applier = appliers.get(skinAttr.getAttrName());
        if (null != applier) {
            // This manager is passed as the ColorResolver, so the applier reads colors from the
            // current theme.
            applier.apply(view, skinAttr, this);
        }
    }

    /**
     * data must not be null, since getTheme is called on it right away.
     */
    public final void setSkinData(SkinListData data) {
        this.skinData = data;
        String themeCode = ReaderSettings.getInstance().getThemeCode();
        SkinBean theme = data.getTheme(themeCode);
        // A saved theme code missing from the new data is reset to "000" and written back to
        // ReaderSettings.
        if (null == theme) {
            themeCode = "000";
            ReaderSettings.getInstance().setReaderTheme("000");
        }
        onThemeChanged(themeCode);
    }


    public Drawable loadDrawable(String assetFileName) {
        // Delegates to ThemeColors.themeDrawable with the current skin data, which may still be
        // null.
        return ThemeColors.themeDrawable(assetFileName, skinData);
    }

    /**
     * Builds a SkinBean from fixed hex colors chosen by nightMode; arrow and wordLeftLine are the
     * same in both modes.
     */
    public SkinBean buildDefaultTheme(boolean nightMode) {
        String menubg = nightMode ? "#222222" : "#F8F8F9";
        String textMenu = nightMode ? "#848484" : "#303741";
        String cellBg = nightMode ? "#323232" : "#FFFFFF";
        String textColor = nightMode ? "#707070" : "#585E66";

        String textLeftImg = nightMode ? "#3D3D3D" : "#F6F7F8";
        String borderLineColor = nightMode ? "#464646" : "#E7E8EA";
        String segLineClor = nightMode ? "#707070" : "#787D84";
        String search = nightMode ? "#707070" : "#A0A5AA";
        String arrow = "#A0A5AA";
        String groupNumberBg = nightMode ? "#707070" : "#454B54";
        String edittext = nightMode ? "#5C5C5E" : "#858C96";
        String loading = nightMode ? "#707070" : "#303741";
        String selectBorder = nightMode ? "#4E789F" : "#1B89ED";
        String ttsTip = nightMode ? "#242424" : "#FFFFFF";
        String wordLeftLine = "#979797";
        // The values go to the SkinBean constructor by position, so their order must match its
        // parameter order.
        return new SkinBean(
                menubg,
                textMenu,
                cellBg,
                textColor,
                textLeftImg,
                borderLineColor,
                segLineClor,
                search,
                arrow,
                groupNumberBg,
                edittext,
                loading,
                selectBorder,
                ttsTip,
                wordLeftLine
        );
    }
}
