/*
 * Gives an AppCompatTextView the same helper-backed shape, stroke, fill, gradient, crop and shadow
 * handling: a ShapeHelper holds that state and most setters and getters forward to it. draw lets
 * the helper wrap the normal text drawing through a callback, and onLayout rebuilds the shape once
 * the view has a changed, non-zero size. Elevation and translation Z live in the helper and reach
 * the platform view only as the hasPie and hasLollipop flags permit. As an ElevationShadowProvider
 * it can have its shadow painted by a parent that draws child shadows.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.selbevia.midunovel.framework.ui.R;

import app.style.ViewStyles;
import app.style.shape.model.ShapeModel;
import app.style.view.ElevationShadowProvider;
import app.style.view.CropView;
import app.style.view.ElevationView;
import app.style.view.ShapeProvider;
import app.style.helper.ShapeHelper;

public class JFTextView extends AppCompatTextView implements ShapeProvider, ElevationShadowProvider, CropView, ElevationView {

    /**
     * Null while the AppCompatTextView constructor runs and set in init afterwards, so overrides
     * reached during construction must check it before use.
     */
    public ShapeHelper helper;

    public JFTextView(Context context) {
        // Code-created instances pass null attributes on to the helper, so the helper starts from
        // its own defaults and the default style.
        this(context, null);
    }

    public JFTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        helper = new ShapeHelper(getContext(), this);
        // Reads the shape attributes through the helper before the view is first laid out or
        // drawn.
        helper.init(attrs, R.styleable.JFFrameLayout, defStyleAttr);
    }

    public void drawSuper(@NonNull Canvas canvas) {
        // Used only by the draw callback so the helper can get the ordinary text drawing without
        // entering this class's draw again.
        super.draw(canvas);
    }

    // The helper decides how the view itself is drawn (clip, shadow) and calls back into the plain View drawing.
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(@NonNull Canvas canvas) {
        long startTime = System.currentTimeMillis();
        if (ViewStyles.hasPie) {
            // Each frame re-resolves the stored state-list colors against getDrawableState, so the
            // platform outline shadow follows state changes; the default color is used when no
            // state matches.
            if (null != helper.outlineSpotShadowColor) {
                super.setOutlineSpotShadowColor(helper.outlineSpotShadowColor.getColorForState(getDrawableState(), helper.outlineSpotShadowColor.getDefaultColor()));
            }
            if (null != helper.outlineAmbientShadowColor) {
                super.setOutlineAmbientShadowColor(helper.outlineAmbientShadowColor.getColorForState(getDrawableState(), helper.outlineAmbientShadowColor.getDefaultColor()));
            }
        }
        helper.draw(canvas, new ShapeHelper.DrawCallback() {

            @Override
            public void draw(Canvas canvas) {
                drawSuper(canvas);
            }
        });
        String log = "View draw:" + (System.currentTimeMillis() - startTime) + "ms";
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Unchanged bounds and a zero width or height both return early, so the helper shapes only
        // a real, changed size.
        if (!changed) {
            return;
        }
        if (0 == getWidth() || 0 == getHeight()) {
            return;
        }
        helper.updateShape();
    }

    @Override
    public float getTranslationZ() {
        // The stored helper value is the one reported, even when the platform Z was set to 0
        // below.
        return null == helper ? super.getTranslationZ() : helper.translationZ;
    }

    @Override
    public void setTranslationZ(float _translationZ) {
        if (null == helper) {
            super.setTranslationZ(_translationZ);
            return;
        }
        // Returning on an equal value avoids redundant platform updates and parent invalidation.
        if (_translationZ == helper.translationZ) {
            return;
        }
        if (ViewStyles.hasPie) {
            super.setTranslationZ(_translationZ);
        } else if (ViewStyles.hasLollipop) {
            // Both outline colors present: the platform Z is kept at 0 and only the helper keeps
            // the real value, so setTranslationZ(4) gives super Z 0 while getTranslationZ reports
            // 4.
            if (null != helper.outlineAmbientShadowColor && null != helper.outlineSpotShadowColor) {
                super.setTranslationZ(0);
            } else {
                super.setTranslationZ(_translationZ);
            }
        } else if (_translationZ != helper.translationZ) {
            // Neither flag set: the platform is left alone and the parent is invalidated so it
            // redraws this view at the new value.
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        helper.setTranslationZ(_translationZ);
    }

    @Override
    public float getElevation() {
        return null == helper ? super.getElevation() : helper.elevation;
    }

    @Override
    public void setElevation(float elevation) {
        if (null == helper) {
            super.setElevation(elevation);
            return;
        }
        // Platform elevation and Z are both written from the stored values on every call, which is
        // what lets the shadow color setters re-sync by calling this with the same elevation.
        if (ViewStyles.hasPie) {
            super.setElevation(elevation);
            super.setTranslationZ(helper.translationZ);
        } else if (ViewStyles.hasLollipop) {
            // Once both outline colors are set, platform elevation and Z go to 0 together, so the
            // platform adds no shadow of its own.
            if (null != helper.outlineAmbientShadowColor && null != helper.outlineSpotShadowColor) {
                super.setElevation(0f);
                super.setTranslationZ(0f);
            } else {
                super.setElevation(elevation);
                super.setTranslationZ(helper.translationZ);
            }
        } else if (elevation != helper.elevation) {
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        helper.setElevation(elevation);
    }

    @Override
    public ColorStateList getElevationShadowColor() {
        // A parent that paints child shadows checks this for null before calling drawShadow, so
        // returning null leaves this view without a parent-drawn shadow.
        return helper.getElevationShadowColor();
    }

    public void setElevationShadowColor(int color) {
        helper.setElevationShadowColor(color);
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

    public void setCornerCut(float radius) {
        helper.setCornerCut(radius);
    }

    public void setCornerRadius(float radius) {
        helper.setCornerRadius(radius);
    }

    @Override
    public void setShapeModel(ShapeModel model) {
        helper.setShapeModel(model);
    }


    public ColorStateList getStroke() {
        return helper.getStroke();
    }

    @Override
    public void setStroke(ColorStateList color) {
        helper.setStroke(color);
    }

    @Override
    public void setStroke(int color) {
        helper.setStroke(color);
    }

    public float getStrokeWidth() {
        return helper.getStrokeWidth();
    }

    @Override
    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(width);
    }

    @Override
    public void setSolidColor(int color) {
        helper.setSolidColor(color);
    }

    public int[] getGradientColor() {
        return helper.getGradientColor();
    }

    public int getGradientOrientation() {
        return helper.getGradientOrientation();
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
        // The helper gets the color before the re-sync below reads it; a null color fails on the
        // hasPie branch, which reads its state colors.
        helper.setOutlineSpotShadowColor(color);
        if (ViewStyles.hasPie) {
            super.setOutlineSpotShadowColor(color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            // On the hasLollipop path, setElevation re-applies platform elevation and Z, so
            // completing or changing the color pair switches the platform shadow while the stored
            // elevation and Z are kept.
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
