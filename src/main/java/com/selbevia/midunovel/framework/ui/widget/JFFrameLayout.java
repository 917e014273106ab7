/*
 * Draws a FrameLayout through a ShapeHelper, which owns the shape, stroke, gradient, crop and
 * shadow state and receives a callback to run the normal FrameLayout drawing. Elevation and
 * translationZ are stored in the helper, and what is passed to the framework depends on API level:
 * on Pie the platform shadow is used and tinted, on Lollipop it is switched off when both outline
 * colors are set, and below Lollipop only the parent is invalidated. Below Pie this view also
 * paints a shadow for each child that provides one, just before drawing that child. The shape is
 * rebuilt whenever layout gives the view new bounds.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.R;

import app.style.ViewStyles;
import app.style.shape.model.ShapeModel;
import app.style.view.ElevationView;
import app.style.view.ElevationShadowProvider;
import app.style.view.ShapeProvider;
import app.style.view.CropView;
import app.style.helper.ShapeHelper;

/**
 * FrameLayout whose shape, stroke, gradient and elevation shadow are drawn by a {@link ShapeHelper}.
 */
public class JFFrameLayout extends FrameLayout implements ShapeProvider, ElevationShadowProvider,
        CropView, ElevationView {

    /**
     * Assigned in initShape after the super constructor returns, so it is null for any call made
     * during the super constructor.
     */
    public ShapeHelper shapeHelper;

    public JFFrameLayout(Context context) {
        this(context, null);
    }

    public JFFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        initShape(attrs, defStyle);
    }

    public void initShape(AttributeSet attrs, int defStyle) {
        shapeHelper = new ShapeHelper(getContext(), this);
        shapeHelper.init(attrs, R.styleable.JFFrameLayout, defStyle);
    }

    public void superDraw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * The framework draw runs only through the callback handed to shapeHelper.draw, so the helper
     * decides when, and on what canvas state, the normal view and children are drawn.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(@NonNull final Canvas canvas) {

        long startTime = System.currentTimeMillis();

        // On Pie the ColorStateList shadow colors are resolved against the current drawable state
        // on every draw, so state changes such as pressed retint the platform shadow.
        if (ViewStyles.hasPie) {
            if (shapeHelper.outlineSpotShadowColor != null) {
                super.setOutlineSpotShadowColor(
                        shapeHelper.outlineSpotShadowColor.getColorForState(getDrawableState(),
                                shapeHelper.outlineSpotShadowColor.getDefaultColor()));
            }
            if (shapeHelper.outlineAmbientShadowColor != null) {
                super.setOutlineAmbientShadowColor(
                        shapeHelper.outlineAmbientShadowColor.getColorForState(getDrawableState(),
                                shapeHelper.outlineAmbientShadowColor.getDefaultColor()));
            }
        }

        shapeHelper.draw(canvas, new ShapeHelper.DrawCallback() {
            @Override
            public void draw(Canvas canvas) {
                superDraw(canvas);
            }
        });
        long useTime = System.currentTimeMillis() - startTime;
        String temp = "View draw:" + useTime + "ms";
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Below Pie, a child's shadow is drawn on this canvas just before the child, so it appears
        // beneath the child.
        if (child instanceof ElevationShadowProvider && !ViewStyles.hasPie) {
            ElevationShadowProvider sp = (ElevationShadowProvider) child;
            if (sp.getElevationShadowColor() != null) {
                sp.drawShadow(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Unchanged bounds keep the current shape.
        if (!changed) {
            return;
        }
        // rebuild the shape only once the view has a real size
        if (getWidth() != 0 && getHeight() != 0) {
            shapeHelper.updateShape();
        }
    }

    @Override
    public void setCropSize(int width, int height) {
        shapeHelper.setCropSize(width, height);
    }

    @Override
    public void setElevation(float elevation) {
        // A null helper means the call arrived before initShape, so it goes straight to the
        // framework.
        if (shapeHelper == null) {
            super.setElevation(elevation);
            return;
        }
        // Besides setting elevation, each platform branch reapplies the stored translationZ so the
        // framework's total depth matches the helper's values.
        if (ViewStyles.hasPie) {
            super.setElevation(elevation);
            super.setTranslationZ(shapeHelper.translationZ);
        } else if (ViewStyles.hasLollipop) {
            // With both custom outline colors set on Lollipop to pre-Pie, the platform elevation
            // and translationZ are forced to 0 so the framework draws no untinted shadow of its
            // own.
            if (shapeHelper.outlineAmbientShadowColor != null
                    && shapeHelper.outlineSpotShadowColor != null) {
                super.setElevation(0);
                super.setTranslationZ(0);
            } else {
                super.setElevation(elevation);
                super.setTranslationZ(shapeHelper.translationZ);
            }
        } else {
            // Below Lollipop there is no platform elevation; the parent is invalidated so it
            // redraws, which is where drawChild paints a child's shadow.
            if (elevation != shapeHelper.elevation && getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        // The helper always records the requested value, even when the framework was given 0, and
        // getElevation reports this stored value.
        shapeHelper.setElevation(elevation);
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if (shapeHelper == null) {
            super.setTranslationZ(translationZ);
            return;
        }
        // Repeating the stored value returns early, so the helper and framework are left
        // untouched.
        if (translationZ == shapeHelper.translationZ) {
            return;
        }

        if (ViewStyles.hasPie) {
            super.setTranslationZ(translationZ);
        } else if (ViewStyles.hasLollipop) {
            if (shapeHelper.outlineAmbientShadowColor != null
                    && shapeHelper.outlineSpotShadowColor != null) {
                super.setTranslationZ(0);
            } else {
                super.setTranslationZ(translationZ);
            }
        } else {
            if (translationZ != shapeHelper.translationZ && getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        shapeHelper.setTranslationZ(translationZ);
    }

    @Override
    public void setOutlineSpotShadowColor(@NonNull ColorStateList color) {
        shapeHelper.setOutlineSpotShadowColor(color);
        if (ViewStyles.hasPie) {
            super.setOutlineSpotShadowColor(
                    color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            // Reapplying the stored elevation makes the Lollipop branch re-check whether both
            // colors are now set. The following setTranslationZ call returns early because the
            // value is unchanged, but setElevation has already passed translationZ to the
            // framework.
            setElevation(shapeHelper.elevation);
            setTranslationZ(shapeHelper.translationZ);
        }
    }

    @Override
    public void setOutlineAmbientShadowColor(@NonNull ColorStateList color) {
        shapeHelper.setOutlineAmbientShadowColor(color);
        if (ViewStyles.hasPie) {
            super.setOutlineAmbientShadowColor(
                    color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            setElevation(shapeHelper.elevation);
            setTranslationZ(shapeHelper.translationZ);
        }
    }

    @Override
    public float getElevation() {
        // Returns the helper's value rather than the framework's, which on Lollipop can be 0 while
        // a shadow is still drawn.
        if (shapeHelper == null) {
            return super.getElevation();
        }
        return shapeHelper.elevation;
    }

    @Override
    public float getTranslationZ() {
        if (shapeHelper == null) {
            return super.getTranslationZ();
        }
        return shapeHelper.translationZ;
    }

    /**
     * This and the remaining members forward to shapeHelper without a null check, so they rely on
     * the constructor having run initShape.
     */
    @Override
    public void setShapeModel(ShapeModel shapeModel) {
        shapeHelper.setShapeModel(shapeModel);
    }

    @Override
    public ShapeModel getShapeModel() {
        return shapeHelper.getShapeModel();
    }

    @Override
    public void setGradientOrientation(int gradientOrientation) {
        shapeHelper.setGradientOrientation(gradientOrientation);
    }

    @Override
    public void setGradientColors(int startColor, int endColor) {
        shapeHelper.setGradientColors(startColor, endColor);
    }

    public int getGradientOrientation() {
        return shapeHelper.getGradientOrientation();
    }

    public void setCornerCut(float cut) {
        shapeHelper.setCornerCut(cut);
    }

    public int[] getGradientColor() {
        return shapeHelper.getGradientColor();
    }

    public void setCornerRadius(float cornerRadius) {
        shapeHelper.setCornerRadius(cornerRadius);
    }

    @Override
    public void setStroke(ColorStateList colors) {
        shapeHelper.setStroke(colors);
    }

    @Override
    public void setStroke(int color) {
        shapeHelper.setStroke(color);
    }

    public ColorStateList getStroke() {
        return shapeHelper.getStroke();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        shapeHelper.setStrokeWidth(strokeWidth);
    }

    public float getStrokeWidth() {
        return shapeHelper.getStrokeWidth();
    }

    @Override
    public void setSolidColor(int color) {
        shapeHelper.setSolidColor(color);
    }

    @Override
    public void setElevationShadowColor(ColorStateList elevationShadowColor) {
        shapeHelper.setElevationShadowColor(elevationShadowColor);
    }

    public void setElevationShadowColor(int elevationShadowColor) {
        shapeHelper.setElevationShadowColor(elevationShadowColor);
    }

    @Override
    public ColorStateList getElevationShadowColor() {
        return shapeHelper.getElevationShadowColor();
    }

    /**
     * Called from a parent's drawChild below Pie to paint this view's shadow on the parent's
     * canvas.
     */
    @Override
    public void drawShadow(Canvas canvas) {
        shapeHelper.drawShadow(canvas);
    }

    @Override
    public void setEnableCrop(boolean enableCrop) {
        shapeHelper.setEnableCrop(enableCrop);
    }

    @Override
    public void setShadowCanvasEnable(boolean enable) {
        shapeHelper.setShadowCanvasEnable(enable);
    }
}
