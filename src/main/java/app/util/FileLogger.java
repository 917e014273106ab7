/*
 * Small file utilities whose failures go to error, which logs them, instead of being thrown. Null
 * or empty paths give null, "" or false. readText combines getFile and readBytes.
 */
package app.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the storage and theme code; failures are logged, not thrown.
 */
public class FileLogger {

    public static void error(String msg) {
        Logger.error("file error: " + msg);
    }

    public static boolean isExternalStorageAllowed() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // For example, "/a/b/c.txt" gives "c.txt". A path without a separator is returned whole.
        int slash = path.lastIndexOf(File.separatorChar);
        return slash == -1 ? path : path.substring(slash + 1);
    }

    public static boolean createOrExistsDir(File dir) {
        // An existing path that is a plain file gives false and is left as it is. mkdirs also
        // creates missing parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        // The parent directory must exist before createNewFile. A bare name with no parent gets
        // null from getParentFile, so this returns false.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            error(file.getAbsolutePath());
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file counts as already deleted.
            return true;
        }
        // listFiles is null for plain files, so the recursion only enters directories. A child's
        // failure is not returned, but it leaves the directory non-empty, so the final delete
        // reports false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            error(file.getAbsolutePath());
            // A failed read gives an empty array, so readText returns "" for an unreadable file
            // and null only for a missing one.
            return new byte[0];
        }
    }

    public static String readText(String path) {
        File file = getFile(path);
        if (file == null || !file.exists()) {
            return null;
        }
        return new String(readBytes(file), StandardCharsets.UTF_8);
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Close failures are ignored, so the remaining closeables are still closed.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
