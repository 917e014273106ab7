/*
 * Runs the same Line comparison as ChangeDispatcher, but for PageItem layers, and calls the
 * chapter listener before forwarding the event to turnListener. The comparison runs only when both
 * layer and selected are TextPage instances. A null selected page or a non-text layer therefore
 * produces no chapter event, but the event still reaches turnListener.
 */
package app.reader.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.reader.offset.animation.LayerChangeListener;
import app.reader.page.layout.PageItem;
import app.reader.page.layout2.TextPage;
import app.text.layout.line.Line;

public final class SelectionChangeListener implements LayerChangeListener {
    public PositionListener chapterListener;
    public LayerChangeListener turnListener;

    @Override
    public void onSelected(@NonNull PageItem layer, @Nullable PageItem selected) {
        if (layer instanceof TextPage && selected instanceof TextPage) {
            TextPage layerPage = (TextPage) layer;
            TextPage selectedPage = (TextPage) selected;
            Line selectedLine = selectedPage == null ? null : selectedPage.getStartPosition().getTextContent();
            Line layerLine = layerPage.getStartPosition().getTextContent();
            // A selected page that starts in a different Line means the layer's Line has been
            // left; equal Lines produce no call.
            if (this.chapterListener != null && (selectedLine == null || !selectedLine.equals(layerLine))) {
                this.chapterListener.onChapterLeft(layerLine);
            }
        }

        // Forwarded after the chapter callback, whatever the page types.
        if (this.turnListener != null) {
            this.turnListener.onSelected(layer, selected);
        }
    }

    @Override
    public void onDeselected(@NonNull PageItem layer, @Nullable PageItem selected) {
        if (layer instanceof TextPage && selected instanceof TextPage) {
            TextPage layerPage = (TextPage) layer;
            TextPage selectedPage = (TextPage) selected;
            Line selectedLine = selectedPage == null ? null : selectedPage.getStartPosition().getTextContent();
            Line layerLine = layerPage.getStartPosition().getTextContent();
            // This mirrors the selection case: deselecting a layer whose start Line differs from
            // the selected page's start Line reports the layer's Line as entered.
            if (this.chapterListener != null && (selectedLine == null || !selectedLine.equals(layerLine))) {
                this.chapterListener.onChapterEntered(layerLine);
            }
        }

        if (this.turnListener != null) {
            this.turnListener.onDeselected(layer, selected);
        }
    }

    public SelectionChangeListener setChapterListener(PositionListener chapterListener) {
        this.chapterListener = chapterListener;
        return this;
    }

    public SelectionChangeListener setTurnListener(LayerChangeListener turnListener) {
        this.turnListener = turnListener;
        return this;
    }

}
