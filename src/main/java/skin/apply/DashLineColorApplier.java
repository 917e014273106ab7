/*
 * Replaces a view's background with a dashed line drawn in the theme color for a "dashLineColor"
 * entry.
 */
package skin.apply;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.selbevia.refactor.midureader.util.ScreenUtils;

import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class DashLineColorApplier implements ViewApplier {
    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver) {
        // Unlike BackgroundColorApplier there is no empty check; a null color goes straight to
        // parseHexColor, and anything it throws is caught below.
        String strColor = colorResolver.resolveColor(skinItem);
        String alpha = skinItem.getAlpha();
        try {
            int color = ThemeColors.parseHexColor(strColor, alpha);
            // The context is needed only to convert the 1dp stroke width to pixels; the dash and
            // gap lengths of 10 are passed as raw pixels.
            Context context = view.getContext();
            // 创建一个 GradientDrawable
            GradientDrawable gradientDrawable = new GradientDrawable();
            // 设置 GradientDrawable 的形状为线条
            gradientDrawable.setShape(GradientDrawable.LINE);
            // 设置 GradientDrawable 的描边：宽度、颜色、虚线长度 dashWidth 和间隔 dashGap
            gradientDrawable.setStroke(ScreenUtils.dp2px(context, 1), color, 10, 10);
            // 设置 view 的背景为刚才创建的虚线 GradientDrawable
            view.setBackground(gradientDrawable);
        } catch (Throwable e) {
            // On failure the previous background stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return "dashLineColor";
    }

}
