/*
 * Reads the skin-namespace attributes attrs, index and alpha from an inflated XML element and
 * turns them into SkinAttr objects, one per entry. Each attribute holds a pipe-separated list, and
 * the i-th entries of the three lists are paired up. SkinInflater calls isEnabled to skip elements
 * without skin data, then parseAttrs to build the list it applies and stores.
 */
package skin;

import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class AttrParser {

    public final String[] splitList(String attrString) {
        // Null or empty input yields an empty array, so a missing attribute counts as a list of
        // length zero.
        if (TextUtils.isEmpty(attrString) || attrString.length() == 0) {
            return new String[0];
        }
        // Spaces are removed before splitting, so "textColor | backgroundColor" becomes
        // ["textColor", "backgroundColor"].
        return attrString.replace(" ", "").trim().split("\\|");
    }

    public final String[] getAttrs(AttributeSet attrs) {
        String attrString = attrs.getAttributeValue("http://schemas.android.com/android/skin", "attrs");
        return splitList(attrString);
    }


    public final String getAttrString(AttributeSet attrs) {
        return attrs.getAttributeValue("http://schemas.android.com/android/skin", "attrs");
    }

    public final String[] getIndexes(AttributeSet attrs) {
        String attrString = attrs.getAttributeValue("http://schemas.android.com/android/skin", "index");

        return splitList(attrString);
    }

    public boolean isOnlyNight(AttributeSet attrs) {
        return TextUtils.equals("true", attrs.getAttributeValue("http://schemas.android.com/android/skin", "onlyNight"));
    }

    public boolean isEnabled(AttributeSet attrs) {
        // True when enable="true" is set, or when a non-empty attrs value is present even without
        // enable.
        return attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false) ||
                !TextUtils.isEmpty(getAttrString(attrs));
    }

    public List<SkinAttr> parseAttrs(AttributeSet attrs) {
        String[] attrNames = getAttrs(attrs);
        String[] indexes = getIndexes(attrs);
        String[] alphas = getAlphas(attrs);
        boolean isOnlyNight = isOnlyNight(attrs);
        List<SkinAttr> skinAttrs = new ArrayList<SkinAttr>();
        // All three lists must line up: attrs="textColor|backgroundColor" with a single index
        // gives an empty result, and so does a missing alpha attribute, because its list has
        // length zero.
        if (alphas.length != indexes.length ||
                alphas.length != attrNames.length) {
            return skinAttrs;
        }
        for (int i = 0; i < attrNames.length; i++) {
            String alpha = alphas[i];
            String index = indexes[i];
            alpha = toHexAlpha(alpha);
            SkinAttr skinAttr = new SkinAttr(attrNames[i], index, alpha, isOnlyNight);
            skinAttrs.add(skinAttr);
        }

        return skinAttrs;
    }

    public String[] getAlphas(AttributeSet attrs) {
        String attrString = attrs.getAttributeValue("http://schemas.android.com/android/skin", "alpha");
        return splitList(attrString);
    }

    // 把0~1的小数透明度转换为十六进制字符串，其他格式原样返回
    public final String toHexAlpha(String alpha) {
        if (TextUtils.isEmpty(alpha)) {
            return alpha;
        }

        // Only "0", "1.0" and strings starting with "0." are treated as fractions, so "1" or a hex
        // value such as "80" is returned unchanged.
        if (alpha.startsWith("0.") || alpha.equals("1.0") || alpha.equals("0")) {
            try {
                Float val = Float.valueOf(alpha);
                // Scales to 0..255 and truncates: 0.5 gives 127, written as "7f"; 1.0 gives "ff";
                // 0 gives "0".
                int intVal = (int) (255 * val);
                return Integer.toHexString(intVal);
            } catch (Throwable thr) {
            }
            // Reached only when parsing fails, for example "0.x", and falls back to full opacity.
            return "ff";
        } else {
            return alpha;
        }
    }


}
