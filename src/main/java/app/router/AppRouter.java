/*
 * Navigates through ARouter with a context taken from a ContextProvider, either fixed at
 * construction or supplied by the caller. Every route built here passes through applyLaunchFlags.
 * openWebView and openMain let navigation errors propagate, while openUri does not.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.mvp.context.ContextProvider;

public class AppRouter {

    public void openUri(String path){
        // Any Throwable from parsing, building or navigating is caught and ignored, so a bad path
        // simply does nothing.
        try {
          Postcard postCard = ARouter.getInstance().build(Uri.parse(path));
            applyLaunchFlags(contextProvider.getContext(), postCard);

            postCard.navigation(contextProvider.getContext());
        } catch (Throwable e) {

        }
    }
    public void openWebView(String url) {
        Postcard postCard = ARouter.getInstance().build("/browser/webView")
                .withString("webview_url", url)
                .withString("url", url);
        applyLaunchFlags(contextProvider.getContext(), postCard);

        postCard.navigation(contextProvider.getContext());
    }

    public ContextProvider contextProvider;

    public AppRouter(Context context){
        // Wraps a fixed context; the provider returns the same object on every call.
        this(new ContextProvider() {
            @Override
            public Context getContext() {
                return context;
            }
        });
    }

    public AppRouter(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static void applyLaunchFlags(@NonNull Context context, @NonNull Postcard postCard) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so only those contexts get it.
        if (context instanceof Activity) {
            return;
        }
        postCard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public final Postcard buildMainPostcard(int pos) {
        // withFlags sets SINGLE_TOP and addFlags adds CLEAR_TOP, so an existing main screen is
        // brought forward and given pos instead of a new one being stacked. Example: openMain(2)
        // sends pos 2.
        Postcard postCard = ARouter.getInstance().build("/app/main")
                .withInt("pos",pos)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        applyLaunchFlags(contextProvider.getContext(), postCard);
        return postCard;
    }

    public void openMain(int pos) {
        buildMainPostcard(pos).navigation(contextProvider.getContext());
    }
}
