/*
 * Base for a reader page that owns a header cell, a footer cell and a padded content area between
 * them, and routes drawing, touch and lifecycle calls to overridable hooks. setSize triggers
 * relayout, which lays out the sections and recomputes the inner size, calling onLayout only when
 * that size changes. draw paints the sections first, then drawContent shifts the canvas below the
 * header and clips it before drawPage runs. attach and detach flip the attached flag and run the
 * start, view and hide hooks in a fixed order. Touches go to a section when they fall in its band,
 * and otherwise to the subclass.
 */
package app.reader.page.layout;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selbevia.refactor.midureader.ReaderPageView;

import app.ui.cell.Cell;

public abstract class PageItem implements PageHost {
    public int width;
    public int height;
    public int rightPadding;
    public int bottomPadding;
    public int topPadding;
    public int leftPadding;
    public Drawable background;
    /**
     * Called by notifyDrawableChanged; setBackground triggers it only when the drawable reference
     * changes.
     */
    public DrawableChangeListener listener;

    public ReaderPageView pageView;
    public Cell header;
    public Cell footer;
    /**
     * Set by attach and cleared by detach; redrawIfAttached, setHeader and setFooter read it.
     */
    public boolean attached;
    /**
     * Volatile so a change made on another thread is seen by handleTouch; while it is false,
     * handleTouch consumes every event without dispatching it.
     */
    public volatile boolean enabled = true;
    /**
     * Content area size computed by layoutSections; it stays zero until a layout yields positive
     * values.
     */
    public int innerHeight;
    public int innerWidth;
    public boolean selected = false;

    /**
     * attached must be true before redrawIfAttached, or onAttachView would be skipped; section
     * listeners are set and onStart runs before the view hook.
     */
    public final void attach() {
        attached = true;
        attachSections();
        onStart();
        redrawIfAttached();
    }

    public final void resume() {
        onResume();
    }

    public final void stop() {
        onStop();
    }

    public final void pause() {
        onPause();
    }

    /**
     * Clears attached first, so a later redrawIfAttached does nothing, then runs onParentChanged
     * with the current page view, onHide and onHideContent in that order.
     */
    public final void detach() {
        attached = false;
        removePageView();
        onHide();
        hideContent();
    }

    public final void hideContent() {
        onHideContent();
    }

    public final void removePageView() {
        onParentChanged(this.pageView);
    }

    public final void redrawIfAttached() {
        if (attached) {
            onAttachView(pageView);
        }
    }

    public final void attachSections() {
        if (header != null) {
            header.setListener(sectionListener);
        }

        if (footer != null) {
            footer.setListener(sectionListener);
        }
    }

    public final void reset() {
        onReset();
    }

    public final void draw(Canvas canvas) {
        drawSections(canvas);
        drawContent(canvas);
    }

    /**
     * Each section is drawn inside its own save and restore, so its clip and translation do not
     * leak into the other section or into drawContent.
     */
    public final void drawSections(Canvas canvas) {
        if (header != null) {
            int saveCount = canvas.save();
            int top = 0;
            int bottom = header.getSpanCount();
            canvas.clipRect(0, top, getWidth(), bottom);
            header.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

        if (footer != null) {
            int saveCount = canvas.save();
            // The footer's getWidth and getHeight values serve as its x and y offset on the page;
            // dispatchTouchEvent and onTouchSections use the same offset.
            int top = footer.getWidth();
            int bottom = footer.getHeight();
            canvas.translate(top, bottom);

            int height = getWidth();
            int footerHeight = footer.getSpanCount();
            canvas.clipRect(0, 0, height, footerHeight);
            footer.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }

    /**
     * Example: header span 100, inner height 1680, top padding 40 and right padding 20 give a clip
     * from y 100 to y 1840 in page coordinates; with no header the shift is 0.
     */
    public final void drawContent(Canvas canvas) {
        float sectionHeight = 0.0F;
        if (header != null) {
            sectionHeight = header.getSpanCount();
        }

        int contentHeight = getInnerHeight() + getTopPadding() + getRightPadding();
        final int saveCount = canvas.save();
        canvas.translate(0, sectionHeight);
        canvas.clipRect(0, 0, getWidth(), contentHeight);
        drawPage(canvas);
        canvas.restoreToCount(saveCount);
    }

    public abstract void drawPage(Canvas canvas);

    /**
     * A non-positive width or height is ignored entirely, leaving the size and layout as they
     * were.
     */
    public final void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            int oldW = this.width;
            int oldH = this.height;
            this.width = width;
            this.height = height;
            // onSizeChanged therefore receives the new size first and the previous size second.
            relayout(width, height, oldW, oldH);
        }
    }

    /**
     * A view that isAttachedTo reports as the current one changes nothing. Otherwise onDetachView
     * gets the old view, which may be null, and onAttachView then gets the new one only if the
     * page is attached.
     */
    public void setPageView(ReaderPageView view) {
        if (!isAttachedTo(view)) {
            onDetachView(pageView);
            this.pageView = view;
            redrawIfAttached();
        }

    }

    /**
     * Compares by hashCode, not by reference, and returns false while no page view is set.
     */
    public final boolean isAttachedTo(ViewGroup view) {
        if (getPageView() == null)
            return false;
        return view.hashCode() == getPageView().hashCode();
    }

    public void onParentChanged(ViewGroup view) {
    }

    /**
     * The subclass sees the new size in onSizeChanged before the sections and the inner size are
     * recomputed.
     */
    public final void relayout(int w, int h, int oldW, int oldH) {
        onSizeChanged(w, h, oldW, oldH);
        layoutSections();
    }

    public void onSizeChanged(int w, int h, int oldW, int oldH) {
    }

    /**
     * Inner width is the page width minus bottom and left padding. Inner height is the page height
     * minus top and right padding and both section span counts. Example: 1080x1920 with left 30,
     * bottom 10, top 40, right 20, header 100 and footer 80 gives 1040x1680.
     */
    public final void layoutSections() {
        int width = this.width - getBottomPadding() - getLeftPadding();
        int height = this.height - getTopPadding() - getRightPadding();
        if (header != null) {
            header.layout(this.width, this.height);
            height -= header.getSpanCount();
            header.getItem(0);
            header.getSpan(0);
        }

        if (footer != null) {
            footer.layout(this.width, this.height);
            height -= footer.getSpanCount();
        }

        // A non-positive result or an unchanged size leaves innerWidth, innerHeight and onLayout
        // untouched, so the hook fires only on a real change.
        if (width > 0 && height > 0) {
            if (innerWidth != width || innerHeight != height) {
                int oldInnerW = innerWidth;
                int oldInnerH = innerHeight;
                innerWidth = width;
                innerHeight = height;
                // The old inner size is passed first and the new one second.
                onLayout(oldInnerW, oldInnerH, innerWidth, innerHeight);
                if(footer != null) {
                    int headHeight = header == null ? 0 : header.getSpanCount();
                    // footerTop is where the content clip from drawContent ends; with the numbers
                    // above it is 100 + 1680 + 40 + 20 = 1840.
                    int footerTop = headHeight + getInnerHeight() + getTopPadding() + getRightPadding();
                    footer.getItem(0);
                    footer.getSpan(footerTop);
                }
            }
        }
    }

    public void onLayout(int oldW, int oldH, int w, int h) {
    }

    /**
     * The padding setters only store the value and return this for chaining; the new padding takes
     * effect at the next relayout.
     */
    public PageItem setTopPadding(int top) {
        if (this.topPadding != top) {
            this.topPadding = top;
        }
        return this;
    }

    public PageItem setBottomPadding(int bottom) {
        if (this.bottomPadding != bottom) {
            this.bottomPadding = bottom;
        }
        return this;
    }

    public PageItem setLeftPadding(int left) {
        if (this.leftPadding != left) {
            this.leftPadding = left;
        }
        return this;
    }

    public PageItem setRightPadding(int right) {
        if (this.rightPadding != right) {
            this.rightPadding = right;
        }
        return this;
    }

    public PageItem setHeader(Cell header) {
        final Cell old = this.header;
        this.header = header;
        // The listener is set here when a non-null cell replaces a different one, or on an
        // attached page. Otherwise attachSections sets it on attach.
        if (header != null && old != header && (old != null || attached)) {
            header.setListener(sectionListener);
        }
        return this;
    }

    public PageItem setFooter(Cell footer) {
        final Cell old = this.footer;
        this.footer = footer;
        if (footer != null && old != footer && (old != null || attached)) {
            footer.setListener(sectionListener);
        }
        return this;
    }

    public PageItem setBackground(Drawable bg) {
        if (background != bg) {
            this.background = bg;
            notifyDrawableChanged();
        }
        return this;
    }

    /**
     * Replaces any previous listener; null turns notifications off.
     */
    public PageItem setListener(DrawableChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public final void dispatchLongPress(float x, float y) {
        onLongPress(x, y);
    }

    public void onLongPress(float x, float y) {
    }

    public final boolean dispatchDrag(float x, float y) {
        return onDrag(x, y);
    }

    public boolean onDrag(float x, float y) {
        return false;
    }

    public boolean dispatchFling(float x, float y) {
        return onFling(x, y);
    }

    public boolean onFling(float x, float y) {
        return false;
    }

    public boolean canPageDown() {
        return true;
    }

    public boolean canPageUp() {
        return true;
    }

    public void onStop() {
    }

    /**
     * Sections get the first chance through dispatchTouchEvent; onTouchEvent runs only when no
     * section consumed the event.
     */
    public boolean handleTouch(MotionEvent event) {
        if (!enabled) return true;

        if (dispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * A y in [0, header span) goes to the header, which is checked first. A y in (footer y offset,
     * page height] goes to the footer, shifted into footer coordinates and shifted back afterwards
     * so the caller still sees the original location. Example: with footer offset 1840, a touch at
     * y 1900 reaches the footer as y 60.
     */
    public final boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        if (header != null && (y < header.getSpanCount() && y >= 0)) {
            return header.onTouch(event);
        } else if (footer != null && (y > footer.getHeight() && y <= getHeight())) {
            event.offsetLocation(-footer.getWidth(), -footer.getHeight());
            boolean handle = footer.onTouch(event);
            event.offsetLocation(footer.getWidth(), footer.getHeight());
            return handle;
        } else {
            return false;
        }
    }

    public void notifyDrawableChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }

    }

    public void onAttachView(ViewGroup view) {
    }

    public void onDetachView(ViewGroup view) {
    }

    public void onPause() {
    }

    public void onHideContent() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onReset() {
    }

    public void onStart() {
    }

    /**
     * Does nothing without a view or a page view. A view whose parent isAttachedTo reports as this
     * page view is left where it is. A view held by another ViewGroup is removed from it first,
     * because an Android view can have only one parent. Errors from adding are swallowed.
     */
    @Override
    public void addView(View view) {
        if (view == null)
            return;
        if (pageView == null)
            return;
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (isAttachedTo(parent))
                return;
            parent.removeView(view);
        }
        try {
            pageView.addView(view);
        } catch (Throwable e) {
        }
    }

    @Override
    public void removeView(View view) {
        if (view == null)
            return;
        try {
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        } catch (Throwable e) {
        }
    }

    public Drawable getBackground() {
        return this.background;
    }

    @Override
    public ReaderPageView getPageView() {
        return this.pageView;
    }

    public int getLeftPadding() {
        return this.leftPadding;
    }

    public int getRightPadding() {
        return this.rightPadding;
    }

    @Override
    public int getTopPadding() {
        return this.topPadding;
    }

    @Override
    public int getBottomPadding() {
        return this.bottomPadding;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public int getInnerWidth() {
        return this.innerWidth;
    }

    public int getInnerHeight() {
        return this.innerHeight;
    }

    /**
     * This is the header span count, the same shift drawContent applies.
     */
    @Override
    public float getHeaderHeight() {
        return header == null ? 0 : header.getSpanCount();
    }

    /**
     * Section hit tests come before onHit.
     */
    public boolean onTouch(float x, float y) {
        if (onTouchSections(x, y)) {
            return true;
        }
        return onHit(x, y);
    }

    public boolean onHit(float x, float y) {
        return false;
    }

    public boolean onScrollStart(float offsetX, float offsetY, float downX, float downY) {
        return false;
    }

    public boolean onRelease(float offsetX, float offsetY, float downX, float downY, float x, float y) {
        return false;
    }


    public final boolean dispatchScrollStart(float offsetX, float offsetY, float downX, float downY) {
        return onScrollStart(offsetX, offsetY, downX, downY);
    }

    /**
     * Uses the same bands as dispatchTouchEvent, but only y is shifted for the footer; x stays in
     * page coordinates.
     */
    public final boolean onTouchSections(float x, float y) {
        if (header != null && y < header.getSpanCount() && y >= 0) {
            return header.hitTest(x, y);
        } else if (footer != null && y > footer.getHeight() && y <= getHeight()) {
            return footer.hitTest(x, y - footer.getHeight());
        } else {
            return false;
        }
    }

    public final boolean dispatchRelease(float offsetX, float offsetY, float downX, float downY, float x, float y) {
        return onRelease(offsetX, offsetY, downX, downY, x, y);
    }

    /**
     * A single listener instance shared by the header and the footer; its body overrides nothing.
     */
    public Cell.SectionListener sectionListener = new Cell.SectionListener() {

    };

    public boolean isSelected() {
        return this.selected;
    }

}
