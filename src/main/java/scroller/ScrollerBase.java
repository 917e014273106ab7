package scroller;

/**
 * A fling scroller as the zoom views use it, over Scroller (ScrollerWrapper) or OverScroller
 * (OverScrollerWrapper, which also overscrolls).
 */
public abstract class ScrollerBase {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
