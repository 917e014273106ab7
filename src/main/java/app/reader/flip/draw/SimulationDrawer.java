/*
 * Draws the simulated page curl from two layers. In normal mode the background draws the start
 * layer. In snapshot mode the background draws the end layer and the foreground draws the start
 * layer over it, while the live page view is captured into a bitmap. setUseSnapshot switches modes
 * and detaches or redraws the start page's view to match. createScreenshot fills the bitmap from
 * the view.
 */
package app.reader.flip.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.selbevia.refactor.midureader.ReaderPageView;
import com.selbevia.refactor.midureader.ui.layout.page.SimulationPageLayout;

import app.reader.page.layout.PageItem;
import image.pool.PooledLayer;

public class SimulationDrawer<T extends ReaderPageView> extends PageDrawer {
    
    public SimulationPageLayout.TouchPointLayer startLayer, endLayer;

    public Bitmap snapshot;
    public Canvas snapshotCanvas;
    public boolean useSnapshot = false;

    public Paint paint = new Paint();

    public SimulationDrawer(ReaderPageView view) {
        super(view);
    }

    public void setStartLayer(SimulationPageLayout.TouchPointLayer layer) {
        this.startLayer = layer;
        this.startLayer.getData().setPageView(getView());
    }

    public void setEndLayer(SimulationPageLayout.TouchPointLayer layer) {
        this.endLayer = layer;
        this.endLayer.getData().setPageView(getView());
    }

    /**
     * ARGB_8888 uses four bytes per pixel, so a 1080x1920 snapshot takes about 8.3 MB; it is
     * reallocated only when missing or when the view size changes.
     */
    public final void createSnapshot(int w, int h) {
        snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        snapshotCanvas = new Canvas(snapshot);
    }

    @Override
    public void onDrawFront(Canvas canvas) {
        if (useSnapshot) {
            drawStartLayer(canvas);
        }
    }

    @Override
    public void onDrawBack(Canvas canvas) {
        if (!useSnapshot) {
            drawStartLayer(canvas);
        } else {
            drawEndLayer(canvas);
        }
    }

    public void createScreenshot() {
        // In snapshot mode the bitmap is left as captured, so the view is not redrawn into it.
        if (useSnapshot) return;
        // make a screenshot
        if (snapshot == null || snapshotCanvas == null) {
            createSnapshot(getView().getWidth(), getView().getHeight());
        }
        if (snapshot.getWidth() != getView().getWidth() || snapshot.getHeight() != getView().getHeight()) {
            createSnapshot(getView().getWidth(), getView().getHeight());
        }

        // The background is drawn first so the view's content lands on top of it in the snapshot.
        if (startLayer.getData().getBackground() != null) {
            startLayer.getData().getBackground().draw(snapshotCanvas);
        }

        // While the view draws into the snapshot its tag is set to a marker string, which lets
        // draw code tell a capture pass from a screen pass; it is cleared right after.
        setScreenshotTag("FLIP_PAGE_SCREENSHOT");
        getView().draw(snapshotCanvas);
        setScreenshotTag("");
    }
    public final void setScreenshotTag(String tag){
        getView().setTag(tag);
    }
    public final void drawStartLayer(Canvas canvas) {
        if (startLayer != null) {
            startLayer.drawPage(canvas, paint);
        }
    }

    public final void drawEndLayer(Canvas canvas) {
        if (endLayer != null) {
            endLayer.drawPage(canvas, paint);
        }
    }

    public Bitmap getSnapshot(PooledLayer layer) {
        if (useSnapshot) {
            if (layer == startLayer) {
                return snapshot;
            }
        }

        return null;
    }

    public void setUseSnapshot(boolean use, PooledLayer layer) {
        // Only a real change for the start layer detaches or redraws its page view; the flag
        // itself is stored for any layer, so a call with another layer can flip the mode without
        // touching the view.
        if (layer == this.startLayer && use != this.useSnapshot) {
            if (use) {
                ((PageItem) startLayer.getData()).removePageView();
            } else {
                ((PageItem) startLayer.getData()).redrawIfAttached();
            }
        }
        this.useSnapshot = use;
    }

    @Override
    public void onReset() {
        this.startLayer = this.endLayer = null;
    }
}
