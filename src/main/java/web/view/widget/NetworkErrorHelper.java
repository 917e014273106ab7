/*
 * Drives an offline overlay inside a root view. init finds the notice banner, its text and the
 * error view, hides them, and makes a tap on the error view reload the WebView. setNetworkError
 * stores the flag and updateVisibility applies it. Every field is null until init runs, so init
 * must come first.
 */
package web.view.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selbevia.midunovel.common.ui.cell.CommonErrorView;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;

/**
 * Helper class for showing and hiding the offline error page
 */
public class NetworkErrorHelper {
    public View rootView;
    public View notifyView;
    public CommonErrorView errorView;
    public boolean networkError;
    public TextView notifyText;

    public void init(View rootView, final WebView webView) {
        this.rootView = rootView;
        notifyView = rootView.findViewById(R.id.notify_view);
        notifyText = rootView.findViewById(R.id.notify_view_text);
        errorView = rootView.findViewById(R.id.error_view);
        notifyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorView.setOnErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If init was given a null WebView, tapping the error view does nothing.
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public void updateVisibility() {
        if (!networkError) {
            // Hiding rootView also hides the banner inside it, though the banner's own visibility
            // is not reset here.
            rootView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);

        } else {
            rootView.setVisibility(View.VISIBLE);
            showNoNetworkNotice();
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * show the no network notice for a short time.
     */
    public final void showNoNetworkNotice() {
        notifyText.setText(R.string.no_internet);
        notifyView.setVisibility(View.VISIBLE);
        // Each call posts its own 1700 ms hide. With calls at 0 and 1000 ms, the first runnable
        // hides the banner at 1700 ms, only 700 ms after the second call showed it.
        notifyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyView.setVisibility(View.GONE);
            }
        }, 1700);
    }
}
