/*
 * Base for a page view embedded in the reader. It builds its View by inflating getLayoutRes or
 * through createContentView, wraps it in a ViewHelper, and sets FrameLayout params sized to the
 * requested width and height. When the context is a ReaderActivity, the constructor takes the
 * ReaderContext from its ReaderViewModel; otherwise readerContext stays null. onDestroy clears
 * pageView, so getView returns null until createView runs again.
 */
package reader.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProviders;

import app.reader.flip.embed.EmbeddedView;
import app.reader.page.layout.PageHost;
import app.session.ReaderContext;
import app.view.holder.ViewHelper;
import app.view.holder.ViewHelperImpl;

import rhino.novel.biz_reader.ui.ReaderActivity;
import rhino.novel.biz_reader.ui.ReaderViewModel;

public abstract class ReaderPageView2<P extends PageListener> implements EmbeddedView {

    public final LayoutInflater inflater;
    public final P presenter;


    public ReaderContext readerContext;
    public Context context;

    public View pageView;
    public ViewHelper contentHolder;

    /**
     * createView overwrites both sizes set here, so only the params type matters.
     */
    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Zero means no layout resource; only a positive value is inflated.
     */
    public int getLayoutRes() {
        return 0;
    }

    /**
     * 未提供布局资源时用于创建 view
     */
    public View createContentView(Context context, ViewGroup parent, int width, int height) {
        return null;
    }

    @Override
    public void attachTo(PageHost host) {

    }

    public void onViewAttached() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Overrides must call super so that the view reference is released.
        pageView = null;
    }


    public ReaderPageView2(P presenter, Context context, LayoutInflater inflater) {
        this.presenter = presenter;
        this.inflater = inflater;
        this.context = context;

        if (context instanceof ReaderActivity) {
            ReaderViewModel viewModel = ViewModelProviders.of((ReaderActivity) context).get(ReaderViewModel.class);
            if (viewModel != null) {
                readerContext = viewModel.getReaderManager();
            }
        }

    }

    public ReaderContext getReaderContext() {
        return readerContext;
    }

    @Override
    public View getView() {
        return pageView;
    }

    @Override
    public final View createView(FrameLayout intoContainer, int width, int height) {

        //如果已经创建了view，并且已存在在parent，就将view移除来复用
        if (null != pageView && pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }

        if (getLayoutRes() > 0) {
            // attachToRoot is false, so the new view gets params from the container but has no
            // parent.
            pageView = inflater.inflate(getLayoutRes(), intoContainer, false);
        } else {
            pageView = createContentView(context, intoContainer, width, height);
        }


        // A new helper is built on each call and replaces the one for the previous view.
        contentHolder = new ViewHelperImpl(pageView);

        // Detaches a view that createContentView returned already inside another parent.
        if (!canAttachTo(intoContainer)) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }

        ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
        // A null from getLayoutParams also fails this check and is replaced.
        if (!isFrameLayoutParams(layoutParams)) {
            layoutParams = createLayoutParams();
        }
        // Example: createView(container, 1080, 1920) leaves params of 1080 by 1920, whatever the
        // defaults were.
        layoutParams.width = width;
        layoutParams.height = height;

        pageView.setLayoutParams(layoutParams);

        onViewAttached();
        return pageView;
    }

    //能否绑定到containerView
    public final boolean canAttachTo(ViewGroup containerView) {

        final boolean noParent = !(pageView.getParent() instanceof ViewGroup);

        boolean sameParent = pageView.getParent() == containerView;

        // Example: a view with no parent, a non-ViewGroup parent, or containerView as its parent
        // gives true; a view inside another ViewGroup gives false.
        return noParent || sameParent;

    }


    public final boolean isFrameLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof FrameLayout.LayoutParams;
    }
}
