/*
 * Stores small string payloads as files in an "hl" folder under the app's internal files directory
 * and reads them back by exact name. The directory is resolved once, at class load, from
 * BridgeHub's context. With no context, baseDir is empty and cacheDir becomes "/hl/". writeFile
 * refuses names that resolve outside the folder and replaces the file's content. readFile returns
 * null for a missing folder, a missing file or a read error.
 */
package app.bridge.util;

import android.content.Context;

import app.bridge.BridgeHub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class LocalFileStore {

    /**
     * Declared before cacheDir because static fields initialize in order and cacheDir is built
     * from it.
     */
    public static String baseDir = resolveBaseDir();
    public static String cacheDir = baseDir + "/hl/";

    public static String resolveBaseDir() {
        Context context = BridgeHub.getContext();
        if (context == null) {
            return "";
        }
        // The fallback is a relative path, with no leading separator, used only when getFilesDir
        // throws.
        String fallbackDir = "mnt" + File.separator + "sdcard" + File.separator + context.getPackageName();
        String filesDir;
        try {
            filesDir = context.getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            filesDir = fallbackDir;
        }
        return filesDir;
    }

    public static void writeFile(String fileName, String fileContent) {
        File dir;
        File file;
        FileOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;
        try {
            // All failures, including a refused name, are caught or returned silently, so the
            // caller gets no signal.
            dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, fileName);
            // Example: "../x" resolves to the folder's parent and is refused.
            if (!isInsideDir(dir, file)) {
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // getBytes uses the platform default charset, and readFile's toString decodes with the
            // same default.
            inputStream = new ByteArrayInputStream(fileContent.getBytes());
            // Opening without append truncates the file, so each write replaces the earlier
            // content.
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as ".../hlx" from passing the prefix check
        // against ".../hl".
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public static String readFile(final String fileName) {
        File dir = new File(cacheDir);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        // The exact-name filter matches at most one entry, and a name containing a path separator
        // never matches.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (fileName.equals(name)) {
                    return true;
                }
                return false;
            }
        });

        if (files == null || files.length <= 0) {
            return null;
        }

        File targetFile = files[0];

        ByteArrayOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(targetFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            // The content is returned before the finally block closes both streams.
            return outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
