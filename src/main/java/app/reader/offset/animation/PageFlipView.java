package app.reader.offset.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.CallSuper;

import app.reader.flip.TouchFlipper;
import app.reader.flip.cache.ReaderThreads;
import app.reader.flip.cache.TaskQueue;
import app.event.EventDispatcher;
import app.ui.cell.Cell;
import image.layer.LayerView;
import app.reader.page.layout.DrawableChangeListener;
import app.reader.page.layout.PageFactory;
import app.reader.page.layout.PageItem;
import app.reader.page.layout.PageNavigator;
import image.pool.LayerPool;
import image.pool.PooledLayer;
import app.reader.util.LogMessages;

import com.selbevia.refactor.midureader.reader.MiduReaderLogMsg;
import com.selbevia.refactor.midureader.ui.layer.PageLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Base view that flips between pooled page layers by drag, tap or animation. Direction 0 moves the
 * page manager with moveNext and direction 1 with movePrev, so canFlipNext/flipToNextPage and
 * canFlipPrevious/flipToPreviousPage must stay paired on the same side. Subclasses build the
 * animators and move the layers during drags.
 */
public abstract class PageFlipView<L extends PageLayer> extends LayerView {

    /**
     * The executor of the draw task, used to call {@link PageLayer#draw()}.
     */
    public final TaskQueue executor = ReaderThreads.drawDispatcher();
    /**
     * Direction of the current flip: -1 none, 0 next, 1 previous.
     */
    public int flipDirection = -1;
    /**
     * Receives the page events of the flips.
     */
    public LayerEventListener pageCallback;
    /**
     * The currently running settle animator, if any.
     */
    public FlipAnimator currentAnimator;
    /**
     * The pending callbacks to be executed after the current animation is finished.
     */
    public List<Callback2> pendingCallbacks;
    /**
     * The footer cell of the pages that can page up.
     */
    public Cell footerCell;
    /**
     * The background drawable of the pages.
     */
    public Drawable defaultDrawable;
    /**
     * The slop value used for touch events, which is 5 times the default touch slop.
     * A drag has to move farther than this to complete a flip.
     */
    public int touchSlop;
    /**
     * Page paddings read by configurePage for pages that are not selected. setClipArea changes
     * them and rebuilds the pages, so assigning them directly only reaches pages configured later.
     */
    public int clipLeft;
    public int clipTop;
    public int clipRight;
    public int clipBottom;
    /**
     * The cache of pooled layers, keyed by their page items.
     */
    public final LayerPool<PageItem, L> layerCache = new LayerPool<PageItem, L>(Bitmap.Config.ARGB_8888) {
        /**
         * Creates the layer of a page item.
         *
         * @return A new layer of type L.
         */
        @Override
        public L createItem(PageItem data) {
            return PageFlipView.this.createLayer(data);
        }

        /**
         * Called when a layer is attached.
         * The layer is redrawn whenever its page item changes. While the pages are being
         * built the layer is drawn right away, otherwise the page item is asked to notify a change.
         */
        @Override
        public void onAttached(final L t) {
            final PageItem data = t.getData();
            // The listener has to be set before attach() and notifyDrawableChanged() below,
            // otherwise the first change notification would find no listener.
            data.setListener(new DrawableChangeListener() {
                @Override
                public void onChanged() {
                    t.setDefaultDrawable(getDefaultDrawable());
                    // The layer's hash code keys its draw task, so removing first leaves at most
                    // one queued redraw per layer and rapid changes collapse into the last one.
                    final int hashCode = t.hashCode();
                    executor.removeMessages(hashCode);
                    executor.sendMessage(hashCode, new Runnable() {
                        @Override
                        public void run() {
                            // The draw runs on the executor, so it takes drawLock to keep from
                            // interleaving with refreshPages, which releases and reconfigures
                            // pages under the same lock.
                            synchronized (drawLock) {
                                t.draw();
                                refresh();
                            }
                        }
                    });
                }
            });
            data.attach();
            // During rebuildPageManager the layer is drawn synchronously, so the first page is
            // drawn when the rebuild returns. Otherwise the draw goes through the listener and the
            // executor.
            if (isDrawing) {
                synchronized (drawLock) {
                    t.draw();
                    refresh();
                }
            } else {
                data.notifyDrawableChanged();
            }
        }

        /**
         * Called when a layer is released.
         * This method is called by the pool to release the layer.
         */
        @Override
        public void onRecycled(L t) {
            // Dropping the queued draw and the listener first keeps a recycled layer from being
            // drawn again for its old page.
            executor.removeMessages(t.hashCode());
            t.getData().setListener(null);
            t.getData().detach();
        }

        /**
         * Stops the page item of the layer and notifies the page callback.
         */
        @Override
        public void onActivated(L t) {
            t.getData().stop();
            notifyLayerActivated(t.getData());
        }

        /**
         * Called when a layer is deactivated.
         * Forwards to {@link #onLayerDeactivated}.
         */
        @Override
        public void deactivate(L t) {
            onLayerDeactivated(t);
        }

        /**
         * Called when a layer is at the top of the pool.
         *
         * @param t the layer that is at the top of the pool
         */
        @Override
        public void onTop(L t) {
            onLayerTop(t);
        }
    };

    /**
     * Filled by flipBackward and drained by finishBackwardAnimations.
     */
    public final Queue<FlipAnimator> forwardAnimators = new LinkedList<>();
    /**
     * Filled by flipForward and drained by finishForwardAnimations.
     */
    public final Queue<FlipAnimator> backwardAnimators = new LinkedList<>();
    public PageNavigator pageManager;
    /**
     * Scratch copy used while cancelling, since each cancelled animator's end listener removes it
     * from the queue being drained.
     */
    public final Queue<FlipAnimator> tempAnimators = new LinkedList<>();
    /**
     * Starts at 0, so the first failure is always posted.
     */
    public long lastLogTime = 0;

    /**
     * The callback handed to the pending callbacks.
     * It replays a refresh or a rebuild of the pages once the page manager is no longer pending.
     */
    public LayerVisibilityListener pageManagerCallback = new LayerVisibilityListener() {
        /**
         * Refreshes the pages.
         */
        @Override
        public void onShow() {
            refreshPages();
        }

        /**
         * Rebuilds the page manager.
         */
        @Override
        public void onHide() {
            rebuildPageManager();
        }
    };

    /**
     * The source of the pages.
     */
    public PageFactory pageFactory;
    /**
     * The header cell of the pages that can page down.
     */
    public Cell headerCell;

    /**
     * Set while attached layers have to be drawn right away.
     */
    public boolean isDrawing = false;
    /**
     * Lock object for drawing operations.
     */
    public final Object drawLock = new Object();

    // listener of page selection changes
    public LayerChangeListener flipListener;
    /**
     * A filter answering true from canSelect blocks direction 1, and from canDeselect blocks
     * direction 0.
     */
    public LayerSelector flipFilter;
    /**
     * Layer picked by onScrollStart. onPointerDown clears it, so onRelease, onConsumedRelease and
     * onFling do nothing until the next drag picks one.
     */
    public L currentLayer;
    // 1 flips horizontally, 0 vertically
    public int flipMode = 1;

    /**
     * Simulates a tap at the right edge in the middle of the view.
     */
    public void animateToEnd() {
        // A tap at x equal to the view width lands in the right third, so hitTest starts a
        // direction 0 flip unless the page consumes the tap.
        hitTest(getViewWidth(), getViewHeight() / 2.0f);
    }

    /**
     * Simulates a tap at the left edge in the middle of the view.
     */
    public void animateToStart() {
        // x = 0 falls in the left third only when the view has a width, and then starts a
        // direction 1 flip.
        hitTest(0, getViewHeight() / 2.0f);
    }

    /**
     * Finishes all pending forward animations.
     * This method clears the forward animators queue and cancels all animations.
     */
    public final void finishForwardAnimations() {
        // Android calls onAnimationEnd from cancel(), so the end listener removes each animator
        // from backwardAnimators during the loop; copying first keeps the loop off the changing
        // queue. Cancelled flips still run onAnimationFinished, release their layer and run the
        // pending callbacks.
        tempAnimators.clear();
        tempAnimators.addAll(backwardAnimators);
        backwardAnimators.clear();
        for (FlipAnimator animator : tempAnimators) {
            animator.cancel();
        }
        tempAnimators.clear();
    }

    /**
     * Finishes all pending backward animations.
     * This method clears the backward animators queue and cancels all animations.
     */
    public final void finishBackwardAnimations() {
        // Same as finishForwardAnimations, for the forwardAnimators that flipBackward fills.
        tempAnimators.clear();
        tempAnimators.addAll(forwardAnimators);
        forwardAnimators.clear();
        for (FlipAnimator animator : tempAnimators) {
            animator.cancel();
        }
        tempAnimators.clear();
    }

    /**
     * Cancels the current settle animation, if any.
     */
    public final void cancelCurrentAnimation() {
        // Read once, because cancel runs the end listener, which sets currentAnimator to null.
        FlipAnimator animator = currentAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Creates and starts a forward animation for the specified layer.
     *
     * @param layer the layer to animate
     */
    public final void flipForward(final L layer) {
        FlipAnimator animator = null;

        int flipMode = this.flipMode;
        if (flipMode == 1) {
            animator = createHorizontalForward(layer);
        } else if (flipMode == 0) {
            animator = createVerticalForward(layer);
        }
        if (animator == null) {
            return;
        }
        // Queued before start so finishForwardAnimations can cancel it at any time. The end
        // listener removes it again, whether it ended or was cancelled.
        backwardAnimators.add(animator);
        // A zero or negative duration from the subclass becomes 3000 ms.
        ensureDuration(animator);
        animator.addEndListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                backwardAnimators.remove(animation);
                onAnimationFinished(animation, layer, false);
                notifyFlipFinished(layer.getData());
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onFlipFrame();
            }
        });
        animator.start();
        // Sent right after start, before the animation ends; notifyFlipFinished follows from the
        // end listener.
        notifyFlipAnimationStarted(layer.getData());
    }

    /**
     * Creates and starts a backward animation for the specified layer.
     *
     * @param layer the layer to animate
     */
    public final void flipBackward(final L layer) {
        FlipAnimator animator = null;
        int flipMode = this.flipMode;
        if (flipMode == 1) {
            animator = createHorizontalBackward(layer);
        } else if (flipMode == 0) {
            animator = createVerticalBackward(layer);
        }
        if (animator == null) {
            return;
        }

        // Lands in forwardAnimators, which finishBackwardAnimations drains.
        forwardAnimators.add(animator);
        ensureDuration(animator);
        animator.addEndListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                forwardAnimators.remove(animation);
                onAnimationFinished(animation, layer, false);
                notifyFlipFinished(layer.getData());
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onFlipFrame();
            }
        });
        animator.start();
        notifyFlipAnimationStarted(layer.getData());
    }

    /**
     * Creates and starts a settle animation for the specified layer.
     *
     * @param layer the layer to animate
     */
    public final void settleFlip(final L layer) {
        FlipAnimator animator = null;
        int flipMode = this.flipMode;
        if (flipMode == 1) {
            animator = createHorizontalSettle(layer, flipDirection);
        } else if (flipMode == 0) {
            animator = createVerticalSettle(layer, flipDirection);
        }
        if (animator == null) {
            return;
        }

        // Stored before start so cancelCurrentAnimation, called by canFlipPrevious, canFlipNext,
        // refreshPages and resetPages, can stop it.
        this.currentAnimator = animator;
        ensureDuration(animator);
        animator.addEndListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentAnimator = null;
                onAnimationFinished(animation, layer, true);
                notifySettleFinished(layer.getData());
                // Paused only after the settle ends. onScrollStart resumed the page when the drag
                // began.
                layer.getData().pause();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onFlipFrame();
            }
        });
        animator.start();
        pageManager.markReady();
    }

    /**
     * Notify listeners that the layer of a page was activated.
     *
     * @param data the page item whose layer was activated
     */
    public final void notifyLayerActivated(PageItem data) {
        if (pageCallback != null) {
            pageCallback.onLayerActivated(data);
        }
    }

    /**
     * Finishes all pending animations.
     * This method calls the finish methods for both forward and backward animations.
     */
    public final void finishAllAnimations() {
        finishForwardAnimations();
        finishBackwardAnimations();
    }

    /**
     * Notify listeners that a settle animation ended
     *
     * @param data the page item whose settle animation ended
     */
    public final void notifySettleFinished(PageItem data) {
        if (pageCallback != null) {
            pageCallback.onSettleFinished(data);
        }
    }

    /**
     * Notify listeners that a flip animation started.
     *
     * @param data the page item that is flipped
     */
    public final void notifyFlipAnimationStarted(PageItem data) {
        if (pageCallback != null) {
            pageCallback.onFlipAnimationStarted(data);
        }
    }

    /**
     * Creates the horizontal forward animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createHorizontalForward(L layer);

    /**
     * Creates the vertical forward animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createVerticalForward(L layer);

    /**
     * Creates the horizontal backward animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createHorizontalBackward(L layer);

    /**
     * Creates the vertical backward animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createVerticalBackward(L layer);

    /**
     * Creates the horizontal settle animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createHorizontalSettle(L layer, int flipDirection);

    /**
     * Creates the vertical settle animation for the specified layer.
     * Returning null skips the animation.
     */
    public abstract FlipAnimator createVerticalSettle(L layer, int flipDirection);

    /**
     * Creates the layer for the specified page item.
     */
    public abstract L createLayer(PageItem t);

    /**
     * Recreates the page manager once the view has a size.
     * While the page manager is pending, the rebuild is deferred to the end of the running animation.
     */
    public final void rebuildPageManager() {
        // While the manager is pending the rebuild is not run now. It is queued and replayed
        // through pageManagerCallback.onHide once an animation finishes.
        if (pageManager != null && pageManager.isPending()) {
            addPendingCallback(new Callback2() {
                @Override
                public void invoke(LayerVisibilityListener pageManagerCallback) {
                    pageManagerCallback.onHide();
                }
            });
            return;
        }
        // The old pages are reset before the checks, so a missing source or zero size leaves no
        // stale pages behind.
        resetPages();
        if (pageFactory == null) {
            return;
        }
        if (getViewWidth() <= 0 || getViewHeight() <= 0) {
            // The view has no size yet, so no page manager can be created.
            return;
        }
        // isDrawing makes the layer obtained by canFlipNext draw synchronously in onAttached.
        // It must be cleared afterwards, or later attaches would also draw on the calling thread.
        isDrawing = true;
        pageManager = new PageNavigator(pageFactory) {
            @Override
            public void onPageCreated(PageItem pageItem) {
                configurePage(pageItem);
            }
        };
        // canFlipNext obtains the layer of peekNext, then flipToNextPage moves with
        // moveNext. The move runs even when canFlipNext returns false.
        canFlipNext();
        flipToNextPage();
        isDrawing = false;
    }

    /**
     * Configures the page item with the current settings.
     * Unless the page item is selected, this sets its header, footer, background and paddings.
     * It then hands the page item to the page source and sets its size.
     *
     * @param item the page item to configure
     */
    public final void configurePage(PageItem item) {
        // Selected pages keep their header, footer, background and paddings; only recycle and
        // setSize apply to them.
        boolean selected = item.isSelected();
        if (item.canPageDown() && !selected) {
            item.setHeader(headerCell);
        }
        if (item.canPageUp() && !selected) {
            item.setFooter(footerCell);
        }
        if (!selected) {
            item.setBackground(defaultDrawable);
            item.setBottomPadding(clipLeft);
            item.setTopPadding(clipTop);
            item.setLeftPadding(clipRight);
            item.setRightPadding(clipBottom);
        }
        if (pageFactory != null) {
            pageFactory.recycle(item);
        }
        // The size is set last, after the page source has had the item.
        item.setSize(getViewWidth(), getViewHeight());
    }

    /**
     * Notifies the page callback that a flip started and calls {@link #onLayerSelected(PooledLayer)}.
     *
     * @param layer the layer that is flipped
     */
    public final void notifyFlipStarted(PooledLayer<PageItem> layer, int flipDirection) {
        // The page callback hears of the flip before subclasses do through onLayerSelected.
        // flipDirection may be -1 when onScrollStart found no direction.
        if (pageCallback != null) {
            pageCallback.onFlipStarted(layer.getData(), flipDirection);
        }
        onLayerSelected(layer);
    }

    /**
     * Called when a flip of the layer starts.
     */
    public void onLayerSelected(PooledLayer<PageItem> layer) {
    }

    /**
     * Completes the flip when the drag ended far enough, otherwise settles it.
     */
    @Override
    public void onRelease(float currentX, float currentY, float startX, float startY, float endX, float endY) {
        if (currentLayer == null) {
            return;
        }

        final PageItem data = currentLayer.getData();
        // True means the page consumed the release, so neither a flip nor a settle follows.
        if (data.dispatchRelease(currentX, currentY, startX, startY, endX, endY)) {
            return;
        }

        if (flipMode == 1) {
            // A flip completes only if the drag covers more than touchSlop along the flip axis.
            // With a slop of 40 px, a drag from x=100 to x=130 settles back. touchSlop is 0 before
            // onAttached, so any movement counts then.
            if (Math.abs(endX - startX) > touchSlop) {
                // Direction 0 completes only with currentX at or below 0, and direction 1 only at
                // or above 0. Every other case, including a direction of -1, falls through to
                // settleFlip.
                if (flipDirection == 0) {
                    if (currentX <= 0) {
                        // The drag direction picks the animation, independent of which page the
                        // manager moves to.
                        if (endX > startX) {
                            flipForward(currentLayer);
                        } else {
                            flipBackward(currentLayer);
                        }
                        flipToNextPage();
                        return;
                    }
                } else if (flipDirection == 1) {
                    if (currentX >= 0) {
                        if (endX > startX) {
                            flipForward(currentLayer);
                        } else {
                            flipBackward(currentLayer);
                        }
                        flipToPreviousPage();
                        return;
                    }
                }
            }
        } else if (flipMode == 0) {
            // Vertical mode applies the same slop to the Y axis.
            if (Math.abs(endY - startY) > touchSlop) {
                if (flipDirection == 0) {
                    if (currentY <= 0) {
                        if (endY > startY) {
                            flipForward(currentLayer);
                        } else {
                            flipBackward(currentLayer);
                        }
                        flipToNextPage();
                        return;
                    }
                } else if (flipDirection == 1) {
                    if (currentY >= 0) {
                        if (endY > startY) {
                            flipForward(currentLayer);
                        } else {
                            flipBackward(currentLayer);
                        }
                        flipToPreviousPage();
                        return;
                    }
                }
            }
        }

        // Reached when the drag was too short or ended on the wrong side; the flip returns to the
        // current page.
        settleFlip(currentLayer);
    }

    /**
     * Logs a flip failure message to the event dispatcher.
     * This method checks the time difference between the current time and the last log time to avoid spamming the log.
     * If the time difference is greater than 1000 milliseconds, it posts the message to the event dispatcher.
     */
    public final void logFlipFailure(MiduReaderLogMsg msg) {
        long now = System.currentTimeMillis();
        // At most one post per second, and failures within a second of the last post are dropped.
        // With a post at 0 ms, a failure at 400 ms is dropped and one at 1200 ms is posted.
        if (now - lastLogTime > 1000) {
            EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + msg.getMessage());
            lastLogTime = now;
        }
    }

    /**
     * Moves the flipped layer along with the drag.
     */
    @Override
    public void onDrag(float startX, float startY, float endX, float endY) {
        // pooled is the layer of the manager's current page, and layer below is the one
        // onScrollStart picked. Both must exist.
        final L pooled = getCurrentLayer();
        if (pooled == null) {
            logFlipFailure(LogMessages.noClickedLayer);
            return;
        }

        // Let the page consume the move first.
        if (pooled.getData().dispatchDrag(endX, endY)) {
            logFlipFailure(LogMessages.dragPerformed);
            return;
        }

        // No flip direction was chosen when the drag started.
        int flipDirection = this.flipDirection;
        if (flipDirection == -1) {
            logFlipFailure(LogMessages.unknownDirection);
            return;
        }

        L layer = currentLayer;
        if (layer == null) {
            logFlipFailure(LogMessages.noDragLayer);
            return;
        }

        if (flipMode == 0) {
            onVerticalDrag(layer, flipDirection, startX, startY);
        } else if (flipMode == 1) {
            onHorizontalDrag(layer, flipDirection, startX, startY);
        }
        // Redraws after the subclass moved the layer. The drag notification is sent on every move.
        refresh();
        notifyLayerDragged(pooled.getData());
    }

    /**
     * Notifies the page callback that a layer has been dragged.
     *
     * @param data the page item that was dragged
     */
    public final void notifyLayerDragged(PageItem data) {
        if (pageCallback != null) {
            pageCallback.onLayerDragged(data);
        }
    }

    /**
     * Called when the background bounds change.
     * Updates the bounds of the default drawable.
     *
     * @param left   The left position of the view.
     * @param top    The top position of the view.
     * @param right  The right position of the view.
     * @param bottom The bottom position of the view.
     */
    @Override
    public void onBackgroundBoundsChanged(int left, int top, int right, int bottom) {
        super.onBackgroundBoundsChanged(left, top, right, bottom);
        setDefaultBounds(left, top, right, bottom);
    }

    /**
     * Called when the view is attached; computes the touch slop.
     *
     * @param touchFlipper The TouchFlipper instance that this view is attached to.
     */
    @Override
    public void onAttached(TouchFlipper touchFlipper) {
        super.onAttached(touchFlipper);
        // Scaled slop times 5. A scaled slop of 8 px gives a drag threshold of 40 px.
        touchSlop = ViewConfiguration.get(touchFlipper.getContext()).getScaledTouchSlop() * 5;
    }

    /**
     * Starts a drag flip of the current layer.
     * The direction is chosen from the sign of the drag values.
     */
    @Override
    public void onScrollStart(float startX, float startY, float endX, float endY) {
        // Get the current layer that is being dragged.
        PageLayer layer = getCurrentLayer();
        // Stored even when null, so the end-of-gesture handlers return early for this gesture.
        currentLayer = (L) layer;
        if (layer == null) {
            EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.dragLayerEmpty.getMessage());
            return;
        }

        // Let the page consume the drag first.
        if (layer.getData().dispatchScrollStart(startX, startY, endX, endY)) {
            return;
        }
        // Setup the initial flip direction based on the starting position.
        this.finishAllAnimations();
        this.flipDirection = -1;
        if (flipMode == 1) {
            // A value of exactly 0 leaves the direction at -1, as does a side with no page.
            // canFlipNext and canFlipPrevious also obtain the layer of the target page.
            if (startX < 0) {
                this.flipDirection = canFlipNext() ? 0 : -1;
            } else if (startX > 0) {
                this.flipDirection = canFlipPrevious() ? 1 : -1;
            }
        } else if (flipMode == 0) {
            if (startY < 0) {
                this.flipDirection = canFlipNext() ? 0 : -1;
            } else if (startY > 0) {
                this.flipDirection = canFlipPrevious() ? 1 : -1;
            }
        }
        int flipDirection = this.flipDirection;
        // onBeforeFlip runs only when a direction was found, while notifyFlipStarted and
        // onDragStart run even with -1.
        if (flipDirection != -1) {
            onBeforeFlip(currentLayer, flipDirection);
        }

        // Start drawing and notify listeners of the layer selection.
        setDrawing(true);
        notifyFlipStarted(currentLayer, flipDirection);
        onDragStart(currentLayer, flipDirection, startX, startY, endX, endY);
        // Resumed here and paused again when a settle ends.
        currentLayer.getData().resume();
    }

    /**
     * Called when a drag flip starts, with the flip direction and the drag values.
     *
     * @param layer         The layer that is dragged.
     * @param flipDirection The direction the layer is being flipped.
     */
    public void onDragStart(L layer, int flipDirection, float touchX, float touchY, float startX, float startY) {
        // Default implementation does nothing.
    }

    /**
     * Called before flipping the layer in the specified direction.
     *
     * @param flipper The layer that is being flipped.
     * @param dir     The direction of the flip, 0 next or 1 previous.
     */
    public void onBeforeFlip(L flipper, int dir) {
    }

    /**
     * Called when a layer is touched.
     */
    @Override
    public void onPointerDown(float startX, float startY) {
        currentLayer = null;
    }

    /**
     * Handles a tap. In horizontal mode a tap in the right third flips in direction 0 and
     * a tap in the left third flips in direction 1.
     *
     * @return true if the tap was consumed
     */
    @Override
    public boolean hitTest(float x, float y) {
        // The page gets the tap first; only then do the side thirds flip.
        PageLayer layer = getCurrentLayer();
        if (layer == null) {
            return false;
        }
        if (layer.getData().onTouch(x, y)) {
            return true;
        }
        if (flipMode == 1) {
            // With a width of 1080, taps right of 720 flip in direction 0 and taps left of 360 in
            // direction 1. The middle third and vertical mode return false.
            if (x > getViewWidth() / 3 * 2) {
                // onBeforeFlip runs before the check, so it is called even when the flip is then
                // refused.
                onBeforeFlip((L) layer, 0);
                if (!canFlipNext()) {
                    return false;
                }
                // Order matters: running flips end first, the animation starts on the current
                // layer, and only then does the manager move, so notifyFlipStarted gets the layer
                // that was current at the tap.
                finishAllAnimations();
                onBeginBackward((L) layer, x, y);
                flipBackward((L) layer);
                flipToNextPage();
                setDrawing(true);
                notifyFlipStarted((PooledLayer) layer, 0);
                layer.getData().resume();
                return true;
            }
            if (x < getViewWidth() / 3) {
                onBeforeFlip((L) layer, 1);
                if (!canFlipPrevious()) {
                    return false;
                }
                finishAllAnimations();
                onBeginForward((L) layer, x, y);
                flipForward((L) layer);
                flipToPreviousPage();
                setDrawing(true);
                notifyFlipStarted((PooledLayer) layer, 1);
                layer.getData().resume();
                return true;
            }
        }
        return false;
    }

    /**
     * Settles the current flip unless the page consumes the event.
     */
    @Override
    public void onConsumedRelease(float currentX, float currentY, float endX, float endY) {
        if (currentLayer == null) {
            return;
        }
        // The start coordinates are passed as 0 here.
        if (currentLayer.getData().dispatchRelease(currentX, currentY, 0.0f, 0.0f, endX, endY)) {
            return;
        }
        settleFlip(currentLayer);
    }

    /**
     * Moves the layer during a vertical drag flip.
     *
     * @param layer         The layer that is dragged.
     * @param flipDirection The direction the layer is being flipped.
     */
    public abstract void onVerticalDrag(L layer, int flipDirection, float touchX, float touchY);

    /**
     * Called on every frame of a flip animation.
     */
    public void onFlipFrame() {
        // Default implementation does nothing.
    }

    /**
     * Returns the layer of the current page, if any.
     *
     * @return the current layer or {@code null} if there is none
     */
    public final L getCurrentLayer() {
        // Null when there is no manager, no current page, or no cached layer for it.
        return (L) layerCache.find(getCurrentData());
    }

    /**
     * Called when a tap starts a flip in direction 1.
     */
    public void onBeginForward(L layer, float startX, float startY) {
        // Default implementation does nothing.
    }

    /**
     * Returns the current page data.
     * This method is used to get the currently active page item.
     *
     * @return the current page item or null if no page is active
     */
    public PageItem getCurrentData() {
        if (pageManager == null) {
            return null;
        }
        return pageManager.getCurrent();
    }

    /**
     * Returns the current flip mode: 1 horizontal, 0 vertical.
     *
     * @return the current flip mode
     */
    public int getMode() {
        return flipMode;
    }

    /**
     * Returns the default drawable used for the background of the pages.
     *
     * @return The default drawable.
     */
    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    /**
     * Moves the layer during a horizontal drag flip.
     *
     * @param layer         The layer that is dragged.
     * @param flipDirection The direction the layer is being flipped.
     */
    public abstract void onHorizontalDrag(L layer, int flipDirection, float touchX, float touchY);

    /**
     * Called when a tap starts a flip in direction 0.
     *
     * @param layer  The layer that is flipped.
     * @param touchX The X coordinate of the tap.
     * @param touchY The Y coordinate of the tap.
     */
    public void onBeginBackward(L layer, float touchX, float touchY) {
        // Default implementation does nothing.
    }

    /**
     * Called by the layer cache when the layer is on top.
     *
     * @param layer the layer that is now the top most
     */
    public abstract void onLayerTop(L layer);

    /**
     * Called by the layer cache when the layer is deactivated.
     *
     * @param layer the layer that is being deactivated
     */
    public abstract void onLayerDeactivated(L layer);

    /**
     * Moves the page manager to the page of direction 1.
     * The flip listener is notified if there was a current page.
     */
    public final void flipToPreviousPage() {
        if (pageManager == null) {
            return;
        }
        PageItem lastData = getCurrentData();
        // Direction 1 moves with movePrev, matching peekPrevious in canFlipPrevious. onSelected
        // is skipped when there was no current page before the move.
        pageManager.movePrev();
        if (flipListener != null && lastData != null) {
            flipListener.onSelected(getCurrentData(), lastData);
        }
    }

    /**
     * Moves the page manager to the page of direction 0 and notifies the flip listener.
     */
    public final void flipToNextPage() {
        if (pageManager == null) {
            return;
        }
        PageItem lastData = getCurrentData();
        // Direction 0 moves with moveNext, matching peekNext in canFlipNext. Unlike
        // flipToPreviousPage, the listener is called even when lastData is null.
        pageManager.moveNext();
        if (flipListener != null) {
            flipListener.onDeselected(getCurrentData(), lastData);
        }
    }

    /**
     * Called when the pages are reset.
     */
    public void onPagesReset() {
        // Default implementation does nothing.
    }

    /**
     * Checks whether a flip in direction 1 is possible and, if so, obtains the layer of its page.
     *
     * @return {@code true} if the flip is possible; {@code false} otherwise.
     */
    public final boolean canFlipPrevious() {
        // Ends the running flips and the settle before looking ahead. Their end listeners release
        // layers and may run the pending callbacks.
        finishBackwardAnimations();
        cancelCurrentAnimation();
        if (pageManager == null) {
            return false;
        }
        if (flipFilter != null && flipFilter.canSelect(getCurrentData())) {
            return false;
        }
        PageItem previousPage = pageManager.peekPrevious();
        if (previousPage == null) {
            EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.noBackwardPages.getMessage());
            return false;
        }
        // The layer of the target page is obtained here, so it is attached and drawn before the
        // drag or animation shows it.
        layerCache.obtain(previousPage);
        return true;
    }

    /**
     * Checks whether a flip in direction 0 is possible and, if so, obtains the layer of its page.
     *
     * @return {@code true} if the flip is possible; {@code false} otherwise.
     */
    public final boolean canFlipNext() {
        finishForwardAnimations();
        cancelCurrentAnimation();
        if (pageManager == null) {
            return false;
        }
        if (flipFilter != null && flipFilter.canDeselect(getCurrentData())) {
            return false;
        }
        PageItem nextPage = pageManager.peekNext();
        if (nextPage == null) {
            EventDispatcher.getDefault().post("FLIP_PAGE_FAIL_TAG", "" + LogMessages.noForwardPages.getMessage());
            return false;
        }
        layerCache.obtain(nextPage);
        return true;
    }

    /**
     * Sets the drawing state of the view. Does nothing.
     *
     * @param value true to start drawing, false to stop drawing
     */
    public final void setDrawing(boolean value) {
    }

    /**
     * Adds a pending callback to be executed after the current animation finishes.
     */
    public final void addPendingCallback(Callback2 value) {
        // Created on first use. contains() compares with equals, so only the same instance is
        // skipped; each deferral in rebuildPageManager and refreshPages creates a new one.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        if (!pendingCallbacks.contains(value)) {
            pendingCallbacks.add(value);
        }
    }

    /**
     * Resets the page manager, clears the layer cache and cancels all animations.
     */
    public final void resetPages() {
        // The manager is reset but kept, so refreshPages and rebuildPageManager still find it
        // non-null.
        if (pageManager != null) {
            pageManager.reset();
        }
        layerCache.clear();
        finishForwardAnimations();
        finishBackwardAnimations();
        cancelCurrentAnimation();
        onPagesReset();
        refresh();
    }

    /**
     * Sets the flip mode for the view.
     *
     * @param flipMode the new flip mode, 1 horizontal or 0 vertical
     */
    public PageFlipView<L> setMode(int flipMode) {
        // Only the field changes. Running animators keep their mode, and the next flip uses the
        // new one.
        if (this.flipMode == flipMode) {
            return this;
        }
        this.flipMode = flipMode;
        return this;
    }


    /**
     * Finishes the flip.
     * <p>
     * Depending on the flip direction and the signs of the values, the flip is completed forward or backward,
     * otherwise it is settled.
     */
    @Override
    public void onFling(float startX, float startY, float endX, float endY) {
        if (currentLayer == null) {
            return;
        }

        // True means the page consumed the release.
        if (currentLayer.getData().dispatchFling(startX, startY)) {
            return;
        }

        if (flipMode == 0) {
            if (flipDirection == 0) {
                // Same side rule as onRelease but without the slop check; the sign of the end
                // value picks the animation.
                if (startY <= 0) {
                    if (endY < 0) {
                        flipBackward(currentLayer);
                    } else {
                        flipForward(currentLayer);
                    }
                    flipToNextPage();
                    return;
                }
            } else if (flipDirection == 1) {
                if (startY >= 0) {
                    if (endY < 0) {
                        flipBackward(currentLayer);
                    } else {
                        flipForward(currentLayer);
                    }
                    flipToPreviousPage();
                    return;
                }
            }

        } else if (flipMode == 1) {
            if (flipDirection == 0) {
                if (startX <= 0) {
                    if (endX < 0) {
                        flipBackward(currentLayer);
                    } else {
                        flipForward(currentLayer);
                    }
                    flipToNextPage();
                    return;
                }
            } else if (flipDirection == 1) {
                if (startX >= 0) {
                    if (endX < 0) {
                        flipBackward(currentLayer);
                    } else {
                        flipForward(currentLayer);
                    }
                    flipToPreviousPage();
                    return;
                }
            }
        }

        settleFlip(currentLayer);
    }

    /**
     * Ensures that the animator has a valid duration.
     * If the animator's duration is less than or equal to 0, it sets it to 3000 milliseconds.
     */
    public final void ensureDuration(FlipAnimator animator) {
        // A subclass that set 0 gets 3000 ms. A FlipAnimator without an animator reports -1 here,
        // and setDuration then does nothing.
        if (animator.getDuration() <= 0) {
            animator.setDuration(3000);
        }
    }

    /**
     * Called when a flip animation ends.
     * A settle keeps only the layer, a completed flip removes it; then the pending callbacks run.
     */
    @CallSuper
    public void onAnimationFinished(Animator animation, L layer, boolean isSettle) {
        // Overrides must call super, since this releases the animated layers and runs the deferred
        // refresh or rebuild.
        setDrawing(false);
        if (isSettle) {
            // A settle returns to the dragged layer, so every other layer, including the target's,
            // is released. A completed flip releases only the layer it moved away from.
            layerCache.removeOthers(layer);
        } else {
            layerCache.remove(layer);
        }
        // Pending refreshes and rebuilds run here once per finished animation, and a cancelled one
        // counts too.
        runPendingCallbacks();
    }

    /**
     * Executes all pending callbacks in the pending callbacks list.
     * Each callback gets the page manager callback and is removed afterwards.
     */
    public final void runPendingCallbacks() {
        if (pendingCallbacks == null) {
            return;
        }

        // Execute and remove all pending callbacks
        for (Iterator<Callback2> iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
            Callback2 pending = iterator.next();
            // Each entry is removed right after it runs.
            pending.invoke(pageManagerCallback);
            iterator.remove();
        }
    }

    /**
     * Refreshes the current page.
     * Without a page manager it is rebuilt; while the page manager is pending, the refresh is deferred.
     * Otherwise the pages are released, the animations cancelled and the current page configured and redrawn.
     */
    public void refreshPages() {
        // Without a manager, a refresh is a full rebuild.
        if (pageManager == null) {
            rebuildPageManager();
            return;
        }

        // Deferred the same way as rebuildPageManager and replayed through onShow.
        if (pageManager != null && pageManager.isPending()) {
            addPendingCallback(new Callback2() {
                @Override
                public void invoke(LayerVisibilityListener pageManagerCallback) {
                    pageManagerCallback.onShow();
                }
            });
            return;
        }

        // Set while waiting for the draw lock
        isDrawing = true;
        synchronized (drawLock) {
            // Cleared as soon as the lock is held, so layers attached during this refresh queue
            // their draws on the executor instead of drawing synchronously.
            isDrawing = false;
            // Animations are finished while holding drawLock, so the end listeners and pending
            // callbacks they run execute under it too.
            pageManager.releaseAll();

            // Stop and release all animations and layers
            finishForwardAnimations();
            finishBackwardAnimations();
            cancelCurrentAnimation();

            PageItem current = pageManager.getCurrent();
            if (current != null) {
                configurePage(current);
                L layer = (L) layerCache.find(current);
                if (layer != null) {
                    // Called after configurePage set the size and before the redraw is requested.
                    layer.onSizeChange();
                }
                current.notifyDrawableChanged();
            }
            refresh();
        }
    }

    /**
     * Forwards the long press to the current page.
     */
    @Override
    public void onLongPress(float x, float y) {
        PageLayer layer = getCurrentLayer();
        if (layer == null) {
            return;
        }
        layer.getData().dispatchLongPress(x, y);
    }

    /**
     * Sets the source of the pages and rebuilds the page manager.
     *
     * @param factory the new page source
     */
    public void setPageFactory(PageFactory factory) {
        this.pageFactory = factory;
        // A new source discards all pages, and a null source leaves the view empty.
        rebuildPageManager();
    }


    /**
     * Sets the listener notified when the current page changes.
     */
    public void setFlipListener(LayerChangeListener l) {
        flipListener = l;
    }

    /**
     * Sets the footer cell and rebuilds the page manager.
     *
     * @param footer The footer cell.
     */
    public void setFooterCell(Cell footer) {
        this.footerCell = footer;
        // The footer is set only when pages are configured, hence the rebuild.
        rebuildPageManager();
    }

    /**
     * Refreshes the pages when the content size changes.
     *
     * @param w    The new width of the view.
     * @param h    The new height of the view.
     * @param oldw The old width of the view.
     * @param oldh The old height of the view.
     */
    @Override
    public void onContentSizeChanged(int w, int h, int oldw, int oldh) {
        super.onContentSizeChanged(w, h, oldw, oldh);
        refreshPages();
    }

    /**
     * Handles touch events for the view.
     * The event goes to the current page item if there is one.
     *
     * @param event The MotionEvent that represents the touch event.
     * @return True if the touch event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final PageItem currentData = getCurrentData();
        if (currentData == null) {
            // With a current page, its handleTouch result decides and super is not called.
            return super.onTouchEvent(event);
        }
        return currentData.handleTouch(event);
    }

    /**
     * Notifies the page callback that a flip animation of the page ended.
     *
     * @param data the page item that was flipped
     */
    public final void notifyFlipFinished(PageItem data) {
        if (pageCallback != null) {
            pageCallback.onFlipFinished(data);
        }
    }

    /**
     * Sets the filter that can block flips.
     */
    public void setFlipFilter(LayerSelector flipFilter) {
        this.flipFilter = flipFilter;
    }

    /**
     * Sets the callback that receives the page events.
     *
     * @param listener the page callback to use
     */
    public void setPageCallback(LayerEventListener listener) {
        this.pageCallback = listener;
    }

    /**
     * Sets the default drawable to be used for the background of the pages.
     * This method updates the default drawable and resets the current page with the new drawable.
     * It also refreshes the view to reflect the changes.
     *
     * @param drawable The drawable to be used as the default background.
     */
    public void setDefaultDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
        if (pageManager == null) {
            return;
        }
        // Only the current page is updated directly. Later pages get the field through
        // configurePage, and layers get it through getDefaultDrawable on their next change.
        pageManager.releaseAll();
        if (pageManager.getCurrent() != null) {
            pageManager.getCurrent().reset();
            pageManager.getCurrent().setBackground(drawable);
        }
        refresh();
    }

    /**
     * Sets the paddings of the pages and rebuilds the page manager.
     */
    public void setClipArea(int left, int top, int right, int bottom) {
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipBottom = bottom;
        rebuildPageManager();
    }

    /**
     * Sets the bounds of the default drawable to (0, 0, left, top).
     *
     * @param left   The left position of the rectangle.
     * @param top    The top position of the rectangle.
     * @param right  The right position of the rectangle.
     * @param bottom The bottom position of the rectangle.
     */
    public final void setDefaultBounds(int left, int top, int right, int bottom) {
        if (defaultDrawable != null) {
            defaultDrawable.setBounds(0, 0, left, top);
        }
    }

    /**
     * Called when the view is detached; resets the pages and drops all pending draw tasks.
     *
     * @param touchFlipper The TouchFlipper instance that this view is being detached from.
     */
    @Override
    public void onDetached(TouchFlipper touchFlipper) {
        super.onDetached(touchFlipper);
        // Pages are reset first; removeAll then drops any draw still queued on the executor, so
        // none runs after detach.
        resetPages();
        executor.removeAll();
    }

    /**
     * Sets the header cell and rebuilds the page manager.
     *
     * @param header The header cell.
     */
    public void setHeaderCell(Cell header) {
        this.headerCell = header;
        // The header is set only when pages are configured, hence the rebuild.
        rebuildPageManager();
    }

    /**
     * A callback that is executed after the current animation finishes.
     */
    public interface Callback2 {
        void invoke(LayerVisibilityListener pageManagerCallback);
    }
}
