/*
 * Page view for the bottom banner. It reports zero width and height and supplies no view factory,
 * so it takes no reader space and builds no view of its own.
 */
package app.reader.presenter;

import android.content.Context;
import android.view.LayoutInflater;

import app.mvp.view.PageView;
import app.mvp.view.ViewFactory;
import app.reader.advert.BaseAdPresenter;

public class BottomBannerHolder extends PageView {
    public BottomBannerHolder(BaseAdPresenter adLoader, Context context, LayoutInflater inflater) {
        super(adLoader, context, inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
        return 0;
    }

    @Override
    public int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        return 0;
    }

    @Override
    public ViewFactory createViewFactory() {
        return null;
    }
}
