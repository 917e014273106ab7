/*
 * SkinManager stores each implementation under getName and invokes it for matching SkinAttr
 * entries.
 */
package skin.apply;

import android.view.View;

import skin.ColorResolver;
import skin.SkinAttr;

public interface ViewApplier {

    /**
     * 通过colorResolver取得SkinAttr对应的颜色值，并应用到View上
     */
    void apply(View view, SkinAttr skinItem, ColorResolver colorResolver);

    /**
     * 返回该applier处理的属性名，与SkinAttr的attrName对应
     */

    String getName();

}
