/*
 * Turns the visibility of a VisibilityState into listener calls. setState reports only real
 * changes, and only while resumed. dispatchShow and dispatchHide report only while the subject is
 * user-visible and not hidden. dispatchInverted reports the opposite of its argument with no
 * checks.
 */
package app.visibility;

public final class VisibilityDispatcher extends VisibilityBase {

    public VisibilityState state;
    public boolean lastVisible;

    public VisibilityDispatcher(VisibilityState state) {
        this.state = state;
        // Seeded from the state, so a first setState with the same value does not notify.
        this.lastVisible = state.isUserVisible();
    }

    /**
     * 同步通知观察者当前为显示状态
     */
    public void dispatchShow() {
        // 如果状态为 user visible 且没有被隐藏，则通知显示
        if (state.isUserVisible() && !state.isHidden()) {
            notifyListeners(true);
        }
    }

    /**
     * 同步通知观察者当前为隐藏状态
     */
    public void dispatchHide() {
        // 如果状态为 user visible 且没有被隐藏，则通知隐藏
        if (state.isUserVisible() && !state.isHidden()) {
            // Sends false under the same visible-and-not-hidden condition as dispatchShow.
            notifyListeners(false);
        }
    }

    /**
     * 以反转后的状态通知观察者
     */
    public void dispatchInverted(boolean visible) {
        notifyListeners(!visible);
    }

    /**
     * 同步状态
     *
     * @param visible 可见新状态
     */
    public void setState(boolean visible) {
        // XOR is true only when the values differ: last true and new false gives a change.
        boolean changed = this.lastVisible ^ visible;
        // Stored even when not resumed, so a change made while paused is never reported later.
        this.lastVisible = visible;

        // 显隐发生实质性的变化且已 resume 时发送通知
        if (changed && state.isResumed()) {
            notifyListeners(visible);
        }
    }

}
