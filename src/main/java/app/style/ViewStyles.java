/*
 * Static helpers read styled attributes from a TypedArray and push them into shape, gradient,
 * shadow and stroke providers. Each apply method takes an int array of attribute indices whose
 * positions are fixed by that method, so callers must pass the indices in that exact order.
 * Alongside them sit shared values: SDK-level flags, a CLEAR transfer mode and a nine-patch shadow
 * that is decoded on first use and kept in a static field. There are also small queries about
 * corner sizes and drawable alpha.
 */
package app.style;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import com.selbevia.midunovel.framework.ui.R;
import com.selbevia.midunovel.framework.ui.material.animator.AnimatedColorStateList;

import app.style.shape.render.drawable.StyleDrawable;
import app.style.shape.model.CornerSizeAbsolute;
import app.style.shape.model.CornerSizeRelative;
import app.style.shape.model.ShapeModel;
import app.style.view.CropView;
import app.style.view.ElevationShadowProvider;
import app.style.view.ElevationView;
import app.style.view.ShapeProvider;

public class ViewStyles {

    public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean hasPie = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    public static PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Filled on the first call to getShadowDrawable and reused by every later caller.
     */
    public static NinePatchDrawable shadowDrawable;


    /**
     * Expects attrs in the order read below: four absolute corner sizes, the shared radius, four
     * corner ratios, the shared ratio, then the crop flag.
     */
    public static void applyShapeAttributes(ShapeProvider provider, TypedArray a, final int[] attrs) {
        final int topLeftCornerSizeId = attrs[0];
        final int topRightCornerSizeId = attrs[1];
        final int bottomLeftCornerSizeId = attrs[2];
        final int bottomRightCornerSizeId = attrs[3];
        final int cornerRadiusId = attrs[4];
        final int topLeftCornerSizeRatioId = attrs[5];
        final int topRightCornerSizeRatioId = attrs[6];
        final int bottomLeftCornerSizeRatioId = attrs[7];
        final int bottomRightCornerSizeRatioId = attrs[8];
        final int cornerSizeRatioId = attrs[9];
        final int enableCropId = attrs[10];

        // Common properties
        ShapeModel model = provider.getShapeModel();
        float defaultCornerRadius = a.getDimension(cornerRadiusId, 0);
        // The 0.1 floor keeps the shared radius above an unset ratio of 0, so with nothing set
        // each corner becomes an absolute 0.1 rather than a relative 0.
        defaultCornerRadius = Math.max(defaultCornerRadius, 0.1f);
        float defaultCornerSizeRatio = a.getDimension(cornerSizeRatioId, 0);

        float radiusSize, cornerSize;
        radiusSize = a.getDimension(topLeftCornerSizeId, defaultCornerRadius);
        cornerSize = a.getDimension(topLeftCornerSizeRatioId, defaultCornerSizeRatio);
        // For each corner the larger raw number wins, and a tie goes to the ratio. With a radius
        // of 0.1 and a ratio of 0.5 the corner is relative 0.5, but a 24 px radius against a ratio
        // of 0.5 stays absolute 24.
        model.setTopLeftCornerSize(cornerSize >= radiusSize ? new CornerSizeRelative(cornerSize) : new CornerSizeAbsolute(radiusSize));

        radiusSize = a.getDimension(topRightCornerSizeId, defaultCornerRadius);
        cornerSize = a.getDimension(topRightCornerSizeRatioId, defaultCornerSizeRatio);
        model.setTopRightCornerSize(cornerSize >= radiusSize ? new CornerSizeRelative(cornerSize) : new CornerSizeAbsolute(radiusSize));

        radiusSize = a.getDimension(bottomLeftCornerSizeId, defaultCornerRadius);
        cornerSize = a.getDimension(bottomLeftCornerSizeRatioId, defaultCornerSizeRatio);
        model.setBottomLeftCornerSize(cornerSize >= radiusSize ? new CornerSizeRelative(cornerSize) : new CornerSizeAbsolute(radiusSize));

        radiusSize = a.getDimension(bottomRightCornerSizeId, defaultCornerRadius);
        cornerSize = a.getDimension(bottomRightCornerSizeRatioId, defaultCornerSizeRatio);
        model.setBottomRightCornerSize(cornerSize >= radiusSize ? new CornerSizeRelative(cornerSize) : new CornerSizeAbsolute(radiusSize));

        // The model returned by getShapeModel is edited and then passed back through the
        // provider's setter.
        provider.setShapeModel(model);

        boolean enableCrop = a.getBoolean(enableCropId, false);
        provider.setEnableCrop(enableCrop);
    }

    public static void applyGradientAttributes(ElevationView gradientView, TypedArray a, final int[] attrs) {
        final int startColorId = attrs[0];
        final int endColorId = attrs[1];
        final int orientationId = attrs[2];
        final int solidColorId = attrs[3];

        int mStartColor = a.getColor(startColorId, Color.TRANSPARENT);
        int mEndColor = a.getColor(endColorId, Color.TRANSPARENT);
        // -1 marks an unset orientation, and both gradient colors default to transparent.
        int mOrientation = a.getInt(orientationId, -1);

        int mSolidColor = a.getColor(solidColorId, Color.TRANSPARENT);
        gradientView.setSolidColor(mSolidColor);
        gradientView.setGradientOrientation(mOrientation);
        gradientView.setGradientColors(mStartColor, mEndColor);
    }

    public static Drawable getShadowDrawable(Context context) {
        // Decoded only on the first call, using that caller's resources; later calls reuse the
        // cached drawable whatever context they pass.
        if (shadowDrawable == null) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.bg_shadow);
            byte[] chunk = bmp.getNinePatchChunk();
            // The nine-patch chunk stored in the bitmap supplies the stretch regions, and the
            // padding is an empty Rect.
            shadowDrawable = new NinePatchDrawable(context.getResources(),
                    bmp, chunk, new Rect(), "");
        }
        return shadowDrawable;
    }

    public static void applyShadowAttributes(ElevationShadowProvider provider, TypedArray a, final int[] attrs) {
        final int shadowLiftId = attrs[0];
        final int elevationShadowColorId = attrs[1];
        final int outlineAmbientShadowColorId = attrs[2];
        final int outlineSpotShadowColorId = attrs[3];
        final int shadowCanvasEnableId = attrs[4];

        // The lift defaults to 0 when the attribute is absent and is applied last as the
        // elevation.
        float mShadowLift = a.getDimension(shadowLiftId, 0);

        ColorStateList tintColors = a.getColorStateList(elevationShadowColorId);
        // Shadow colors keep their per-state hue but are forced opaque with alpha 255; a missing
        // elevation color is passed as null.
        provider.setElevationShadowColor(tintColors != null ? tintColors.withAlpha(255) : null);
        // Ambient and spot colors are set only when their attribute exists; otherwise the provider
        // keeps what it already had.
        if (a.hasValue(outlineAmbientShadowColorId)) {
            ColorStateList ambient = a.getColorStateList(outlineAmbientShadowColorId);
            provider.setOutlineAmbientShadowColor(ambient != null ? ambient.withAlpha(255) : null);
        }

        if (a.hasValue(outlineSpotShadowColorId)) {
            ColorStateList spot = a.getColorStateList(outlineSpotShadowColorId);
            provider.setOutlineSpotShadowColor(spot != null ? spot.withAlpha(255) : null);
        }

        boolean shadowCanvasEnabled = a.getBoolean(shadowCanvasEnableId, false);
        provider.setShadowCanvasEnable(shadowCanvasEnabled);
        provider.setElevation(mShadowLift);
    }

    /**
     * 是否圆角都很小，小到可视为直角
     *
     * @param shapeModel 形状model
     * @return boolean true，小圆角，false不全是
     */
    public static boolean hasSmallCorners(ShapeModel shapeModel) {
        // Raw getSize values are compared, so relative and absolute corners are judged by the same
        // 0.2 threshold; the default 0.1 corners from applyShapeAttributes count as small.
        return shapeModel.getTopLeftCornerSize().getSize() <= 0.2f && shapeModel.getTopRightCornerSize().getSize() <= 0.2f
                && shapeModel.getBottomLeftCornerSize().getSize() <= 0.2f && shapeModel.getBottomRightCornerSize().getSize() <= 0.2f;
    }

    public static int getDrawableAlpha(Drawable drawable) {
        if (drawable == null) {
            return 255;
        }

        // getCurrent resolves a container drawable, such as a state list, to the drawable it
        // currently shows.
        drawable = drawable.getCurrent();
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getAlpha();
        } else if (drawable instanceof StyleDrawable) {
            return ((StyleDrawable) drawable).getAlpha();
        }
        // A null drawable and any type other than ColorDrawable or StyleDrawable are reported as
        // fully opaque, 255.
        return 255;
    }

    public static void applyStrokeAttributes(CropView cropView, TypedArray a, final int[] attrs) {
        final int strokeColorId = attrs[0];
        final int strokeWidthId = attrs[1];

        // cropView must also be a View, or this cast throws ClassCastException.
        View view = (View) cropView;
        ColorStateList strokeColor = a.getColorStateList(strokeColorId);
        if (strokeColor != null) {
            // Wrapping the list animates state changes, and each animation frame invalidates the
            // view so the stroke is redrawn.
            ColorStateList animColor = AnimatedColorStateList.fromList(strokeColor, animator -> view.postInvalidate());
            cropView.setStroke(animColor);
        }
        // The width is always applied and defaults to 0 when the attribute is absent.
        float strokeWidth = a.getDimension(strokeWidthId, 0);
        float actualStrokeWidth = strokeWidth;
        cropView.setStrokeWidth(actualStrokeWidth);
    }
}
