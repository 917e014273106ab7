/*
 * Opens screens through ARouter paths, passing the book id, url or entry value as extras.
 */
package app.util2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selbevia.midunovel.common.utils.NetworkUtils;

import rhino.novel.innovel.wattpad.ebooks.fiction.common.R;

public class NavigationHelper {
    public static void openBookDetail(Context context, String bookId) {

        // Book detail and web page check connectivity first and show a toast instead of navigating
        // when offline; both reader routes skip this check.
        boolean networkAvailable = NetworkUtils.isNetworkAvailableLegacy(context);
        if(!networkAvailable){
            ToastUtils.showAppToast(context.getString(R.string.network_error_rhino));
            return;
        }
        ARouter.getInstance().build("/home/detail")
                .withString("bookId",bookId)
                .navigation(context);
    }

    public static void openReader(Context context, String bookId) {

        ARouter.getInstance().build("/reader/readerDetail")
                .withString("bookId",bookId)
                .navigation(context);
    }


    public static void openWebPage(Context context, String url) {

        boolean networkAvailable = NetworkUtils.isNetworkAvailableLegacy(context);
        if(!networkAvailable){
            ToastUtils.showAppToast(context.getString(R.string.network_error_rhino));
            return;
        }

        ARouter.getInstance().build("/browser/webView")
                .withSerializable("url",url)
                .navigation(context);
    }



    public static void openReaderFrom(Context context, String bookId ,int fromInt) {
        // Same route as openReader, with the caller's fromInt added as the ENTER_READ_FROM extra.
        ARouter.getInstance().build("/reader/readerDetail")
                .withInt("ENTER_READ_FROM",fromInt)
                .withString("bookId",bookId)
                .navigation(context);
    }
}
