/*
 * Caches chapter text in files keyed by book id, current user id, chapter id and updateAt, under a
 * directory that is read lazily into the static cacheDir. Each file method calls ensureCacheDir
 * and then lets FileCacheUtils build the path. A file counts as cached only when it is longer than
 * one byte. getCachedFile and saveToCache create a missing file, while findCachedFile never does.
 */
package cache.file;

import android.text.TextUtils;

import app.component.ComponentLocator;
import app.storage.cache.ComponentInitializer;

import java.io.File;

import novel.rhino.service.account.AccountService;

public class CacheManager {

    /**
     * Static, so every instance shares it; it stays null or empty until initCacheDir runs.
     */
    public static String cacheDir;

    public static class SingletonHolder {
        public static CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public static CacheManager getCacheManager() {
        return SingletonHolder.getInstance();
    }


    /**
     * Loads the directory only while cacheDir is null or empty; once set, the value is kept.
     */
    public final void ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            initCacheDir();
        }
    }

    private CacheManager() {
        super();
    }


    public void initCacheDir() {
        cacheDir = ComponentInitializer.getInstance().getChapterDir();
    }

    /**
     * 获取缓存的文件，不存在时创建
     */
    public File getCachedFile(String bookId, String chapterId, String updateAt) {

        ensureCacheDir();
        File file = FileCacheUtils.getOrCreateFile(
                bookId,
                chapterId,
                getUserKey(),
                cacheDir, updateAt);

        // Example: a freshly created file has length 0, so this returns null, although the empty
        // file stays on disk.
        if (file != null && file.length() > 1) {
            return file;
        } else {
            return null;
        }
    }

    public boolean hasCachedFile(String bookId, String chapterId, String updateAt) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return false;
        }

        // Trimmed before lookup; an empty bookId or chapterId never reaches the file system.
        chapterId = chapterId.trim();

        // Goes through getCachedFile, so checking an uncached chapter leaves an empty file behind.
        File file = getCachedFile(bookId, chapterId, updateAt);

        return file != null && file.length() >= 1L;
    }

    /**
     * 查找缓存的文件
     */
    public File findCachedFile(String bookId, String chapterId, String updateAt) {
        ensureCacheDir();
        File file = FileCacheUtils.findFile(bookId,
                chapterId,
                getUserKey(),
                cacheDir,
                updateAt);

        if (file != null && file.length() > 1) {
            return file;
        } else {
            return null;
        }
    }


    /**
     * 将content缓存至本地文件
     */
    public void saveToCache(String bookId, String chapterId, String content, String updateAt) {
        ensureCacheDir();
        File file = FileCacheUtils.getOrCreateFile(
                bookId,
                chapterId,
                getUserKey(),
                cacheDir,
                updateAt);

        // Null or empty content writes nothing, although the file was already created above;
        // otherwise the old file content is replaced.
        if (!TextUtils.isEmpty(content)) {
            FileCacheUtils.writeText(file.getAbsolutePath(), content, false);
        }
    }

    public String getUserKey() {
        return "" + ComponentLocator.getInstance().getComponent(AccountService.class).getUserId();
    }



}
