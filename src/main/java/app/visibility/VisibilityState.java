package app.visibility;

/**
 * 可见性状态
 * <p>
 * 参考 {@link FragmentVisibility}：
 * user visible ? = getUserVisibleHint()
 * interactive ? = isResumed()
 * hidden ? = isHidden()
 */
public interface VisibilityState {

    /**
     * 是否对用户可见
     *
     * @return boolean
     */
    boolean isUserVisible();

    /**
     * 判断可交互的状态
     *
     * @return boolean
     */
    boolean isResumed();

    /**
     * 是否处于隐藏状态
     *
     * @return boolean
     */
    boolean isHidden();

}
