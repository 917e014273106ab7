/*
 * Builds the page view for an insert ad: an empty FrameLayout into which bind moves the loader's
 * current ad container and centers it.
 */
package app.reader.insert;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.mvp.view.ViewFactory;
import app.reader.advert.PageInsertAdLoader;
import app.session.ReaderContext;
import app.view.holder.ViewHelper;

/**
 * 插屏广告对应的视图
 */
public class InsertFrameView extends ViewFactory<PageInsertAdLoader> {
    public InsertFrameView(ReaderContext readerContext) {

    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup lockView) {
        return new FrameLayout(context);
    }

    @Override
    public void onViewResume() {
        super.onViewResume();
    }

    @Override
    public void bind(ViewHelper viewHelper, PageInsertAdLoader adController) {
        // No container exists before the loader's first banner request, so a bind before that
        // leaves the frame empty.
        View adView = adController.getAdContainer();
        if (adView == null) {
            return;
        }

        if (getView() instanceof ViewGroup) {
            attachView((ViewGroup) getView(), adView);

            // The cast relies on attachView leaving the container with FrameLayout.LayoutParams;
            // any other params type throws ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adView.getLayoutParams();
            // Centering keeps a banner smaller than the page in the middle of it.
            layoutParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(layoutParams);
        }
    }
}
