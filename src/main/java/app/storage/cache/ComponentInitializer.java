/*
 * Builds the app's cache directory paths from a storage root chosen at call time, under a root
 * folder name. The single instance needs init before use; until then getRootDir returns an empty
 * string, so the paths become relative, such as "/qzread/cache".
 */
package app.storage.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.FileLogger;

import java.io.File;

public class ComponentInitializer {

    /**
     * Default folder name under the storage root. init replaces it with its second argument,
     * prefixed with a slash.
     */
    public String rootFolder = "/qzread";

    public static ComponentInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which is the first getInstance call.
         */
        public static ComponentInitializer instance = new ComponentInitializer();

        public static ComponentInitializer getInstance() {
            return instance;
        }
    }

    public Context context;

    public void init(Context context) {
        init(context, null);
    }

    /**
     * 初始化 Context，后续目录都依赖它
     *
     * @param context 上下文
     */
    public void init(Context context, String rf) {
        // The application context is kept so that no Activity passed in stays referenced by the
        // singleton.
        this.context = context.getApplicationContext();
        // A null or empty name keeps the current folder.
        if (!TextUtils.isEmpty(rf)) {
            this.rootFolder = "/" + rf;
        }
    }

    public String getBookCacheDir(String bookId) {
        // Returns a relative path that is not placed under the cache root: "42" gives
        // "42/book_cache/".
        return bookId + "/book_cache/";
    }

    public String getCacheRoot() {
        // With a root of ".../files", this gives ".../files/qzread".
        return getRootDir() + rootFolder;
    }

    public String getChapterDir() {
        return getCacheRoot() + "/ChapterOfBookid";
    }

    public String getStoreDir() {
        return getCacheRoot() + "/Store";
    }

    /**
     * Directory of the pages' file caches (store, shelf, chapters).
     */
    public String getCacheDirPath() {
        return getCacheRoot() + "/cache";
    }

    /**
     * 获取当前根目录
     *
     * @return String
     */
    public String getRootDir() {
        // Without init there is no context to ask, so callers get an empty root.
        if (context == null) {
            return "";
        }
        // On Android 10 and later, prefers the app-specific external "mdreader" directory, which
        // needs no storage permission. It is null when external storage is unavailable, and the
        // code then falls through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = context.getExternalFilesDir("mdreader");
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        // Uses the shared external storage root only when write permission is granted and
        // FileLogger allows it; otherwise it uses internal app storage.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && FileLogger.isExternalStorageAllowed()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return context.getFilesDir().getAbsolutePath();
        }
    }

}
