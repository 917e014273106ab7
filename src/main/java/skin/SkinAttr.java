/*
 * Holds one parsed skin entry, built by AttrParser.parseAttrs and read by the appliers.
 */
package skin;

public class SkinAttr {
    /**
     * Key into SkinManager's applier map, for example "textColor".
     */
    public String attrName;

    /**
     * Passed to SkinBean.getColorByIndex to pick the theme color.
     */
    public String index;

    /**
     * Hex alpha string already converted by AttrParser.toHexAlpha.
     */
    public String alpha;

    public SkinAttr(String attrName, String index, String alphaString, boolean isOnlyNIght) {
        this.attrName = attrName;
        this.index = index;
        this.alpha = alphaString;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getIndex() {
        return index;
    }

    public String getAlpha() {
        return alpha;
    }

    @Override
    public String toString() {
        return "SkinAttr{" +
                "attrName='" + attrName + '\'' +
                ", index='" + index + '\'' +
                ", alpha='" + alpha + '\'' +
                '}';
    }
}
