/*
 * Stores every reader setting (paddings, providers, listeners, background, header and footer) in
 * public fields and pushes each one to whichever controller the TouchFlipper hosts at the moment.
 * Each setter records its value first, then forwards it only when a widget, an animation style and
 * a controller all exist. It switches on the style: ScrollVertical targets a LayerScrollView, and
 * Simulation, CoverHorizontal and SlidePager target a PageFlipView, often through the PageBuilder.
 * setAnimationStyle builds a fresh controller and replays all stored values through
 * setupCommonSettings, and setPageWidget does the same when a widget arrives, so settings may be
 * given before the widget exists. Queries for page text, positions and visible lines branch on the
 * style the same way and return null or false when any piece is missing.
 */
package com.selbevia.refactor.midureader.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.selbevia.refactor.midureader.ReaderPageView;
import com.selbevia.refactor.midureader.ui.layer.OffsetLayer;
import com.selbevia.refactor.midureader.ui.layout.page.SimulationPageLayout;
import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.ui.page.book.BookPage;

import app.reader.flip.PageFlipper;
import app.reader.flip.TouchFlipper;
import app.reader.flip.draw.SimulationDrawer;
import app.reader.flip.draw.SlideDrawer;
import app.text.layout.element.TextElement;
import app.text.layout.word.WordElement;
import app.text.layout.line.Line;
import app.text.layout.source.LineSource;
import app.render.ContentManager;
import app.render.config.StyleConfig;
import app.ui.cell.Cell;
import app.ui.node.ClickHandler;
import app.ui.node.NodeFactory;
import app.ui.node.NodeListener;
import image.layer.LayerView;
import app.reader.offset.animation.LayerChangeListener;
import app.reader.offset.animation.LayerEventListener;
import app.reader.offset.animation.LayerSelector;
import app.reader.offset.animation.OffsetLayerAnimator;
import app.reader.offset.animation.OffsetLayerController;
import app.reader.offset.animation.PageFlipView;
import app.reader.layout.LineChangeListener;
import app.reader.layout.LineMatcher;
import app.reader.layout.LayerScrollView;
import app.reader.layout.PageListSource;
import app.reader.layout.PageResolver;
import reader.layout.line.TextLine;
import app.reader.page.layout.PageItem;
import app.reader.page.layout.WordPositionFinder;
import app.reader.page.layout2.PageBuilder;
import app.reader.page.layout2.TextPage;
import app.reader.page.source.PageSource;
import app.reader.paragraph.DrawCallback;
import app.reader.listener.ChangeDispatcher;
import app.reader.listener.PositionListener;
import app.reader.listener.ScrollListener;
import app.reader.listener.SelectionChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ReaderViewImpl implements IReaderView {

    /**
     * May be null; every setter and query checks it and then only stores or returns a default, so
     * values set earlier take effect once setPageWidget supplies a widget.
     */
    @Nullable
    public TouchFlipper pageWidget;


    /**
     * Chooses which cast each method applies to the controller; null means setAnimationStyle
     * installed no controller, and the methods then return early.
     */
    public AnimationStyle mAnimationStyle;
    /**
     * In scroll mode the four paddings become view padding; in the page modes setContentPadding
     * turns them into a clip area instead.
     */
    public int mContentPaddingLeft;
    public int mContentPaddingTop;
    public int mContentPaddingRight;
    public int mContentPaddingBottom;
    /**
     * Shared by the three page modes; in scroll mode only its chapter source and page bounds are
     * read, in setBookPageFactory.
     */
    public PageBuilder mBookPageFactory;
    public DrawCallback mParagraphSelectedListener;
    public PageSource mExtraElementProvider;
    public NodeFactory mElementInfoProvider;
    public Cell mHeaderArea;
    public Cell mFooterArea;
    public PageListSource mExtraLineProvider;
    public Drawable mBgDrawable;
    public LineChangeListener mOnLineChangeListener;
    public LayerChangeListener mOnPageChangeListener;
    /**
     * Has no target of its own: it is folded into the ChangeDispatcher built by
     * setOnLineChangeListener and the SelectionChangeListener built by setOnPageChangeListener.
     */
    public PositionListener mOnBookChangeListener;
    public LineMatcher mLineChangeInterceptor;
    public LayerSelector mPageChangeInterceptor;
    public ClickHandler mOnTextWordElementClickListener;
    public NodeListener mOnTextWordElementVisibleListener;
    public ScrollListener mGestureListener;
    public LayerEventListener mOnPageScrollerListener;
    /**
     * The top and bottom page views are captured by the drawers when setAnimationStyle builds a
     * controller, so setContentView has to come before that call to reach them.
     */
    public ReaderPageView mTopReaderPageView;
    public ReaderPageView mBottomReaderPageView;


    /**
     * Collects the words between the page's start and end positions, one string per paragraph. The
     * first paragraph starts at the start element and later ones at 0. The last paragraph stops at
     * the end element, inclusive. Example: start (paragraph 2, element 5) and end (paragraph 3,
     * element 1) read paragraph 2 from element 5 to its last element, then paragraph 3 elements 0
     * and 1.
     */
    private List<String> getContentFromPage(BookPage bookPage) {
        TextWordPosition start = bookPage.getStartPosition();
        TextWordPosition end = bookPage.getEndPosition();
        List<String> pagerContent = new ArrayList<>();
        int pos = start.getElementIndex();
        for (int paraIdx = start.getParagraphIndex(); paraIdx <= end.getParagraphIndex();
             paraIdx++) {
            // Every paragraph is looked up in the start position's text content, so both positions
            // are taken to lie in the same content.
            LineSource line = start.getTextContent().getElement(paraIdx);
            StringBuilder temp = new StringBuilder();
            // The inner loop is inclusive, so size - 1 is the last index; on the end paragraph the
            // end element index replaces it.
            int maxPos = line.getSize() - 1;
            if (paraIdx == end.getParagraphIndex()) {
                maxPos = end.getElementIndex();
            }
            for (int elemIdx = pos; elemIdx <= maxPos; elemIdx++) {
                TextElement lineNode = line.getElement(elemIdx);
                // Only non-EMPTY WordElement nodes add characters; any other element kind
                // contributes nothing.
                if (lineNode instanceof WordElement) {
                    WordElement word = (WordElement) lineNode;
                    if (!WordElement.EMPTY.equals(word)) {
                        temp.append(word.getChars(), word.getStart(),
                                word.getLength());
                    }
                }
            }
            String lineContent = temp.toString();
            // A paragraph that yields no characters adds no entry, so the list can hold fewer
            // entries than the paragraphs spanned, and it is empty when none yield text.
            if (!TextUtils.isEmpty(lineContent)) {
                pagerContent.add(lineContent);
            }
            // Only the first paragraph begins mid-way; each following one is read from its first
            // element.
            pos = 0;
        }
        return pagerContent;
    }

    /**
     * Copies the five stored handlers onto the given builder so it carries the current values
     * before a controller receives it; a null builder is ignored.
     */
    private void setupBookPageFactory(PageBuilder bookPageFactory) {
        if (bookPageFactory != null) {
            bookPageFactory.setExtraElementProvider(mExtraElementProvider);
            bookPageFactory.setElementInfoProvider(mElementInfoProvider);
            bookPageFactory.setDrawCallback(mParagraphSelectedListener);
            bookPageFactory.setClickHandler(mOnTextWordElementClickListener);
            bookPageFactory.setVisibleListener(mOnTextWordElementVisibleListener);
        }
    }

    /**
     * Replays every stored value through its public setter so a newly installed controller
     * receives them all. The book listener needs no call of its own, because the page-change and
     * line-change setters both read mOnBookChangeListener. The gesture listener is not replayed
     * here; setPageWidget handles it. setBookPageFactory also runs setupBookPageFactory on the
     * builder, which sets the handlers again.
     */
    private void setupCommonSettings() {
        setHeaderArea(mHeaderArea);
        setFooterArea(mFooterArea);
        setReaderBackground(mBgDrawable);
        setOnPageChangeListener(mOnPageChangeListener);
        setContentPadding(mContentPaddingLeft, mContentPaddingTop,
                mContentPaddingRight, mContentPaddingBottom);
        setElementInfoProvider(mElementInfoProvider);
        setExtraElementProvider(mExtraElementProvider);
        setParagraphSelectedListener(mParagraphSelectedListener);
        setOnTextWordElementClickListener(mOnTextWordElementClickListener);
        setOnTextWordElementVisibleListener(mOnTextWordElementVisibleListener);
        setExtraLineProvider(mExtraLineProvider);
        setBookPageFactory(mBookPageFactory);
        setOnLineChangeListener(mOnLineChangeListener);
        setLineChangeInterceptor(mLineChangeInterceptor);
        setPageChangeInterceptor(mPageChangeInterceptor);
        setOnPageScrollerListener(mOnPageScrollerListener);
    }

    /**
     * Resets the flipper but keeps the widget reference and all stored settings, so a later
     * setAnimationStyle or setPageWidget can rebuild from them.
     */
    @Override
    public void destroy() {
        // 释放资源
        PageFlipper flipper = pageWidget;
        if (flipper != null) {
            flipper.reset();
        }
    }

    /**
     * 退出选中文本
     */
    @Override
    public void exitParagraphSelected() {
        // Selection lives on the page item, so only page-flip controllers whose current item is a
        // BookPage are affected; scroll mode and other items are left alone.
        LayerView realView = pageWidget == null ? null : pageWidget.getController();
        if (realView == null) {
            return;
        }
        if (realView instanceof PageFlipView) {
            PageItem pageItem = ((PageFlipView) realView).getCurrentData();
            if (pageItem instanceof BookPage) {
                ((BookPage) pageItem).clearSelection();
            }
        }
    }

    /**
     * 获取当前页的文字
     *
     * @return 当前页的文字
     */
    @Override
    public List<String> getCurrentPageContent() {
        // Returns null in scroll mode, when the widget, style or controller is missing, or when
        // the current item is not a BookPage; otherwise returns one string per paragraph from
        // getContentFromPage.
        if (pageWidget == null) {
            return null;
        }
        if (mAnimationStyle == null) {
            return null;
        }
        if (pageWidget.getController() == null) {
            return null;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                // The cast relies on setAnimationStyle having installed a PageFlipView for these
                // three styles.
                PageFlipView pageFlipView
                        = (PageFlipView) pageWidget.getController();
                if (pageFlipView == null) {
                    return null;
                }
                PageItem pageItem = pageFlipView.getCurrentData();
                if (!(pageItem instanceof BookPage)) {
                    return null;
                }
                return getContentFromPage(
                        (BookPage) pageItem);
            case ScrollVertical:
            default:
                return null;
        }

    }

    /**
     * 获取第一个完整显示的element的位置
     *
     * @return first visible node position
     */
    @Override
    @Nullable
    public TextWordPosition getFirstVisibleElementPosition() {
        // Scroll mode asks the scroll view for its start position; the page modes need the current
        // item to be a TextPage, and any other item falls through to null.
        if (pageWidget == null) {
            return null;
        }
        if (mAnimationStyle == null) {
            return null;
        }

        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return null;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                return scrollView.getStartPosition();
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                // Checks for TextPage here rather than BookPage, so any TextPage current item
                // gives a position.
                PageItem pageItem = ((PageFlipView) realView).getCurrentData();
                if (pageItem instanceof TextPage) {
                    return ((TextPage) pageItem).getStartPosition();
                }
                break;
        }
        return null;
    }

    @Override
    public TextWordPosition getLastVisibleElementPosition() {
        if (pageWidget == null) {
            return null;
        }
        if (mAnimationStyle == null) {
            return null;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return null;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                return scrollView.getEndPosition();
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageItem pageItem = ((PageFlipView) realView).getCurrentData();
                if (pageItem instanceof TextPage) {
                    return ((TextPage) pageItem).getEndPosition();
                }
                break;
        }
        return null;
    }

    @Override
    public String getText(Line line, TextWordPosition position, int count) {
        int paraIdx = position.getParagraphIndex();
        int pos = position.getElementIndex();
        StringBuilder sb = new StringBuilder();
        for (; paraIdx < line.getSize(); paraIdx++) {
            LineSource src = line.getElement(paraIdx);
            for (; pos < src.getSize(); pos++) {
                TextElement node = src.getElement(pos);
                if (node instanceof WordElement) {
                    WordElement word = (WordElement) node;
                    sb.append(word.getChars(), word.getStart(),
                            word.getLength());
                    if (sb.length() > count) {
                        return sb.toString();
                    }
                }
            }
            // Only the first paragraph starts at the given element; each following one starts at
            // 0.
            pos = 0;
        }
        return sb.toString();
    }

    @Override
    public List<TextLine> getVisibleLineInfo() {
        if (pageWidget == null) {
            return null;
        }
        if (mAnimationStyle == null) {
            return null;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return null;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                return scrollView.getVisibleLines();
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageItem pageItem = ((PageFlipView) realView).getCurrentData();
                if (pageItem instanceof BookPage) {
                    BookPage bookPage = (BookPage) pageItem;
                    return bookPage.getItems();
                }
                break;
        }
        return null;
    }

    @Override
    public boolean isVisiableContent() {
        if (pageWidget == null) {
            return false;
        }
        if (mAnimationStyle == null) {
            return false;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return false;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView pageFlipView = (PageFlipView) realView;
                PageItem data = pageFlipView.getCurrentData();
                return (data instanceof BookPage);
            case ScrollVertical:
                return true;
        }
        return false;
    }

    /**
     * Clears only the builder, through setBookPageFactory(null): scroll mode then gets null
     * chapter source and page bounds, and the page modes get a null builder. All other stored
     * settings stay.
     */
    @Override
    public void reset() {
        // 针对不同阅读模式,重置控件
        setBookPageFactory(null);
    }

    /**
     * Stores the style even without a widget so setPageWidget can apply it later. Each call
     * replaces the controller with a new one, dropping the old one's state. A null style installs
     * a null controller, after which every setter only stores its value.
     */
    @Override
    public void setAnimationStyle(AnimationStyle animation) {
        mAnimationStyle = animation;
        if (pageWidget == null) {
            return;
        }
        LayerView realView = null;
        if (animation != null) {
            switch (animation) {
                case ScrollVertical:
                    realView = new LayerScrollView();
                    break;
                case Simulation:
                    // Simulation draws from the top page view only; the two slide-based modes use
                    // drawers for both views.
                    SimulationDrawer drawer = new SimulationDrawer(mTopReaderPageView);
                    realView = new SimulationPageLayout(drawer);
                    break;
                case CoverHorizontal:
                    SlideDrawer topDrawer = new SlideDrawer(mTopReaderPageView);
                    SlideDrawer bottomDrawer = new SlideDrawer(mBottomReaderPageView);
                    PageFlipView<OffsetLayer> offsetLayerPageFlipView = new OffsetLayerController(topDrawer, bottomDrawer);
                    offsetLayerPageFlipView.setMode(1);
                    realView = offsetLayerPageFlipView;
                    break;
                case SlidePager:
                    SlideDrawer topDrawer2 = new SlideDrawer(mTopReaderPageView);
                    SlideDrawer bottomDrawer2 = new SlideDrawer(mBottomReaderPageView);
                    realView = new OffsetLayerAnimator(topDrawer2, bottomDrawer2);
                    break;
                default:
                    // Reached only by an AnimationStyle constant not handled above.
                    throw new RuntimeException("unknown animation style" + animation);
            }
        }
        // The controller must be installed before the replay, because each setter reads it through
        // getController and returns early if it is null.
        pageWidget.setController(realView);
        setupCommonSettings();
    }

    @Override
    public void setBookPageFactory(PageBuilder bookPageFactory) {
        mBookPageFactory = bookPageFactory;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                PageResolver chapterSource = null;
                WordPositionFinder PageteLocator = null;
                if (mBookPageFactory != null) {
                    chapterSource = mBookPageFactory.getChapterSource();
                    PageteLocator = mBookPageFactory.getPageBounds();
                }
                scrollView.setPages(chapterSource, PageteLocator);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                setupBookPageFactory(bookPageFactory);
                ((PageFlipView) realView).setPageFactory(bookPageFactory);
                break;

        }
    }

    /**
     * Scroll mode applies the paddings as view padding. The page modes pass them as a clip area
     * and zero the view padding, so in those modes the insets take effect only through the clip
     * area.
     */
    @Override
    public void setContentPadding(int paddingLeft, int paddingTop,
                                  int paddingRight,
                                  int paddingBottom) {
        mContentPaddingLeft = paddingLeft;
        mContentPaddingTop = paddingTop;
        mContentPaddingRight = paddingRight;
        mContentPaddingBottom = paddingBottom;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                realView.setPaddingLeft(mContentPaddingLeft);
                realView.setPaddingTop(mContentPaddingTop);
                realView.setPaddingRight(mContentPaddingRight);
                realView.setPaddingBottom(mContentPaddingBottom);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView pageFlip = (PageFlipView) realView;
                pageFlip.setClipArea(mContentPaddingLeft,
                        mContentPaddingTop,
                        mContentPaddingRight,
                        mContentPaddingBottom);
                realView.setPaddingLeft(0);
                realView.setPaddingTop(0);
                realView.setPaddingRight(0);
                realView.setPaddingBottom(0);
                break;
        }
    }

    /**
     * 支持仿真和覆盖模式下,传入显示图片的view
     */
    public void setContentView(ReaderPageView topReaderPageView,
                               ReaderPageView bottomReaderPageView) {
        mTopReaderPageView = topReaderPageView;
        mBottomReaderPageView = bottomReaderPageView;
    }

    @Override
    public void setElementInfoProvider(NodeFactory factory) {
        mElementInfoProvider = factory;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                scrollView.setElementInfoProvider(mElementInfoProvider);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                if (mBookPageFactory != null) {
                    mBookPageFactory.setElementInfoProvider(mElementInfoProvider);
                    ((PageFlipView) realView).setPageFactory(mBookPageFactory);
                }
                break;
        }

    }

    /**
     * 为仿真和覆盖模式设置extra page provider
     *
     * @param provider
     */
    @Override
    public void setExtraElementProvider(PageSource provider) {
        mExtraElementProvider = provider;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                if (mBookPageFactory != null) {
                    mBookPageFactory.setExtraElementProvider(mExtraElementProvider);
                    ((PageFlipView) realView).setPageFactory(mBookPageFactory);
                }
                break;
        }

    }

    /**
     * 开放给滚动模式使用
     *
     * @param provider {@link PageListSource}
     */
    @Override
    public void setExtraLineProvider(PageListSource provider) {
        mExtraLineProvider = provider;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                ((LayerScrollView) realView).
                        setPageProvider(mExtraLineProvider);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                break;
        }
    }

    @Override
    public void setFooterArea(Cell footer) {
        mFooterArea = footer;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                scrollView.setFooterDecor(footer);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                ((PageFlipView) realView).setFooterCell(mFooterArea);
                break;
        }

    }

    @Override
    public void setHeaderArea(Cell header) {
        mHeaderArea = header;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                scrollView.setHeaderDecor(header);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                ((PageFlipView) realView).setHeaderCell(mHeaderArea);
                break;
        }
    }

    /**
     * 为滚动模式设置行切换拦截器
     *
     * @param interceptor {@link LineMatcher}
     */
    @Override
    public void setLineChangeInterceptor(LineMatcher interceptor) {
        mLineChangeInterceptor = interceptor;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                ((LayerScrollView) realView).
                        setLayerFilter(mLineChangeInterceptor);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                break;
        }
    }

    /**
     * 设置最外层章节阅读完时候的listener
     *
     * @param listener position listener
     */
    @Override
    public void setOnBookChangeListener(PositionListener listener) {
        mOnBookChangeListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        if (pageWidget.getController() == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                setOnLineChangeListener(mOnLineChangeListener);
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                setOnPageChangeListener(mOnPageChangeListener);
        }

    }

    /**
     * 设置行换行回调类
     *
     * @param listener
     */
    @Override
    public void setOnLineChangeListener(
            LineChangeListener listener) {
        mOnLineChangeListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                ChangeDispatcher dispatcher = new ChangeDispatcher();
                dispatcher.setListener(mOnBookChangeListener);
                dispatcher.setNext(mOnLineChangeListener);
                scrollView.setLayerCallback(dispatcher);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                break;
        }
    }

    /**
     * 设置页面翻转回调类
     *
     * @param listener
     */
    @Override
    public void setOnPageChangeListener(
            LayerChangeListener listener) {
        mOnPageChangeListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView pageFlip = (PageFlipView) realView;
                SelectionChangeListener selectionChangeListener =
                        new SelectionChangeListener();
                selectionChangeListener.setTurnListener(mOnPageChangeListener);
                selectionChangeListener.setChapterListener(mOnBookChangeListener);

                pageFlip.setFlipListener(selectionChangeListener);
                break;
            case ScrollVertical:
                break;
        }

    }

    /*
        页面控件滚动回调接口
     */
    @Override
    public void setOnPageScrollerListener(
            LayerEventListener listener) {
        mOnPageScrollerListener = listener;
        LayerView realView = pageWidget == null ? null : pageWidget.getController();
        if (realView == null) {
            return;
        }
        if (realView instanceof PageFlipView) {
            ((PageFlipView) realView).setPageCallback(mOnPageScrollerListener);
        }
    }

    /**
     * 文字元素被点击的回调接口
     *
     * @param listener element listener
     */
    @Override
    public void setOnTextWordElementClickListener(ClickHandler listener) {
        mOnTextWordElementClickListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        if (pageWidget.getController() == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                break;
            case Simulation:
            case SlidePager:
            case CoverHorizontal:
                if (mBookPageFactory != null) {
                    mBookPageFactory.setClickHandler(mOnTextWordElementClickListener);
                }
                break;
        }
    }

    /**
     * Same route as the click handler: stored on the builder in the page modes, ignored in scroll
     * mode.
     */
    @Override
    public void setOnTextWordElementVisibleListener(
            NodeListener listener) {
        mOnTextWordElementVisibleListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        if (pageWidget.getController() == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                break;
            case Simulation:
            case SlidePager:
            case CoverHorizontal:
                if (mBookPageFactory != null) {
                    mBookPageFactory.setVisibleListener(mOnTextWordElementVisibleListener);
                }
                break;
        }
    }

    /**
     * 目前给仿真和覆盖模式用
     *
     * @param interceptor
     */
    @Override
    public void setPageChangeInterceptor(LayerSelector interceptor) {
        // Only the page modes take the interceptor, as the flip view's flip filter; scroll mode
        // only stores it.
        mPageChangeInterceptor = interceptor;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                ((PageFlipView) realView).setFlipFilter(mPageChangeInterceptor);
                break;

        }
    }

    /**
     * A null widget only clears the reference. Otherwise setAnimationStyle builds a controller
     * from the stored style and replays the settings, the gesture listener is attached, and
     * setupCommonSettings runs a second time.
     */
    public void setPageWidget(TouchFlipper widget) {
        pageWidget = widget;
        if (pageWidget == null) {
            return;
        }
        setAnimationStyle(mAnimationStyle);
        setReadViewGestureListener(mGestureListener);
        setupCommonSettings();
    }

    /**
     * 设置段落被选中时候的回调接口
     *
     * @param listener
     */
    @Override
    public void setParagraphSelectedListener(DrawCallback listener) {
        mParagraphSelectedListener = listener;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        if (pageWidget.getController() == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                if (mBookPageFactory != null) {
                    mBookPageFactory.setDrawCallback(mParagraphSelectedListener);
                }
                break;
        }
    }

    /**
     * 设置阅读相关内容
     *
     * @param readConfig
     */
    @Override
    public void setReadConfig(StyleConfig readConfig) {
        StyleConfig config = ContentManager.getInstance().getStyleConfig();
        config.setTextStyle(readConfig.getTextStyle());
        config.setTitleStyle(readConfig.getTitleStyle());
        config.setFooterStyle(readConfig.getFooterStyle());
        config.setStartCursor(readConfig.getStartCursor());
        config.setEndCursor(readConfig.getEndCursor());
        config.setSelection(readConfig.getSelection());
        config.setRangeStyle(readConfig.getRangeStyle());
        config.setMaxLines(readConfig.getMaxLines());
    }

    /**
     * 滚动模式和仿真模式,覆盖模式,都需要重载手势
     *
     * @param listener GestureListener
     */
    @Override
    public void setReadViewGestureListener(ScrollListener listener) {
        mGestureListener = listener;
        if (pageWidget != null) {
            pageWidget.setTapListener(mGestureListener);
        }
    }

    /**
     * 将滚动模式,仿真模式以及覆盖模式的背景,都设置成一个,也有利于统一管理
     *
     * @param drawable
     */
    @Override
    public void setReaderBackground(Drawable drawable) {
        mBgDrawable = drawable;
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case ScrollVertical:
                LayerScrollView scrollView = (LayerScrollView) realView;
                scrollView.setBackground(drawable);
                break;
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView pageFlip = (PageFlipView) realView;
                pageFlip.setDefaultDrawable(drawable);
                pageFlip.setBackground(null);
                break;
        }
    }

    public FrameLayout getMiddleView() {
        return null;
    }

    /**
     * 显示选中文本
     *
     * @param start 开始的TextWordPosition
     * @param end   结束的TextWordPosition
     */
    @Override
    public void setSelectedParagraph(TextWordPosition start,
                                     TextWordPosition end) {
        LayerView realView = pageWidget == null ? null : pageWidget.getController();
        if (realView == null) {
            return;
        }
        if (realView instanceof PageFlipView) {
            PageItem pageItem = ((PageFlipView) realView).getCurrentData();
            if (pageItem instanceof BookPage) {
                ((BookPage) pageItem).selectRange(start, end);
            }
        }
    }

    @Override
    public void showNextPage() {
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView view = (PageFlipView) realView;
                view.animateToEnd();
                break;
        }
    }

    @Override
    public void showPreviousPage() {
        if (pageWidget == null) {
            return;
        }
        if (mAnimationStyle == null) {
            return;
        }
        LayerView realView = pageWidget.getController();
        if (realView == null) {
            return;
        }
        switch (mAnimationStyle) {
            case Simulation:
            case CoverHorizontal:
            case SlidePager:
                PageFlipView view = (PageFlipView) realView;
                view.animateToStart();
                break;
        }
    }
}
