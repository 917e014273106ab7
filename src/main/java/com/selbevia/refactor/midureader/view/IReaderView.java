/*
 * Declares what a reader view offers callers. Setters plug in listeners, providers, header and
 * footer cells, padding, style config and page or line interceptors. showNextPage and
 * showPreviousPage navigate, and other methods query the visible lines, page text and first and
 * last visible element positions. reset and destroy round out the contract. Positions are
 * exchanged as TextWordPosition values, which address paragraphs and elements of a Line.
 */
package com.selbevia.refactor.midureader.view;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import app.reader.listener.PositionListener;
import app.reader.listener.ScrollListener;
import app.render.config.StyleConfig;
import app.text.layout.line.Line;
import app.ui.cell.Cell;
import app.ui.node.ClickHandler;
import app.ui.node.NodeFactory;
import app.ui.node.NodeListener;
import app.reader.page.layout2.PageBuilder;
import app.reader.page.source.PageSource;
import app.reader.paragraph.DrawCallback;
import reader.layout.line.TextLine;
import app.reader.layout.LineChangeListener;
import app.reader.layout.LineMatcher;
import app.reader.layout.PageListSource;
import app.reader.offset.animation.LayerChangeListener;
import app.reader.offset.animation.LayerEventListener;
import app.reader.offset.animation.LayerSelector;

import java.util.List;

public interface IReaderView {

    void setOnBookChangeListener(PositionListener listener);

    void setReaderBackground(Drawable drawable);

    void setExtraElementProvider(PageSource provider);

    void setExtraLineProvider(PageListSource provider);

    void setHeaderArea(Cell cell);

    void setFooterArea(Cell cell);

    /**
     * set the element provider for the text view
     */
    void setElementInfoProvider(NodeFactory provider);

    /**
     * set the callback where the click event captured
     * @param handler callback for view
     */
    void setOnTextWordElementClickListener(ClickHandler handler);

    /**
     * set the callback for element visibility
     * @param listener callback for element
     */
    void setOnTextWordElementVisibleListener(NodeListener listener);

    void reset();

    void setContentPadding(int left, int top, int right, int bottom);

    void setReadConfig(StyleConfig config);

    /**
     * Bounds are TextWordPosition values, whose equals() compares only content, paragraph and
     * element, not the sub-position inside an element.
     */
    void setSelectedParagraph(TextWordPosition start, TextWordPosition end);

    void exitParagraphSelected();

    void setParagraphSelectedListener(DrawCallback listener);

    void setPageChangeInterceptor(LayerSelector inter);

    void setLineChangeInterceptor(LineMatcher inter);

    void setReadViewGestureListener(ScrollListener listener);

    void setOnPageScrollerListener(LayerEventListener listener);

    void setOnPageChangeListener(LayerChangeListener listener);

    void setOnLineChangeListener(LineChangeListener listener);

    void setBookPageFactory(PageBuilder builder);
    String getText(Line text, TextWordPosition start, int margin);

    void setAnimationStyle(AnimationStyle style);

    void showNextPage();
    void showPreviousPage();

    List<String> getCurrentPageContent();

    List<TextLine> getVisibleLineInfo();

    /**
     * Both may return null, as the annotation marks, so callers must check before calling next(),
     * previous() or getCharOffset() on the result.
     */
    @Nullable TextWordPosition getFirstVisibleElementPosition();
    @Nullable TextWordPosition getLastVisibleElementPosition();

    void destroy();

    boolean isVisiableContent();

    /**
     * Values passed to setAnimationStyle, declared in the order CoverHorizontal, Simulation,
     * ScrollVertical, SlidePager.
     */
    enum AnimationStyle {
        CoverHorizontal,
        Simulation,
        ScrollVertical,
        SlidePager,
    }
}
