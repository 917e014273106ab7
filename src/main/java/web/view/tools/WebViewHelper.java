/*
 * Manages one WebView's lifecycle. markStart records a start time. destroy reports the time
 * elapsed since then, with the title and a per-helper id, through ReportUtil, then detaches and
 * destroys the view and clears a static BrowserFrame field by reflection. pause and resume pair
 * up, and pause only acts once more than 600 ms have passed since the last resume. setWebView must
 * run first; without a view, the other calls do nothing.
 */
package web.view.tools;

import android.os.Build;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvarel.qu.open.utlis.ReportUtil;

import java.lang.reflect.Field;
import java.util.UUID;

public class WebViewHelper {

    public WebView webView;
    /**
     * Zero until markStart runs.
     */
    public long startTime = 0L;
    public long resumeTime = 0L;
    public String uuid = null;
    public String reportPage = "";
    public String reportSource = "";

    /**
     * Clears the static sConfigCallback field through reflection.
     */
    @SuppressWarnings("rawtypes")
	public static void clearConfigCallback() {
        // Below Jelly Bean, the field is reached through the types of WebView.mWebViewCore and
        // then mBrowserFrame; later versions load BrowserFrame by name. A missing field or class
        // is caught, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = android.webkit.WebView.class.getDeclaredField("mWebViewCore");
                Class webViewCoreclass = field.getType();
                field = webViewCoreclass.getDeclaredField("mBrowserFrame");
                Class browserFrame = field.getType();
                field = browserFrame.getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Class<?> sysBrowserFrame = Class.forName("android.webkit.BrowserFrame");
                Field sConfigCallback = sysBrowserFrame.getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Synchronized, so concurrent first calls share one id. The 36-character UUID loses its four
     * dashes, leaving 32 hex characters.
     */
    public final synchronized String getUuid() {
        if (uuid != null) {
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        return uuid;
    }

    public void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void destroy() {
        if (webView != null) {
            //上报
            if (webView.getContext() != null && webView.getContext().getApplicationContext() != null) {
                // If markStart never ran, startTime is 0, so loadTime equals the whole
                // elapsedRealtime since boot.
                long loadTime = SystemClock.elapsedRealtime() - startTime;
                // The report comes before destroy because getTitle reads the title from the live
                // view.
                ReportUtil.reportTimeForWeb(webView.getContext().getApplicationContext(), reportPage, 100018, loadTime, getTitle(), reportSource, getUuid());
            }

            //销毁
            webView.stopLoading();
            // The view is removed from its parent before destroy; removeAllViews only runs when it
            // had a parent.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.removeAllViews();
            }
            webView.destroy();

            clearConfigCallback();
        }
    }

    public void pause() {
        // Example: resume at 10,000 ms and pause at 10,400 ms gives 400, so the view keeps
        // running. If resume never ran, resumeTime is 0 and the view is always paused. pauseTimers
        // affects every WebView in the process.
        long pauseTime = SystemClock.elapsedRealtime() - resumeTime;
        if (webView != null && pauseTime > 600) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    public void resume() {
        resumeTime = SystemClock.elapsedRealtime();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public String getTitle() {
        if (webView != null) {
            return webView.getTitle();
        }
        return null;
    }
}
