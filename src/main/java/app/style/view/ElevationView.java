package app.style.view;

/**
 * A shaped view filled with a solid color or a two-color gradient.
 */
public interface ElevationView {

    void setSolidColor(int color);

    void setGradientOrientation(int orientation);

    void setGradientColors(int startColor, int endColor);
}
