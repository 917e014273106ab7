/*
 * Trampoline activity at ARouter path /app/route. onCreate reads the intent's data URI and reports
 * a notification click when the intent came from a push. It then lets ConfigureService rewrite the
 * link, passes it to handleDeepLink to dispatch by path, and finishes itself whether or not
 * routing succeeded.
 */
package novel.rhino.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.component.ComponentLocator;
import app.util.Logger;

import app.util2.NavigationHelper;

import java.util.HashMap;

import novel.rhino.service.browser.BrowserService;
import novel.rhino.service.config.ConfigureService;
import novel.rhino.service.report.ReportService;

@Route(path = "/app/route")
public class DeepLinkActivity extends AppCompatActivity {

    // Opens the browser, the reader or the book detail page depending on the link's path.
    public final void handleDeepLink(String deepLink) {
        // Null or empty links do nothing, and so do paths that match no branch.
        if (!TextUtils.isEmpty(deepLink)) {
            Uri uri = Uri.parse(deepLink);
            String path = uri.getPath();
            if ("/browser/webView/".equals(path)) {
                String url = uri.getQueryParameter("url");

                // getQueryParameter already decodes its value, so Uri.decode decodes it a second
                // time. A url parameter of %2541 arrives as A.
                ComponentLocator.getInstance().getComponent(BrowserService.class)
                        .openUrl(DeepLinkActivity.this, Uri.decode(url));
            } else if ("/reader/readerDetail/".equals(path)) {
                // A missing hashId gives a null bookId, which is passed on unchanged.
                String bookId = uri.getQueryParameter("hashId");

                ARouter.getInstance()
                        .build("/reader/readerDetail")
                        .withString("bookId", bookId)
                        .navigation(DeepLinkActivity.this);
            } else if ("/home/detail/".equals(path)) {
                String bookId = uri.getQueryParameter("hashId");

                NavigationHelper.openBookDetail(DeepLinkActivity.this, bookId);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String deepLink = null;
        if (getIntent() != null && getIntent().getData() != null) {
            deepLink = getIntent().getData().toString();
            // Only a from extra equal to push triggers the notificationClick report. report_extra
            // may be null and is still put into the map.
            if ("push".equals(getIntent().getStringExtra("from"))) {
                String reportExtra = getIntent().getStringExtra("report_extra");
                HashMap<String, Object> param = new HashMap<>();
                param.put("report_extra", reportExtra);
                ComponentLocator.getInstance().getComponent(ReportService.class).reportData("notificationClick", param);
            }
        }

        // deepLink is still null here when the intent had no data, and resolveUrl receives it as
        // is. Any Throwable from resolving or routing is caught and logged, so finish below still
        // runs.
        try {
            deepLink = ComponentLocator.getInstance().getComponent(ConfigureService.class).resolveUrl(deepLink);
            handleDeepLink(deepLink);
        } catch (Throwable e) {
            Logger.log(e);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates what getIntent returns; the routing in onCreate does not run again for the new
        // intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
