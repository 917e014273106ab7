/*
 * Passes the theme color for a "strokeColor" entry to CropView.setStroke.
 */
package skin.apply;

import android.view.View;

import app.style.view.CropView;
import skin.ColorResolver;
import skin.SkinAttr;
import theme.util.ThemeColors;

public class StrokeColorApplier implements ViewApplier {

    @Override
    public void apply(View view, SkinAttr skinItem, ColorResolver colorResolver){
        String strColor = colorResolver.resolveColor(skinItem);
        String alpha = skinItem.getAlpha();
        try {
            // For any view other than CropView the parsed color is simply not used.
            int color = ThemeColors.parseHexColor(strColor, alpha);
            if(view instanceof CropView){
                ((CropView)view).setStroke(color);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public  String getName(){
        return "strokeColor";
    }
}
