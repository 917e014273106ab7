/*
 * Lays out a list of LayoutNode items in one column on a text page and passes the page's drawing
 * and lifecycle calls on to the items that fit. setItems and onLayout both run layoutItems, which
 * measures each item against the inner size and fills laidOutItems. Every other method reaches the
 * items only through forEachItem, so nodes that did not fit are never drawn, attached, started or
 * disposed. Layout and iteration both lock on the page object, so a relayout on another thread
 * can't change the list while it is being walked.
 */
package app.reader.page.layout;

import android.graphics.Canvas;
import android.view.ViewGroup;

import app.reader.page.layout2.TextPage;
import app.ui.node.LayoutNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlowLayout2 extends TextPage {
    public List<LayoutNode> items = new ArrayList<>();
    public List<LayoutNode> laidOutItems = new ArrayList<>();

    /**
     * A null or empty list is ignored, and the previous items stay laid out.
     */
    public void setItems(List<LayoutNode> items) {
        if (items == null || items.isEmpty()) return;
        this.items.clear();
        this.items.addAll(items);
        layoutItems();
    }

    @Override
    public void drawPage(Canvas canvas) {
        // Any error from an item's drawing is swallowed, and the items after it are skipped for
        // that frame.
        try {
            forEachItem(header -> header.drawNode(canvas));
        } catch (Throwable ignored) {
        }
    }

    // Stacks the items vertically and keeps only those that fit into the inner height.
    public final void layoutItems() {
        synchronized (this) {
            laidOutItems.clear();

            float top = 0f;
            for (LayoutNode item : items) {
                if (item == null) continue;
                item.measureContent(getInnerWidth(), getInnerHeight());
                // The loop stops at the first item that overflows, so a shorter item after it is
                // not placed either. Example: with inner height 500 and baselines 200, 200 and
                // 150, the first two are placed at 0 and 200. The third would end at 550, so the
                // loop stops there.
                if (top + item.getBaseline() > getInnerHeight()) break;
                item.setOffsetX(0);
                item.setOffsetY(top);
                top += item.getBaseline();
                laidOutItems.add(item);
            }
        }
    }

    @Override
    public void onLayout(int x, int y, int w, int h) {
        super.onLayout(x, y, w, h);
        layoutItems();
    }

    @Override
    public void onParentChanged(ViewGroup parent) {
        super.onParentChanged(parent);
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onDetach(parent);
            }
        });
    }

    @Override
    public void onAttachView(final ViewGroup parent) {
        super.onAttachView(parent);
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onAttach(parent);
            }
        });
    }

    @Override
    public void onDetachView(final ViewGroup parent) {
        super.onDetachView(parent);
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onDetach(parent);
            }
        });
    }

    @Override
    public void onHide() {
        // Items lose their host and are disposed when the page is hidden; onStart gives them this
        // page back and resumes them.
        super.onHide();
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onHostChanged((PageHost) null);
                tap.onDispose();
            }
        });
    }

    @Override
    public void onHideContent() {
        super.onHideContent();
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onPause();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        forEachItem(new ItemVisitor() {
            public void visit(LayoutNode tap) {
                tap.onHostChanged(FlowLayout2.this);
                tap.onResume();
            }
        });
    }

    /**
     * Each visit runs while the page's lock is held, so a layoutItems call from another thread
     * waits until the walk ends.
     */
    public final void forEachItem(ItemVisitor visitor) {
        synchronized (this) {
            Iterator<LayoutNode> it = laidOutItems.iterator();

            while (it.hasNext()) {
                LayoutNode item = it.next();
                visitor.visit(item);
            }
        }
    }

    public interface ItemVisitor {
        void visit(LayoutNode tap);
    }
}
