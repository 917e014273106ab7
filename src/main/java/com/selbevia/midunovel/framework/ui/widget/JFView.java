/*
 * Bare view drawn entirely as a shape by a ShapeHelper made in the constructor: fill or gradient,
 * stroke, corner radius, crop and shadow. It keeps elevation and translationZ in the helper as
 * well as in the platform. The shape setters, including setCornerRadius, forward to the helper,
 * and draw lets the helper paint around the platform drawing through drawSuper. The elevation and
 * shadow-color setters decide by platform level between the platform shadow, a zeroed one left to
 * the parent, or a parent repaint.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.R;

import app.style.ViewStyles;
import app.style.shape.model.ShapeModel;
import app.style.view.ElevationShadowProvider;
import app.style.view.CropView;
import app.style.view.ElevationView;
import app.style.view.ShapeProvider;
import app.style.helper.ShapeHelper;

/**
 * Plain view drawn as a shape (fill or gradient, stroke, shadow) by a {@link ShapeHelper}, e.g. a dot.
 */
public class JFView extends View implements ShapeProvider, ElevationShadowProvider, CropView, ElevationView {

    /**
     * Made in init and read by every override; it is null only while the super constructor runs.
     */
    public ShapeHelper helper;

    public JFView(Context context) {
        this(context, null);
    }

    public JFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        // Draw, layout and every setter use the helper, so it is made right after the super constructor.
        helper = new ShapeHelper(getContext(), this);
        // The helper reads this view's own styleable set with the same default style, so shape
        // attributes from XML apply.
        helper.init(attrs, R.styleable.JFView, defStyleAttr);
    }

    /**
     * Exposes the platform drawing to the helper's callback; calling draw here would loop back
     * into the helper.
     */
    public void drawSuper(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    // The helper paints the fill, crop and stroke around the plain View drawing.
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(@NonNull Canvas canvas) {
        // On Pie and later the platform tints the shadow; the color follows the drawable state.
        if (ViewStyles.hasPie) {
            // Resolved on each draw so the tint follows state changes; an unmatched state gives
            // the list's default color.
            if (null != helper.outlineSpotShadowColor) {
                super.setOutlineSpotShadowColor(helper.outlineSpotShadowColor.getColorForState(getDrawableState(), helper.outlineSpotShadowColor.getDefaultColor()));
            }
            if (null != helper.outlineAmbientShadowColor) {
                super.setOutlineAmbientShadowColor(helper.outlineAmbientShadowColor.getColorForState(getDrawableState(), helper.outlineAmbientShadowColor.getDefaultColor()));
            }
        }
        // The helper runs the platform drawing through this callback at the point it chooses.
        helper.draw(canvas, new ShapeHelper.DrawCallback() {

            @Override
            public void draw(Canvas canvas) {
                drawSuper(canvas);
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The shape is rebuilt only when the bounds changed and both sides are nonzero, so an
        // empty first pass builds nothing.
        if (changed && getWidth() != 0 && getHeight() != 0) {
            helper.updateShape();
        }
    }

    @Override
    public float getTranslationZ() {
        // Before the helper exists, during the super constructor, the platform value is returned.
        if (helper == null) {
            return super.getTranslationZ();
        }
        return helper.translationZ;
    }

    @Override
    public void setTranslationZ(float translationZ) {
        if (helper == null) {
            super.setTranslationZ(translationZ);
            return;
        }
        // An unchanged value returns early, leaving both the platform and the helper alone.
        if (translationZ == helper.translationZ) {
            return;
        }
        // Pie and later keep the platform z. Lollipop to Oreo zero it when both custom colors are
        // set. Older platforms have no platform z, so the parent repaints.
        if (ViewStyles.hasPie) {
            super.setTranslationZ(translationZ);
        } else if (ViewStyles.hasLollipop) {
            // With both custom colors set, the platform z stays 0 and the parent paints the shadow.
            if (null != helper.outlineAmbientShadowColor && null != helper.outlineSpotShadowColor) {
                super.setTranslationZ(0);
            } else {
                super.setTranslationZ(translationZ);
            }
        } else if (getParent() != null) {
            ((View) getParent()).postInvalidate();
        }
        // Recorded after the platform call, so getTranslationZ reports the new value.
        helper.setTranslationZ(translationZ);
    }

    @Override
    public float getElevation() {
        if (helper == null) {
            return super.getElevation();
        }
        return helper.elevation;
    }

    @Override
    public void setElevation(float elevation) {
        if (helper == null) {
            super.setElevation(elevation);
            return;
        }
        if (ViewStyles.hasPie) {
            super.setElevation(elevation);
            // Re-applies the stored z so the platform matches the helper after any earlier
            // zeroing.
            super.setTranslationZ(helper.translationZ);
        } else if (ViewStyles.hasLollipop) {
            if (null != helper.outlineAmbientShadowColor && null != helper.outlineSpotShadowColor) {
                // With both custom colors set, platform elevation and z go to 0 and only the
                // parent-painted shadow shows.
                super.setElevation(0f);
                super.setTranslationZ(0f);
            } else {
                super.setElevation(elevation);
                super.setTranslationZ(helper.translationZ);
            }
        } else if (elevation != helper.elevation && getParent() != null) {
            ((View) getParent()).postInvalidate();
        }
        // Stored last, so the comparison with helper.elevation above sees the old value.
        helper.setElevation(elevation);
    }

    @Override
    public ColorStateList getElevationShadowColor() {
        // Below Pie, a JFLinearLayout parent paints this view's shadow only when this returns
        // non-null.
        return helper.getElevationShadowColor();
    }

    @Override
    public void setElevationShadowColor(ColorStateList color) {
        helper.setElevationShadowColor(color);
    }

    @Override
    public void drawShadow(Canvas canvas) {
        helper.drawShadow(canvas);
    }

    @Override
    public ShapeModel getShapeModel() {
        return helper.getShapeModel();
    }

    @Override
    public void setShapeModel(ShapeModel model) {
        helper.setShapeModel(model);
    }

    /**
     * Unlike the interface setters, this one is specific to this class and lets the corner radius
     * be set directly on the helper.
     */
    public void setCornerRadius(float radius) {
        helper.setCornerRadius(radius);
    }

    @Override
    public void setStroke(ColorStateList color) {
        helper.setStroke(color);
    }

    @Override
    public void setStroke(int color) {
        helper.setStroke(color);
    }

    @Override
    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(width);
    }

    @Override
    public void setSolidColor(int color) {
        helper.setSolidColor(color);
    }

    @Override
    public void setGradientOrientation(int gradientOrientation) {
        helper.setGradientOrientation(gradientOrientation);
    }

    @Override
    public void setGradientColors(int startColor, int endColor) {
        helper.setGradientColors(startColor, endColor);
    }

    @Override
    public void setOutlineSpotShadowColor(ColorStateList color) {
        helper.setOutlineSpotShadowColor(color);
        if (ViewStyles.hasPie) {
            // On Pie the color for the current state is applied at once; draw re-resolves it as
            // the state changes.
            super.setOutlineSpotShadowColor(color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            // Re-applying the elevation switches the platform shadow off or on for the new colors.
            setElevation(helper.elevation);
            setTranslationZ(helper.translationZ);
        }
    }

    @Override
    public void setOutlineAmbientShadowColor(ColorStateList color) {
        helper.setOutlineAmbientShadowColor(color);
        if (ViewStyles.hasPie) {
            super.setOutlineAmbientShadowColor(color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            setElevation(helper.elevation);
            setTranslationZ(helper.translationZ);
        }
    }

    @Override
    public void setCropSize(int width, int height) {
        helper.setCropSize(width, height);
    }

    @Override
    public void setEnableCrop(boolean enableCrop) {
        helper.setEnableCrop(enableCrop);
    }

    @Override
    public void setShadowCanvasEnable(boolean enable) {
        helper.setShadowCanvasEnable(enable);
    }
}
