/*
 * Builds cache paths of the form root/type+userId/fileName+suffix.qz and finds or creates those
 * files along with any missing folders. Text is written XOR-encoded with 10, except newline bytes,
 * which are kept. Failures in creation and writing are logged through Logger, not thrown.
 */
package cache.file;

import androidx.annotation.NonNull;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

public class FileCacheUtils {

    public static File findFile(String type, String fileName, String userId, String rootPath, String nameSuffix) {
        String path = buildFilePath(type, fileName, userId, rootPath, nameSuffix);
        File file = new File(path);
        // Lookup only: nothing is created, and a missing file gives null.
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    public static File getOrCreateFile(String type, String fileName, String userId, String rootPath, String nameSuffix) {
        String path = buildFilePath(type, fileName, userId, rootPath, nameSuffix);
        File file = new File(path);
        // The returned File is never null even if creation fails; callers check its length
        // instead.
        if (!file.exists()) {
            createFile(file);
        }
        return file;
    }

    /**
     * Example: type "book", userId "42", fileName "c1", nameSuffix "7" gives resolvedRoot +
     * "book42/c17.qz"; a null nameSuffix is omitted.
     */
    public static String buildFilePath(String type, @NonNull String fileName, String userId, String rootPath, String nameSuffix) {
        return rootPath + File.separator
                + type
                + userId
                + File.separator
                + fileName
                + (nameSuffix == null ? "" : nameSuffix)
                + ".qz";
    }

    /**
     * 创建一个文件夹
     */
    public static String createDirectory(String path) {

        try {
            File file = new File(path);
            if (file.getParentFile().exists()) {
                Logger.log("----- 创建文件夹" + file.getAbsolutePath());

                file.mkdir();
                return file.getAbsolutePath();
            } else {
                // Creates missing ancestors recursively before calling mkdir on this level, then
                // returns the input path rather than the absolute one. Example: if only /a exists,
                // /a/b/c first creates /a/b, then /a/b/c.
                createDirectory(file.getParentFile().getAbsolutePath());
                Logger.log("----- 创建文件夹" + file.getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            // Any exception is logged, and the input path is returned.
            Logger.logError(e);
        }
        return path;
    }

    /**
     * 除换行符外逐字节与 10 异或
     */
    public static byte[] encodeBytes(byte[] bytes) {
        int length = bytes.length;
        byte[] res = new byte[length];
        for (int i = 0; i < length; i++) {
            // Byte 10 is a newline; keeping it unchanged leaves newline bytes at the same
            // positions in the encoded text.
            if (10 == bytes[i]) {
                res[i] = bytes[i];
            } else {
                res[i] = (byte) (bytes[i] ^ 10);
            }
        }


        return res;
    }

    /**
     * 创建一个文件
     */
    public static String createFile(File file) {

        try {
            if (file.getParentFile().exists()) {
                Logger.log("----- 创建文件" + file.getAbsolutePath());

                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                // After creating the parents, the method falls through and returns an empty
                // string, even when the file was created.
                createDirectory(file.getParentFile().getAbsolutePath());
                file.createNewFile();
                Logger.log("----- 创建文件" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            Logger.log("----- 创建文件" + e.toString());
            Logger.logError(e);
        }
        return "";
    }

    public static void writeText(String path, String content, boolean append) {
        Logger.log("save:" + path + Thread.currentThread().getName());
        // try-with-resources closes the stream; with append false, the file is truncated first.
        try (FileOutputStream stream = new FileOutputStream(path, append)) {
            // getBytes uses the platform default charset, and the bytes are XOR-encoded before
            // they are written.
            stream.write(encodeBytes(content.getBytes()));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * 还原 encodeBytes 的结果
     */
    public static byte[] decodeBytes(byte[] bytes) {
        int length = bytes.length;
        byte[] res = new byte[length];
        for (int i = 0; i < length; i++) {
            if (10 == bytes[i]) {
                res[i] = bytes[i];
            } else {
                // XOR with the same value undoes itself: 'A' (65) encodes to 75, and 75 XOR 10
                // gives 65 again, while newline bytes pass through unchanged.
                res[i] = (byte) (bytes[i] ^ 10);
            }
        }


        return res;
    }
}
