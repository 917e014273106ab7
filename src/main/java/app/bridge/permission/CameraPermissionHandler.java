/*
 * Turns a permission result into either an error response or an album launch. For request code
 * 100, if every grant result is granted it opens the album with request code 1000 and returns
 * null; otherwise it returns a ResponseItem with errcode 100.
 */
package app.bridge.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.norvarel.bridge.base.apimodel.ResponseItem;
import com.norvarel.qu.open.upload.utils.AlbumUtils;

public class CameraPermissionHandler {

    public static ResponseItem onCameraPermissionResult(final Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                boolean granted = true;
                // An empty grantResults array leaves granted true, so the album opens.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted == false) {//没有授权权限
                    ResponseItem responseItem = new ResponseItem();
                    responseItem.errcode = 100;
                    responseItem.errmsg = "用户未授权相机权限";
                    return responseItem;
                }
                AlbumUtils.doOpenAlbum(activity, 1000);
                break;
        }
        // Null means no error: it is returned for any other request code and after the album
        // opens.
        return null;

    }

}
