/*
 * Looks up a SkinAttr's color string; SkinManager implements it.
 */
package skin;

public interface ColorResolver {
    /**
     * 返回SkinAttr对应的颜色字符串
     */
    String resolveColor(SkinAttr skinAttr);
}
