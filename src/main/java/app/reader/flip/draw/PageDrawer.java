/*
 * Base for drawing a page effect onto a ReaderPageView. The constructor registers a callback whose
 * foreground and background hooks call the subclass's onDrawFront and onDrawBack. invalidateView
 * asks the view to redraw, and reset calls onReset.
 */
package app.reader.flip.draw;

import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.selbevia.refactor.midureader.ReaderPageView;

public abstract class PageDrawer<T extends ReaderPageView> {
    public T view;
    public ReaderPageView.PageDrawCallback callback;

    public PageDrawer(T view) {
        // The callback only forwards to this drawer's hooks, so the view must be assigned and its
        // callback set before any drawing happens.
        callback = new ReaderPageView.PageDrawCallback() {
            @Override
            public void drawForeground(Canvas canvas) {
                dispatchDrawFront(canvas);
            }

            @Override
            public void drawBackground(Canvas canvas) {
                dispatchDrawBack(canvas);
            }
        };
        this.view = view;
        view.setCallback(callback);
    }

    public final void invalidateView() {
        FrameLayout target = view;
        if (target != null) {
            // postInvalidate queues the redraw on the UI thread, so this may be called from a
            // background thread.
            target.postInvalidate();
        }
    }

    public final void reset() {
        onReset();
    }

    public abstract void onReset();

    public T getView() {
        return view;
    }

    public final void dispatchDrawFront(Canvas canvas) {
        onDrawFront(canvas);
    }

    public abstract void onDrawFront(Canvas canvas);

    public final void dispatchDrawBack(Canvas canvas) {
        onDrawBack(canvas);
    }

    public abstract void onDrawBack(Canvas canvas);
}
