package app.visibility;

/**
 * Callback invoked by VisibilityBase, newest registered listener first.
 */
public interface LifecycleAware {

    /**
     * 当前主体的可见性变化
     *
     * @param value true 表示显示，false 表示隐藏
     */
    void onVisibilityChanged(boolean value);

}
