/*
 * ConstraintLayout whose shape, stroke, gradient, crop and elevation shadow are all held and drawn
 * by a ShapeHelper built in the constructor. draw sends the normal view drawing through
 * ShapeHelper.draw, which calls back into drawSuper. A layout change with a nonzero size makes the
 * helper rebuild its shape. Elevation and translationZ are stored in the helper and reported from
 * it. The platform shadow is kept, tinted when ViewStyles.hasPie is set. With only hasLollipop it
 * is zeroed once both outline colors are set. Otherwise a parent that draws children through
 * drawChild paints the shadow of any ElevationShadowProvider child.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbevia.midunovel.framework.ui.R;

import app.style.ViewStyles;
import app.style.shape.model.ShapeModel;
import app.style.view.ElevationShadowProvider;
import app.style.view.ElevationView;
import app.style.view.CropView;
import app.style.view.ShapeProvider;
import app.style.helper.ShapeHelper;

public class JFConstraintLayout extends ConstraintLayout
        implements ShapeProvider, ElevationShadowProvider, CropView, ElevationView {

    /**
     * Null until initShape runs, and the superclass constructor may call the elevation and
     * translationZ overrides before then, which is why they check for null.
     */
    public ShapeHelper shapeHelper;

    public JFConstraintLayout(Context context) {
        this(context, null);
    }

    public JFConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(attrs, defStyleAttr);
    }

    public void initShape(AttributeSet attrs, int defStyleAttr) {
        (shapeHelper = new ShapeHelper(getContext(), this)).init(attrs,
                R.styleable.JFConstraintLayout, defStyleAttr);
    }

    /**
     * Exposes the superclass drawing so the helper callback can run it; calling this.draw from the
     * callback would recurse.
     */
    public void drawSuper(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * The super call is suppressed here because super.draw is reached only through the helper
     * callback.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(@NonNull Canvas canvas) {
        long drawStart = System.currentTimeMillis();
        if (ViewStyles.hasPie) {
            if (shapeHelper.outlineSpotShadowColor != null) {
                // Colors are resolved against the current drawable state on each draw, so
                // state-list colors follow pressed or other state changes.
                super.setOutlineSpotShadowColor(shapeHelper.outlineSpotShadowColor.getColorForState(getDrawableState(),
                        shapeHelper.outlineSpotShadowColor.getDefaultColor()));
            }
            if (shapeHelper.outlineAmbientShadowColor != null) {
                super.setOutlineAmbientShadowColor(shapeHelper.outlineAmbientShadowColor.getColorForState(
                        getDrawableState(), shapeHelper.outlineAmbientShadowColor.getDefaultColor()));
            }
        }

        shapeHelper.draw(canvas, new ShapeHelper.DrawCallback() {
            @Override
            public void draw(Canvas canvas) {
                drawSuper(canvas);
            }
        });

        String tag = "View draw:" + (System.currentTimeMillis() - drawStart) + "ms";
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child's shadow is painted on this canvas before the child itself, so it sits
        // underneath. This happens only when hasPie is off and the child has a shadow color.
        if (child instanceof ElevationShadowProvider && !ViewStyles.hasPie) {
            ElevationShadowProvider provider = (ElevationShadowProvider) child;
            if (provider.getElevationShadowColor() != null) {
                provider.drawShadow(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void setGradientColors(int startColor, int endColor) {
        shapeHelper.setGradientColors(startColor, endColor);
    }

    @Override
    public void drawShadow(Canvas canvas) {
        shapeHelper.drawShadow(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shape is rebuilt only when bounds change and both sides are nonzero, because a
        // zero-sized shape has nothing to fit.
        if (changed) {
            if (getWidth() != 0 && getHeight() != 0) {
                shapeHelper.updateShape();
            }
        }
    }

    @Override
    public ShapeModel getShapeModel() {
        return shapeHelper.getShapeModel();
    }

    @Override
    public void setShapeModel(ShapeModel model) {
        shapeHelper.setShapeModel(model);
    }

    public void setCornerCut(float cornerCut) {
        shapeHelper.setCornerCut(cornerCut);
    }

    public void setCornerRadius(float radius) {
        shapeHelper.setCornerRadius(radius);
    }

    public float getStrokeWidth() {
        return shapeHelper.getStrokeWidth();
    }

    public ColorStateList getStroke() {
        return shapeHelper.getStroke();
    }

    public int[] getGradientColor() {
        return shapeHelper.getGradientColor();
    }

    public int getGradientOrientation() {
        return shapeHelper.getGradientOrientation();
    }

    @Override
    public void setGradientOrientation(int orientation) {
        shapeHelper.setGradientOrientation(orientation);
    }

    @Override
    public void setStroke(ColorStateList color) {
        shapeHelper.setStroke(color);
    }

    @Override
    public void setStroke(int color) {
        shapeHelper.setStroke(color);
    }

    @Override
    public void setStrokeWidth(float width) {
        shapeHelper.setStrokeWidth(width);
    }

    @Override
    public void setElevation(float elevation) {
        if (shapeHelper == null) {
            super.setElevation(elevation);
            return;
        }
        if (ViewStyles.hasPie) {
            super.setElevation(elevation);
            // Both hasPie and Lollipop-without-colors pass the stored translationZ, not a new
            // value, so only elevation changes here.
            super.setTranslationZ(shapeHelper.translationZ);
        } else if (ViewStyles.hasLollipop) {
            if (shapeHelper.outlineAmbientShadowColor == null || shapeHelper.outlineSpotShadowColor == null) {
                super.setElevation(elevation);
                super.setTranslationZ(shapeHelper.translationZ);
            } else {
                // With both outline colors set, the platform shadow is turned off and the shadow
                // painted in drawChild is used instead.
                super.setElevation(0f);
                super.setTranslationZ(0f);
            }
        } else if (elevation != shapeHelper.elevation) {
            // Without platform shadows the parent draws this view's shadow, so the parent must
            // redraw when the elevation changes.
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        // Stored last, so the comparison above still sees the old elevation.
        shapeHelper.setElevation(elevation);
    }

    @Override
    public void setElevationShadowColor(ColorStateList color) {
        shapeHelper.setElevationShadowColor(color);
    }

    public void setElevationShadowColor(int color) {
        shapeHelper.setElevationShadowColor(color);
    }

    @Override
    public ColorStateList getElevationShadowColor() {
        return shapeHelper.getElevationShadowColor();
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if (shapeHelper == null) {
            super.setTranslationZ(translationZ);
            return;
        }
        // An unchanged value returns early and skips both the platform call and the parent
        // invalidation.
        if (translationZ == shapeHelper.translationZ) {
            return;
        }

        if (ViewStyles.hasPie) {
            super.setTranslationZ(translationZ);
        } else if (ViewStyles.hasLollipop) {
            if (shapeHelper.outlineAmbientShadowColor == null || shapeHelper.outlineSpotShadowColor == null) {
                super.setTranslationZ(translationZ);
            } else {
                super.setTranslationZ(0f);
            }
        } else if (translationZ != shapeHelper.translationZ) {
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        shapeHelper.setTranslationZ(translationZ);
    }

    @Override
    public float getTranslationZ() {
        if (shapeHelper == null) {
            return super.getTranslationZ();
        }
        // Returns the stored value even when the platform translationZ was forced to 0 in the
        // Lollipop branch.
        return shapeHelper.translationZ;
    }

    @Override
    public void setSolidColor(int color) {
        shapeHelper.setSolidColor(color);
    }

    @Override
    public float getElevation() {
        if (shapeHelper == null) {
            return super.getElevation();
        }
        // Like getTranslationZ, this reports the requested elevation, not what the platform was
        // given.
        return shapeHelper.elevation;
    }

    @Override
    public void setOutlineAmbientShadowColor(ColorStateList colors) {
        shapeHelper.setOutlineAmbientShadowColor(colors);
        if (ViewStyles.hasPie) {
            super.setOutlineAmbientShadowColor(
                    colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        } else {
            // Setting a color can switch the Lollipop branch between the platform shadow and the
            // painted one, so elevation is applied again to re-decide.
            setElevation(shapeHelper.elevation);
            setTranslationZ(shapeHelper.translationZ);
        }
    }

    @Override
    public void setOutlineSpotShadowColor(ColorStateList colors) {
        shapeHelper.setOutlineSpotShadowColor(colors);
        if (ViewStyles.hasPie) {
            super.setOutlineSpotShadowColor(
                    colors.getColorForState(getDrawableState(), colors.getDefaultColor()));
        } else {
            setElevation(shapeHelper.elevation);
            setTranslationZ(shapeHelper.translationZ);
        }
    }

    @Override
    public void setCropSize(int width, int height) {
        // Crop and shadow-canvas settings go to the helper only; their effect shows up in the
        // helper's draw.
        shapeHelper.setCropSize(width, height);
    }

    @Override
    public void setEnableCrop(boolean enableCrop) {
        shapeHelper.setEnableCrop(enableCrop);
    }

    @Override
    public void setShadowCanvasEnable(boolean canvasEnable) {
        shapeHelper.setShadowCanvasEnable(canvasEnable);
    }
}
