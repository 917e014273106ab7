/*
 * Requests external-storage write and read access through RxPermissions and keeps a counter of
 * received results in preferences under "get_read_storage_number". checkStoragePermission is the
 * entry point: it reads the counter and starts a request. buildStorageDialog explains why storage
 * is needed, and its continue button starts a new request. Each permission result writes the
 * counter back, reports event "477" with the activity's page name, and may reopen the dialog once
 * per request when the system asks for a rationale. So dialog and request can alternate until the
 * user closes the dialog or no rationale is asked. The listener is called only when the request
 * stream completes.
 */
package rhino.novel.biz_reader.util;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.ui.BaseActivity;
import com.selbevia.midunovel.framework.ui.alert.JFAlertDialog;
import com.selbevia.midunovel.framework.ui.util.ClickCallback;
import com.selbevia.midunovel.ui.alert.MDAlertBuilder;

import app.net.error.ApiSubscriber;
import app.util.PreferenceHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

public class PermissionUtil {

    public interface CompleteListener {

        /**
         * 调用完成
         */
        void onComplete();
    }

    public static void showPermissionDialog(FragmentActivity activity, String[] permissions, int count) {
        buildStorageDialog(activity, permissions, count);
    }

    public static void checkStoragePermission(FragmentActivity activity, CompleteListener listener) {
        // Below API 21 nothing is requested and the listener is never called.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A counter that was never stored starts at 0.
        int count = PreferenceHelper.getInstance().getInt("get_read_storage_number", 0);
        requestStoragePermission(activity, count, listener);
    }

    public static void buildStorageDialog(FragmentActivity activity, String[] permissions, int count) {
        MDAlertBuilder builder = new MDAlertBuilder(activity);
        builder.addTitle("PageLeaf" + "将使用“存储”功能");
        builder.addContent("为了您使用书籍缓存、文件存储、上传照片的服务，请允许APP使用您的存储功能");
        builder.addButtons("关闭", "继续", new ClickCallback<JFAlertDialog>() {
            @Override
            public void clickCallback(JFAlertDialog dialog) {
                dialog.dismiss();
            }
        }, new ClickCallback<JFAlertDialog>() {
            @Override
            public void clickCallback(JFAlertDialog dialog) {
                dialog.dismiss();
                // The repeated request passes no listener, so nothing is notified when it
                // completes.
                requestStoragePermission(activity, count, null);
            }
        });
        // The dialog cannot be cancelled, so only its two buttons close it.
        builder.show(activity.getSupportFragmentManager()).setCancelable(false);
    }

    public static void requestStoragePermission(FragmentActivity activity, int count, CompleteListener
            listener) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        new RxPermissions(activity).requestEach(permissions).subscribe(new ApiSubscriber<Permission>() {

            // This flag belongs to one subscriber, so it starts false again for every new request.
            private boolean rationaleShown;

            @Override
            public void onNext(final Permission permission) {
                super.onNext(permission);
                // Each result stores the value passed in plus one, not a running total. With count
                // 3, both permission results store 4.
                int newCount = count + 1;
                PreferenceHelper.getInstance().putInt("get_read_storage_number", newCount);
                HashMap<String, Object> map = new HashMap<>();
                // The activity must be a BaseActivity, or this cast fails.
                map.put("page_name", ((BaseActivity) activity).getPageName());
                CommonComponent.getConfig().getReportCallback().onEventWithParams("477", map, "");
                // When a rationale should be shown, the dialog is shown again, once per request,
                // and carries the updated count.
                if (permission.shouldShowRequestPermissionRationale && !rationaleShown) {
                    rationaleShown = true;
                    showPermissionDialog(activity, permissions, newCount);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The listener may be null, as it is for requests started from the dialog.
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }
}
