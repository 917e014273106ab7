/*
 * Hosts a paged reading view. It stacks two ReaderPageViews, sends horizontal drags to a
 * TouchFlipper page-turn engine, and forwards the IReaderView interface to a ReaderViewImpl. The
 * constructors build the layers, hand both page views and the flipper to the impl, and give the
 * flipper a listener that redraws both pages and schedules runnables on this view's message queue.
 * onInterceptTouchEvent claims a gesture once it is clearly horizontal, and onTouchEvent passes
 * every event it gets to the flipper. Content, style and listeners go straight to the delegate,
 * while setReaderBackground also paints the background on the layers.
 */
package com.selbevia.refactor.midureader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.selbevia.refactor.midureader.ui.page.TextWordPosition;
import com.selbevia.refactor.midureader.view.IReaderView;
import com.selbevia.refactor.midureader.view.ReaderViewImpl;

import app.reader.flip.PageFlipper;
import app.reader.flip.TouchFlipper;
import app.reader.layout.LineChangeListener;
import app.reader.layout.LineMatcher;
import app.reader.layout.PageListSource;
import app.reader.listener.PositionListener;
import app.reader.listener.ScrollListener;
import app.reader.offset.animation.LayerChangeListener;
import app.reader.offset.animation.LayerEventListener;
import app.reader.offset.animation.LayerSelector;
import app.reader.page.layout2.PageBuilder;
import app.reader.page.source.PageSource;
import app.reader.paragraph.DrawCallback;
import app.render.config.StyleConfig;
import app.text.layout.line.Line;
import app.ui.cell.Cell;
import app.ui.node.ClickHandler;
import app.ui.node.NodeFactory;
import app.ui.node.NodeListener;
import reader.layout.line.TextLine;

import java.util.List;

public class ReaderViewGroup extends FrameLayout implements IReaderView {
    /**
     * Down position of the current gesture; moves are measured against it, since it is not updated
     * while moving.
     */
    public int mLastX;
    public int mLastY;
    /**
     * Set once a move passes the horizontal test and kept until the next ACTION_DOWN, so
     * interception lasts for the rest of the gesture.
     */
    public boolean mHorizontalScroll;
    /**
     * System touch slop in pixels; a drag must travel farther than this horizontally before it
     * counts as a page swipe.
     */
    public float mTouchSlop;
    public ReaderViewImpl mReaderView;
    /**
     * Field initializers run before any constructor body, so by the time init uses mReaderView it
     * and the delegate are the same ReaderViewImpl.
     */
    public IReaderView mDelegateReaderView = mReaderView = new ReaderViewImpl();

    public ReaderViewGroup(@NonNull Context context) {
        super(context);
        init(context);
    }


    public ReaderViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReaderViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReaderViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: the page views must exist before they are given to the impl, and the flipper
     * must exist before its listener is set; turning off child clipping lets child drawing extend
     * past this view's bounds.
     */
    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setClipChildren(false);
        initReaderPageView(context);

        pageWidget = new TouchFlipper(context);
        mReaderView.setContentView(mTopReaderPageView, mBottomReaderPageView);
        mReaderView.setPageWidget(pageWidget);
        // The flipper drives redraws and timing through this listener: invalidate uses
        // postInvalidate on both page views, which may be called off the UI thread, and the post
        // methods queue its runnables on this view's handler.
        pageWidget.setListener(new PageFlipper.Listener() {

            @Override
            public void invalidate() {
                mTopReaderPageView.postInvalidate();
                mBottomReaderPageView.postInvalidate();
            }

            @Override
            public void post(Runnable runnable) {
                ReaderViewGroup.this.post(runnable);
            }

            @Override
            public void removeCallback(Runnable runnable) {
                ReaderViewGroup.this.removeCallbacks(runnable);
            }

            @Override
            public void postWithDelay(Runnable runnable, long delayMillis) {
                ReaderViewGroup.this.postDelayed(runnable, delayMillis);
            }
        });

    }

    /**
     * Assigned in init, so onSizeChanged and onTouchEvent can rely on it being non-null.
     */
    public TouchFlipper pageWidget;

    /**
     * The top page view lives inside mTopContainerView, while the bottom page view is a direct
     * child of this group.
     */
    public ReaderPageView mTopReaderPageView;
    public ReaderPageView mBottomReaderPageView;
    public FrameLayout mTopContainerView;
    public FrameLayout mTopMiddlePageView;

    /**
     * Builds the layer stack: the bottom page view is added first and the top container second, so
     * the container draws over it; inside the container the middle FrameLayout sits beneath the
     * top page view. One LayoutParams object is shared by all four views, each filling its parent.
     */
    private void initReaderPageView(Context context) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTopReaderPageView = new ReaderPageView(context);
        mTopReaderPageView.setLayoutParams(layoutParams);

        mTopContainerView = new FrameLayout(context);
        mTopContainerView.setLayoutParams(layoutParams);
        // Clipping is off here too, so the container's children can also draw beyond its bounds.
        mTopContainerView.setClipChildren(false);

        mTopMiddlePageView = new FrameLayout(context);
        mTopMiddlePageView.setLayoutParams(layoutParams);
        mTopContainerView.addView(mTopMiddlePageView);

        mTopContainerView.addView(mTopReaderPageView);

        this.mBottomReaderPageView = new ReaderPageView(context);
        this.mBottomReaderPageView.setLayoutParams(layoutParams);
        addView(mBottomReaderPageView);
        addView(mTopContainerView);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Claims the gesture only when a move is more horizontal than vertical and farther than the
     * touch slop; taps and vertical drags stay with the children. Example with a slop of 24: a
     * move of (30, 10) from the down point sets the flag and intercepts, (20, 5) does not yet
     * because 20 is under the slop, and (30, 40) does not because it is mostly vertical.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean consume = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mHorizontalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mHorizontalScroll) {
                    int deltaX = x - mLastX;
                    int deltaY = y - mLastY;
                    int absDeltaX = Math.abs(deltaX);
                    int absDeltaY = Math.abs(deltaY);
                    if (absDeltaX > absDeltaY) {
                        if (absDeltaX > mTouchSlop) {
                            mHorizontalScroll = true;
                        }
                    }
                }
                break;
            // Nothing is reset on release; the flag keeps its value until the next ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the child that had
        // been receiving it gets a cancel.
        consume = mHorizontalScroll;
        return consume;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the flipper's page size in step with this view, passing both the new and the old
        // dimensions.
        pageWidget.setSize(w, h, oldw, oldh);

    }

    /**
     * Every event that reaches here goes to the flipper, including a down that no child consumed;
     * the flipper's return value decides whether the rest of that gesture is delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pageWidget.dispatchTouch(event);
    }

    /**
     * This and the following IReaderView methods forward unchanged to the ReaderViewImpl; only
     * setReaderBackground adds work of its own.
     */
    @Override
    public void setAnimationStyle(AnimationStyle animationStyle) {
        mDelegateReaderView.setAnimationStyle(animationStyle);
    }

    @Override
    public void setLineChangeInterceptor(LineMatcher lineChangeInterceptor) {
        mDelegateReaderView.setLineChangeInterceptor(lineChangeInterceptor);
    }

    @Override
    public void setPageChangeInterceptor(LayerSelector pageChangeInterceptor) {
        mDelegateReaderView.setPageChangeInterceptor(pageChangeInterceptor);
    }

    @Override
    public void setHeaderArea(Cell headerArea) {
        mDelegateReaderView.setHeaderArea(headerArea);
    }

    @Override
    public void setFooterArea(Cell footArea) {
        mDelegateReaderView.setFooterArea(footArea);
    }

    @Override
    public void setReadConfig(StyleConfig readConfig) {
        mDelegateReaderView.setReadConfig(readConfig);
    }

    @Override
    public void setContentPadding(int start, int top, int end, int bottom) {
        mDelegateReaderView.setContentPadding(start, top, end, bottom);
    }

    @Override
    public void setExtraElementProvider(PageSource extraElementProvider) {
        mDelegateReaderView.setExtraElementProvider(extraElementProvider);
    }

    @Override
    public void setExtraLineProvider(PageListSource extraLineProvider) {
        mDelegateReaderView.setExtraLineProvider(extraLineProvider);
    }

    @Override
    public void setElementInfoProvider(NodeFactory elementInfoProvider) {
        mDelegateReaderView.setElementInfoProvider(elementInfoProvider);
    }

    @Override
    public void setSelectedParagraph(TextWordPosition start, TextWordPosition end) {
        mDelegateReaderView.setSelectedParagraph(start, end);
    }

    @Override
    public List<String> getCurrentPageContent() {
        return mDelegateReaderView.getCurrentPageContent();
    }

    @Override
    public boolean isVisiableContent() {
        return mDelegateReaderView.isVisiableContent();
    }

    @Override
    public TextWordPosition getLastVisibleElementPosition() {
        return mDelegateReaderView.getLastVisibleElementPosition();
    }

    @Override
    public TextWordPosition getFirstVisibleElementPosition() {
        return mDelegateReaderView.getFirstVisibleElementPosition();
    }

    @Override
    public List<TextLine> getVisibleLineInfo() {
        return mDelegateReaderView.getVisibleLineInfo();
    }

    @Override
    public String getText(Line line, TextWordPosition startPosition, int wordCount) {
        return mDelegateReaderView.getText(line, startPosition, wordCount);
    }

    @Override
    public void exitParagraphSelected() {
        mDelegateReaderView.exitParagraphSelected();

    }

    @Override
    public void setParagraphSelectedListener(DrawCallback onParagraphSelectedListener) {
        mDelegateReaderView.setParagraphSelectedListener(onParagraphSelectedListener);
    }

    @Override
    public void setOnTextWordElementVisibleListener(NodeListener onTextWordElementVisibleListener) {
        mDelegateReaderView.setOnTextWordElementVisibleListener(onTextWordElementVisibleListener);
    }

    @Override
    public void setOnTextWordElementClickListener(ClickHandler onTextWordElementClickListener) {
        mDelegateReaderView.setOnTextWordElementClickListener(onTextWordElementClickListener);
    }

    @Override
    public void showNextPage() {
        mDelegateReaderView.showNextPage();
    }

    @Override
    public void showPreviousPage() {
        mDelegateReaderView.showPreviousPage();
    }

    @Override
    public void reset() {
        mDelegateReaderView.reset();
    }

    @Override
    public void setBookPageFactory(PageBuilder pageBuilder) {
        mDelegateReaderView.setBookPageFactory(pageBuilder);
    }

    @Override
    public void setOnLineChangeListener(LineChangeListener onLineChangedListener) {
        mDelegateReaderView.setOnLineChangeListener(onLineChangedListener);
    }

    @Override
    public void setOnPageChangeListener(LayerChangeListener onPageChangedListener) {
        mDelegateReaderView.setOnPageChangeListener(onPageChangedListener);
    }

    @Override
    public void setOnBookChangeListener(PositionListener onBookChangeListener) {
        mDelegateReaderView.setOnBookChangeListener(onBookChangeListener);
    }

    @Override
    public void setOnPageScrollerListener(LayerEventListener onPageScrollerListener) {
        mDelegateReaderView.setOnPageScrollerListener(onPageScrollerListener);
    }

    @Override
    public void destroy() {
        mDelegateReaderView.destroy();
    }

    /**
     * The delegate receives every value, null included, but the layers only take non-null
     * drawables, so passing null leaves their previous background in place.
     */
    @Override
    public void setReaderBackground(Drawable readerBackground) {
        mDelegateReaderView.setReaderBackground(readerBackground);
        if (readerBackground != null) {
            mTopContainerView.setBackgroundDrawable(readerBackground);
            mBottomReaderPageView.setBackgroundDrawable(readerBackground);
        }

    }

    /**
     * Returns the layer between the bottom page and the top page view, which starts empty and is
     * where callers can add their own views.
     */
    public FrameLayout getMiddleView() {
        return mTopMiddlePageView;
    }

    @Override
    public void setReadViewGestureListener(ScrollListener scrollListener) {
        mDelegateReaderView.setReadViewGestureListener(scrollListener);
    }
}
