/*
 * Wraps a RelativeLayout so that a ShapeHelper owns its shape, stroke, fill, gradient, crop and
 * shadow state, and most shape-related setters and getters forward straight to that helper.
 * Drawing goes through the helper, which gets a callback into the plain RelativeLayout drawing,
 * and a layout change with a non-zero size asks the helper to rebuild its shape. Elevation and
 * translation Z are stored in the helper and copied to the platform view only as the hasPie and
 * hasLollipop flags allow. As a parent it paints the shadow of shadow-providing children when
 * hasPie is off.
 */
package com.selbevia.midunovel.framework.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.framework.ui.R;

import app.style.ViewStyles;
import app.style.shape.model.ShapeModel;
import app.style.view.ElevationShadowProvider;
import app.style.view.CropView;
import app.style.view.ElevationView;
import app.style.view.ShapeProvider;
import app.style.helper.ShapeHelper;

public class JFRelativeLayout extends RelativeLayout implements ShapeProvider, ElevationShadowProvider, CropView, ElevationView {

    /**
     * Assigned in init only after the superclass constructor returns, so any override the
     * superclass constructor calls still finds it null; that is why the elevation and Z accessors
     * fall back to the platform values.
     */
    public ShapeHelper helper;

    public JFRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JFRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public void init(AttributeSet attrs, int defStyleAttr) {
        helper = new ShapeHelper(getContext(), this);
        // Loads the layout's styled attributes into the helper, so shape values declared in XML
        // are set before the first layout or draw.
        helper.init(attrs, R.styleable.JFRelativeLayout, defStyleAttr);
    }

    /**
     * Lets the draw callback reach RelativeLayout.draw directly, because calling this class's draw
     * from the callback would enter the helper again.
     */
    public void drawSuper(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    // The helper decides how the view itself is drawn (clip, shadow) and calls back into the plain View drawing.
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(@NonNull Canvas canvas) {
        long startTime = System.currentTimeMillis();
        if (ViewStyles.hasPie) {
            // Resolved against the current drawable state on every draw, so a state-list color
            // follows pressed or focused states, with getDefaultColor as the fallback when no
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

    // Below Pie, children with a custom shadow color get their shadow painted by the parent.
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The shadow goes onto the parent canvas before super.drawChild, so it lands beneath the
        // child; children that return no shadow color are drawn as usual.
        if (child instanceof ElevationShadowProvider && !ViewStyles.hasPie) {
            ElevationShadowProvider shadow = (ElevationShadowProvider) child;
            if (shadow.getElevationShadowColor() != null) {
                shadow.drawShadow(canvas);
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skips relayouts that kept the same bounds and zero-size layouts, so the helper rebuilds
        // its shape only for a changed, non-empty size.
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
        if (helper == null) {
            return super.getTranslationZ();
        }
        // Returns the value the helper stored, not the platform one, which setTranslationZ may
        // have forced to 0.
        return helper.translationZ;
    }

    @Override
    public void setTranslationZ(float _translationZ) {
        if (helper == null) {
            super.setTranslationZ(_translationZ);
            return;
        }
        // An unchanged value returns before anything reaches the platform or the parent.
        if (_translationZ == helper.translationZ) {
            return;
        }
        if (ViewStyles.hasPie) {
            super.setTranslationZ(_translationZ);
        } else if (ViewStyles.hasLollipop) {
            // With both outline shadow colors set, the platform Z is held at 0 so the platform
            // casts no shadow of its own while the helper keeps the requested value:
            // setTranslationZ(8) leaves super Z at 0 and getTranslationZ returns 8.
            if (null != helper.outlineAmbientShadowColor && null != helper.outlineSpotShadowColor) {
                super.setTranslationZ(0);
            } else {
                super.setTranslationZ(_translationZ);
            }
        } else if (_translationZ != helper.translationZ) {
            // With neither flag set, nothing is passed to the platform; the parent is invalidated
            // instead so it redraws this child at the new value.
            if (getParent() != null) {
                ((View) getParent()).postInvalidate();
            }
        }
        helper.setTranslationZ(_translationZ);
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
        // There is no early return on an equal value here, so calling this with the stored
        // elevation re-applies platform elevation and Z, which the shadow color setters rely on.
        if (ViewStyles.hasPie) {
            super.setElevation(elevation);
            super.setTranslationZ(helper.translationZ);
        } else if (ViewStyles.hasLollipop) {
            // Both platform elevation and Z are zeroed, matching the setTranslationZ rule, so
            // neither produces a platform shadow.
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
        // A non-null result is what makes a parent JFRelativeLayout paint this view's shadow in
        // drawChild when hasPie is off.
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
        // Stored first so the re-sync below sees the new color; color must not be null, since the
        // hasPie branch reads its state colors.
        helper.setOutlineSpotShadowColor(color);
        if (ViewStyles.hasPie) {
            super.setOutlineSpotShadowColor(color.getColorForState(getDrawableState(), color.getDefaultColor()));
        } else {
            // On the hasLollipop path, setElevation rewrites both platform elevation and Z from
            // the stored values, so adding the second outline color zeroes the platform shadow and
            // the stored values stay intact.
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
