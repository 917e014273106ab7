/*
 * Two argument-free callbacks for a layer being shown or hidden.
 */
package app.reader.offset.animation;

/**
 * 描述：显示/隐藏图层回调
 */

public interface LayerVisibilityListener {
    void onShow();

    void onHide();
}
