/*
 * Turns a skin's palette into colors and drawables for the reader screen. colorFor takes a key,
 * looks up a palette index and an alpha in the two static tables, fetches that index's hex from
 * the skin and puts the alpha in front. The drawable builders and buildThemeSpec all use colorFor,
 * and they fall back to fixed colors whenever data, a skin or a value is missing.
 */
package theme.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.selbevia.midunovel.common.utils.ScreenUtils;
import com.selbevia.midunovel.theme.model.SkinBean;
import com.selbevia.midunovel.theme.model.SkinListData;
import com.selbevia.midunovel.theme.model.ThemeBean;

import app.reader.drawable.ScaledBitmapDrawable;
import app.reader.style.ColorStyle;
import theme.drawable.ThemeDrawables;

import java.util.HashMap;
import java.util.Map;

import rhino.novel.biz_reader.R;

public class ThemeColors {
    // 值的index
    public static Map<String, String> colorIndexByKey = new HashMap<>();
    // 透明度
    public static Map<String, String> alphaByKey = new HashMap<>();

    static {
        // Several keys share index c1 and differ only in alpha; topTitleColor, for example, is the
        // same hue as contentColor at alpha 0x80, about half opacity.
        colorIndexByKey.put("readerThemeColor", "c0");
        colorIndexByKey.put("menuColor", "c1"); // 菜单icon,字
        colorIndexByKey.put("menuBgColor", "c2"); // 菜单背景
        colorIndexByKey.put("topTitleColor", "c1");
        colorIndexByKey.put("contentColor", "c1"); // 阅读界面正文
        colorIndexByKey.put("readerMenuColorUnFocus", "c1");
        colorIndexByKey.put("menuCutLineColor", "c1"); // 菜单分割线
        colorIndexByKey.put("highlightTextColor", "c4");
        colorIndexByKey.put("grayTextColor", "c2");
        colorIndexByKey.put("seekBar", "c2"); // 阅读界面底部seekbar

        // 透明度
        alphaByKey.put("readerThemeColor", "ff");
        // Every key passed to colorFor needs an entry in both tables; if either is missing,
        // colorFor returns lightDefaultColor.
        alphaByKey.put("menuColor", "ff");
        alphaByKey.put("menuBgColor", "fa");
        alphaByKey.put("topTitleColor", "80");
        alphaByKey.put("contentColor", "ff");
        alphaByKey.put("readerMenuColorUnFocus", "80");
        alphaByKey.put("menuCutLineColor", "29");
        alphaByKey.put("highlightTextColor", "ff");
        alphaByKey.put("grayTextColor", "33");
        alphaByKey.put("seekBar", "0B");
    }

    @ColorInt
    public static final int lightDefaultColor = Color.parseColor("#FFF8F8F9");
    @ColorInt
    public static final int darkDefaultColor = Color.parseColor("#FF585E66");
    @ColorInt
    public static final int translucentWhite = Color.parseColor("#FAFFFFFF");

    /**
     * A null bitmap or any decode failure gives a solid lightDefaultColor drawable, so callers
     * never get null.
     */
    public static Drawable bitmapDrawable(String file) {
        Drawable drawable = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file);
            if (bitmap != null) {
                drawable = new ScaledBitmapDrawable(bitmap);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            return new ColorDrawable(lightDefaultColor);
        }
        return drawable;
    }

    /**
     * Builds a vertical gradient from black for night themes, or white otherwise, down to the
     * skin's menuBgColor. A missing skin or theme gives a translucent white fill.
     */
    public static Drawable themeBackground(SkinBean data) {
        if (data != null) {
            final ThemeBean theme = data.getTheme();
            if (theme != null) {
                final int bgColor = bgColor(data);
                final boolean isNightTheme = theme.isNight();
                int startColor = isNightTheme ? Color.BLACK : Color.WHITE;
                return ThemeDrawables.gradientBackground(startColor, bgColor);
            }
        }
        return new ColorDrawable(translucentWhite);
    }

    /**
     * This getter and the two below check only for a null skin; a missing palette entry is handled
     * inside colorFor.
     */
    public static int bgColor(SkinBean data) {
        if (data != null) {
            return colorFor("menuBgColor", data);
        }
        return lightDefaultColor;
    }

    public static int menuColor(SkinBean data) {
        if (data != null) {
            return colorFor("menuColor", data);
        }
        return darkDefaultColor;
    }

    public static int seekBarColor(SkinBean data) {
        if (data != null) {
            return colorFor("seekBar", data);
        }
        return lightDefaultColor;
    }

    /**
     * A theme of type 1 is drawn as its thumb color, and any other type as the image at its path.
     * Every failure, an unknown id included, ends in lightDefaultColor.
     */
    public static Drawable themeDrawable(String id, SkinListData data) {
        Drawable bgDrawable = null;
        try {
            if (data != null) {
                SkinBean skin = data.getTheme(id);
                if (skin != null && skin.getTheme() != null) {
                    final ThemeBean theme = skin.getTheme();
                    if (theme.getType() == 1) {
                        bgDrawable = new ColorDrawable(theme.getThumbColor());
                    } else {
                        bgDrawable = bitmapDrawable(theme.getPath());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (bgDrawable == null) {
            return new ColorDrawable(lightDefaultColor);
        }
        return bgDrawable;
    }

    /**
     * The background and the track both use the seekBar color and the fill uses menuColor; the bar
     * is 3 dp high, with a matching corner radius.
     */
    public static Drawable seekBarDrawable(Context context, SkinBean skin) {
        int menuColor = menuColor(skin);
        int seekBarColor = seekBarColor(skin);
        return ThemeDrawables.progressDrawable(seekBarColor, menuColor, seekBarColor, ScreenUtils.dp2px(context, 3f));
    }

    /**
     * With a known skin, each style value comes from colorFor, along with the seek bar and
     * background drawables. Otherwise fixed values and bundled drawable resources are used, and
     * the id is still set on the result.
     */
    public static ColorStyle buildThemeSpec(Context context, String id, SkinListData data) {
        if (data != null) {
            final SkinBean skin = data.getTheme(id);
            if (skin != null) {
                final ColorStyle spec = new ColorStyle();
                spec.setTextFont(id);
                spec.setStrokeWidth(ThemeColors.colorFor("menuColor", skin));
                spec.setRadius(ThemeColors.colorFor("menuBgColor", skin));
                spec.setMarginTop(skin.getThemeColor(lightDefaultColor));
                spec.setGravity(ThemeColors.colorFor("topTitleColor", skin));
                spec.setTextColor(ThemeColors.colorFor("contentColor", skin));
                spec.setBackgroundDrawable(seekBarDrawable(context, skin));
                spec.setPaddingLeft(ThemeColors.colorFor("seekBar", skin));
                spec.setAlpha(ThemeColors.colorFor("readerMenuColorUnFocus", skin));
                spec.setElevation(ThemeColors.colorFor("menuCutLineColor", skin));
                spec.setBackgroundColor(ThemeColors.colorFor("highlightTextColor", skin));
                spec.setTextDrawable(themeBackground(skin));
                spec.setBackgroundAlpha(ThemeColors.colorFor("grayTextColor", skin));
                return spec;
            }
        }

        final ColorStyle spec = new ColorStyle();
        spec.setTextFont(id);
        spec.setStrokeWidth(-10985882);
        spec.setRadius(-83886081);
        spec.setMarginTop(-460551);
        spec.setGravity(-2144323775);
        spec.setTextColor(-13617343);
        spec.setPaddingRight(R.drawable.refactor_seek_bar_style_1);
        spec.setMarginBottom(R.drawable.refactor_color1);
        spec.setAlpha(-2141692314);
        spec.setElevation(693657190);
        spec.setBackgroundColor(-11695383);
        spec.setBackgroundAlpha(858797889);
        return spec;
    }

    // 对应的主题json中配置颜色，比如{"c0":"#ffffcc"}
    public static int colorFor(String key, SkinBean theme) {
        // For example, menuBgColor maps to c2 and fa, so if the skin's c2 is "#112233" the result
        // is parsed from "#fa112233". An unknown key or an empty entry gives lightDefaultColor,
        // and theme must not be null.
        final String index = colorIndexByKey.get(key);
        final String alpha = alphaByKey.get(key);
        String hexStr = null;
        if (!TextUtils.isEmpty(index)) {
            hexStr = theme.getColorByIndex(index);
        }
        int result;
        if (!TextUtils.isEmpty(hexStr) && !TextUtils.isEmpty(alpha)) {
            result = parseHexColor(hexStr, alpha);
        } else {
            String log = "\u9519\u8bef\u4e86" + key;
            result = lightDefaultColor;
        }
        return result;
    }

    /**
     * hexStr must hold six hex digits: every '#' is removed and the alpha is put in front, so
     * eight digits would give ten, which Color.parseColor rejects with IllegalArgumentException.
     */
    public static int parseHexColor(String hexStr, String alpha) {
        String hex = null;
        if (hexStr.startsWith("#")) {
            hex = alpha + hexStr.replace("#", "");
        } else {
            hex = alpha + hexStr;
        }
        return Color.parseColor("#" + hex);
    }

}
