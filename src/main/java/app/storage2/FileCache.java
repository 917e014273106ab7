/*
 * Persists string values and JSON-encoded objects as files in one directory, one file per key
 * hash, and keeps one instance per directory and process in a static map. FileCache does the
 * reading and writing, while its inner LimitedStore tracks each file's size and last access time
 * and evicts the least recently used file when a write would pass the count or byte limit. A write
 * first removes the key's old size from the totals, then writes the file, then calls admit. A read
 * goes through touchFile, and ExpiryCodec checks and strips an optional time header.
 */
package app.storage2;

import android.text.TextUtils;

import app.util.FileLogger;
import app.util.JsonUtils;
import app.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基于文件的键值缓存，按进程区分实例
 */
public class FileCache {

    /**
     * Keyed by the directory's absolute path plus the process suffix, and filled by getOrCreate.
     */
    public static Map<String, FileCache> instances = new HashMap<>();

    /**
     * 存储文件
     */
    public LimitedStore store;

    /**
     * 构造器
     */
    public FileCache(final File directory, final long maxSizeLimit, final int maxFileCountLimit) {
        // A failed mkdirs is only logged, and the store is still built over the missing directory.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                FileLogger.error(directory.getAbsolutePath());
            }
        }
        store = new LimitedStore(directory, maxSizeLimit, maxFileCountLimit);
    }

    /**
     * 获取目录对应的缓存实例
     */
    public static FileCache forDirectory(File dir) {
        if (!dir.exists()) {
            FileLogger.error(dir.getAbsolutePath());
        }
        // Caps the directory at 50,000,000 bytes, while Integer.MAX_VALUE puts no practical limit
        // on the file count.
        return getOrCreate(dir, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    /**
     * 删除某个 key 对应的文件
     */
    public boolean remove(final String keySensitiveFileName) {
        return store.removeFile(keySensitiveFileName);
    }

    /**
     * 文件管理
     */
    public class LimitedStore {

        /**
         * Byte ceiling that admit checks against the running totalSize.
         */
        public final long maxSizeLimit;

        public final int maxFileCountLimit;

        /**
         * Running sums adjusted by admit, putString, removeFile and the startup scan, so they can
         * lag the disk until the scan ends.
         */
        public final AtomicLong totalSize;

        public final AtomicInteger totalFileCount;

        public File directory;

        /**
         * Maps each file to its last access time in millis; this is the LRU index that evictOldest
         * scans, and admit, touchFile and the startup scan add entries to it.
         */
        public final Map<File, Long> fileList = Collections.synchronizedMap(new HashMap<File, Long>());

        /**
         * 构造函数
         */
        public LimitedStore(File directory, long maxSizeLimit, int maxFileCountLimit) {
            this.directory = directory;
            this.maxSizeLimit = maxSizeLimit;
            this.maxFileCountLimit = maxFileCountLimit;
            totalSize = new AtomicLong();
            totalFileCount = new AtomicInteger();
            calculateFileCount();
        }

        /**
         * 删除某个key对应的文件
         */
        public final boolean removeFile(String key) {
            File fileToRemove = fileFor(key);
            long removedSize = sizeOf(fileToRemove);
            boolean deleted = fileToRemove.delete();
            // The counters drop only if the file was both deleted and tracked, so deleting an
            // untracked file leaves the totals unchanged.
            if (deleted && fileList.remove(fileToRemove) != null) {
                totalSize.addAndGet(-removedSize);
                totalFileCount.addAndGet(-1);
            }
            return deleted;
        }

        /**
         * 初始化文件数目
         */
        public final void calculateFileCount() {
            // The scan runs on a background thread. Totals read as zero until it finishes, and
            // then the scanned values are added to them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // listFiles returns null when the directory is missing or unreadable, and the
                    // totals then stay at zero.
                    final File[] files = directory.listFiles();
                    int totalSizeInit = 0;
                    int totalFileCountInit = 0;
                    if (files != null) {
                        for (final File file : files) {
                            int itemFileSize = (int) sizeOf(file);
                            totalSizeInit += itemFileSize;
                            totalFileCountInit++;
                            // Seeding with lastModified keeps the LRU order of files already on
                            // disk, because admit and touchFile also store access times as
                            // lastModified.
                            fileList.put(file, file.lastModified());
                        }
                        totalSize.addAndGet(totalSizeInit);
                        totalFileCount.addAndGet(totalFileCountInit);
                    }
                }
            }).start();
        }

        /**
         * 记录新写入的文件，超出数目或大小限制时淘汰最久未使用的文件
         */
        public final void admit(File file) {
            int count = totalFileCount.get();
            while (true) {
                // Each pass evicts the oldest file and lowers the count by one until one more file
                // fits. For example, with a limit of 3 and 3 files tracked, one eviction leaves 2
                // and the loop stops.
                if (count + 1 > maxFileCountLimit) {
                    long size = evictOldest();
                    totalSize.addAndGet(-size);
                    count = totalFileCount.addAndGet(-1);
                } else {
                    break;
                }
            }
            // The count is raised before the size check, so the new file is counted even if the
            // size loop evicts every other file.
            totalFileCount.addAndGet(1);

            // 检查总共文件大小
            long curSize = sizeOf(file);
            // The new file's size is measured after writing. Older files are evicted until it fits
            // under maxSizeLimit or no tracked file is left.
            long totalSizeTmp = totalSize.get();
            while (true) {
                if (totalSizeTmp + curSize > maxSizeLimit && !fileList.isEmpty()) {
                    long size = evictOldest();
                    totalSizeTmp = totalSize.addAndGet(-size);
                } else {
                    break;
                }
            }
            totalSize.addAndGet(curSize);

            // 记录访问时间
            Long now = System.currentTimeMillis();
            // lastModified mirrors the map entry, so a later startup scan restores the same order.
            file.setLastModified(now);
            fileList.put(file, now);
        }

        /**
         * 修改文件最后访问时间
         */
        public final File touchFile(String key) {
            // Reads pass through here, so every access refreshes the LRU time.
            // The entry is recorded even if the file does not exist yet.
            File file = fileFor(key);
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileList.put(file, now);
            return file;
        }

        /**
         * 找到文件大小
         */
        public final long sizeOf(File value) {
            return value.length();
        }

        /**
         * 找到key对应的文件
         */
        public final File fileFor(String key) {
            // Key "a" has hashCode 97 and so maps to file "97". Negative hashes give names such as
            // "-5", and keys with equal hashes share one file.
            int hashCode = key.hashCode();
            return new File(directory, hashCode + "");
        }

        /**
         * 删除最久未使用的文件
         */
        public final long evictOldest() {
            // With nothing tracked this returns 0, so admit's loops subtract nothing.
            if (fileList.isEmpty()) {
                return 0;
            }

            // 找到最久未使用文件
            File oldestToEliminate = null;
            Long oldestTime = null;
            Set<Map.Entry<File, Long>> files = fileList.entrySet();
            // Iterating a synchronizedMap's entry set needs a manual lock on the map. The strict <
            // keeps the first entry seen when times tie.
            synchronized (fileList) {
                for (Map.Entry<File, Long> file : files) {
                    if (oldestToEliminate == null) {
                        oldestToEliminate = file.getKey();
                        oldestTime = file.getValue();
                    } else if (file.getValue() < oldestTime) {
                        oldestToEliminate = file.getKey();
                        oldestTime = file.getValue();
                    }
                }
            }

            // 更新缓存计数
            long eliminateSize = sizeOf(oldestToEliminate);
            // The size is read before deletion and returned even if delete fails. The entry leaves
            // fileList when the file was deleted or no longer exists.
            boolean deleteState = oldestToEliminate.delete();
            if (deleteState || !oldestToEliminate.exists()) {
                fileList.remove(oldestToEliminate);
            }
            return eliminateSize;
        }
    }

    /**
     * 辅助方法、获取实例
     */
    public static FileCache getOrCreate(final File dir, final long maxSizeLimit, final int maxFileCountLimit) {
        // Lookup and insert use the same absolute path plus suffix, so repeat calls for one
        // directory in a process return the first instance with its original limits.
        FileCache cache = instances.get(dir.getAbsoluteFile() + processSuffix());
        if (cache == null) {
            cache = new FileCache(dir, maxSizeLimit, maxFileCountLimit);
            instances.put(dir.getAbsolutePath() + processSuffix(), cache);
        }
        return cache;
    }

    /**
     * 进程后缀
     */
    public static String processSuffix() {
        // For pid 1234 this yields "_1234", which gives each process its own instance for a shared
        // directory.
        return "_" + android.os.Process.myPid();
    }

    /**
     * put kv
     * <p>
     * 文件名为 key 的 hashCode
     */
    public void putString(String key, String value) {
        File file = store.fileFor(key);
        // Subtracting the old file's size before overwriting keeps the totals from counting the
        // key twice once admit adds the new size.
        if (store.fileList.remove(file) != null && file.exists()) {
            store.totalSize.addAndGet(-store.sizeOf(file));
            store.totalFileCount.addAndGet(-1);
        }
        BufferedWriter out = null;
        boolean written = false;
        try {
            // FileWriter truncates any existing file, and the value is written as given, with no
            // expiry header added here.
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
            out.flush();
            written = true;
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
            // Runs in finally, and admits the file only when the write succeeded.
            if (written) {
                store.admit(file);
            }
        }
    }

    /**
     * 获取某个 key 对应的缓存
     */
    public String getString(String key) {
        File file = store.touchFile(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            char[] buf = new char[1024];
            int n;
            StringBuilder sb = new StringBuilder();
            // The content is read as is, so line breaks in the stored value are kept.
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            String rawData = sb.toString();
            // A value with a valid header is checked against its write time, and headerless
            // content never counts as expired.
            if (ExpiryCodec.isExpired(rawData)) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
                // Deleting through remove also shrinks the size and count totals.
                remove(key);
                return null;
            }

            // For a valid header this returns the text after the first space, and headerless data
            // comes back as read.
            return ExpiryCodec.getPayload(rawData);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * 存储对象
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            // A null value is stored as an empty string, which getObject turns back into null.
            putString(key, "");
        } else {
            String jsonStr = JsonUtils.toJson(value);
            putString(key, jsonStr);
        }
    }

    /**
     * 获取对象
     */
    public <T> T getObject(String key, Class<T> tClass) {
        // Missing, expired and empty values all yield null here.
        String tmp = getString(key);
        if (TextUtils.isEmpty(tmp)) {
            return null;
        }
        return JsonUtils.fromJson(tmp, tClass);
    }

    /**
     * 过期时间
     */
    public static class ExpiryCodec {

        /**
         * Header layout is a 13-digit write time in millis, '-' at index 13, the digits of the
         * valid seconds, one space, then the payload.
         */
        private static final int INDEX_SEPARATOR = 13;

        private static final int INDEX_PAYLOAD = INDEX_SEPARATOR + 1;

        public static boolean isExpired(final String raw) {
            return checkExpired(raw);
        }

        public static String getPayload(final String raw) {
            return stripPrefix(raw);
        }

        public static boolean isExpired(final byte[] raw) {
            String[] components = parseHeader(raw);
            // 没有头部，视为未过期
            if (components == null || components.length != 2) {
                return false;
            }
            String timeRaw = components[0];
            // Leading zeros are dropped before parsing, and a parse failure counts as not expired.
            while (timeRaw.startsWith("0")) {
                timeRaw = timeRaw.substring(1, timeRaw.length());
            }
            long time;
            long expire;
            try {
                time = Long.valueOf(timeRaw);
                expire = Long.valueOf(components[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            // A header "0000000005000-60 " gives time 5000 and expire 60, so the value expires
            // once the clock passes 5000 + 60 * 1000 = 65000 ms.
            return System.currentTimeMillis() > time + expire * 1000;
        }

        public static boolean checkExpired(final String raw) {
            return isExpired(raw.getBytes());
        }

        /**
         * 解析头部，返回写入时间与有效秒数
         */
        public static String[] parseHeader(final byte[] data) {
            // Returns the 13 time digits and the digits between '-' and the first space.
            if (isValid(data)) {
                return new String[]{new String(copyRange(
                        data, 0, INDEX_SEPARATOR)), new String(copyRange(data, INDEX_SEPARATOR + 1, indexOf(data, ' ')))};
            }
            return null;
        }

        /**
         * 是否比较完整
         */
        public static boolean isValid(final byte[] data) {
            // Needs more than 15 bytes, '-' at index 13, a first space after index 14 so the
            // seconds part has at least one digit, and only digits in both parts.
            return data != null && data.length > INDEX_PAYLOAD + 1 && data[INDEX_SEPARATOR] == '-' && indexOf(data,
                    ' ') > INDEX_SEPARATOR + 1 && isDigits(data, 0, INDEX_SEPARATOR)
                    && isDigits(data, INDEX_PAYLOAD, indexOf(data, ' '));
        }

        private static boolean isDigits(final byte[] data, final int from, final int to) {
            for (int i = from; i < to; i++) {
                if (data[i] < '0' || data[i] > '9') {
                    return false;
                }
            }
            return true;
        }

        public static int indexOf(final byte[] data, final char ch) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        public static byte[] copyRange(final byte[] original, final int from, final int to) {
            // Copies the half-open range [from, to), and a negative length is rejected with
            // IllegalArgumentException.
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            try {
                System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            } catch (Throwable e) {
            }
            return copy;
        }

        public static String stripPrefix(final String raw) {
            // Returns the text after the first space when the header is valid, and otherwise the
            // input unchanged, including null.
            return raw != null && isValid(raw.getBytes()) ? raw.substring(raw.indexOf(' ') + 1, raw.length()) : raw;
        }
    }
}
