/*
 * Loads the reader's skin list, either from a folder already unpacked for the saved download URL
 * or from a bundled asset zip that is copied out and unpacked under the files directory. The
 * bundled zip is extracted again whenever the asset bytes differ from those recorded at the last
 * extraction. The parsed SkinListData is then merged with the downloaded themes recorded in the
 * key-value store and handed to a callback. init must run first, because it sets the static theme
 * directory and the store that every path and record lookup reads.
 */
package theme.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbevia.midunovel.theme.model.SkinListData;
import com.selbevia.midunovel.theme.model.ThemeRecordBean;

import app.net.error.ApiSubscriber;
import app.storage2.KeyValueStore;
import app.storage2.MmkvStore;
import app.util.FileLogger;
import app.util.JsonUtils;
import app.util.Logger;
import app.trace.utils.MD5Utils;
import app.util.ZipUtils;
import theme.util.AssetCopier;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class ThemeLoader {

    /**
     * Root of every theme folder. It stays empty until init runs, so before then themeDirPath
     * gives a path like "/" plus the hashed name.
     */
    public static String themeDir = "";
    public static String tempDir = "";

    /**
     * Static, so separate ThemeLoader instances still serialise parsing and merging on one
     * monitor; extractSkinZip locks the instance monitor instead.
     */
    public static final Object lock = new Object();

    public String downloadUrl = "";
    public KeyValueStore prefs;

    public ThemeLoader() {}

    public interface LoadCallback {
        public void onLoaded(SkinListData loaded);
    }

    /**
     * Nothing runs until subscription, and no scheduler is set here, so the copy, unzip and read
     * run on the subscriber's thread. The folder is keyed by a fixed string, so all callers share
     * one bundled-skin folder.
     */
    public final Observable<SkinListData> loadSkinFromFile(final Context context) {
        final String dir = themeDirPath("mdddd");
        return Observable.just(configFilePath(dir))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String configPath) throws Exception {
                        final File configFile = new File(configPath);
                        // A missing config means nothing was extracted yet. An existing config is
                        // kept only while the asset bytes match the saved ones; otherwise the
                        // whole folder is deleted before extracting again, so no stale files
                        // remain.
                        if (!configFile.exists()) {
                            extractSkinZip(dir, context);
                        } else {
                            boolean updated = checkAssetsUpdate(context);
                            if (updated) {
                                FileLogger.deleteFile(new File(dir));
                                extractSkinZip(dir, context);
                            }
                        }
                        return FileLogger.readText(configPath);
                    }
                })
                .map(new Function<String, SkinListData>() {
                    @Override
                    public SkinListData apply(String json) throws Exception {
                        // Under RxJava 2 a null returned from a map ends the stream with an error
                        // instead of an item.
                        final SkinListData skin = new Gson().fromJson(json, SkinListData.class);
                        if (skin != null) {
                            skin.init(dir);
                        }
                        Logger.log("DownloadSkin", "loadFromFile skindata = " + json);
                        return skin;
                    }
                });
    }

    /**
     * Must run before any other method: it opens the store, restores the saved download URL and
     * sets the static directories. mkdir creates only the last level, which is enough because
     * Android's files directory already exists.
     */
    public void init(final Context context) {
        prefs = new MmkvStore(context, "refactor_theme_res");
        downloadUrl = prefs.getString("downLoadUrl", "");
        themeDir = context.getFilesDir() + "/readerTheme";
        tempDir = context.getFilesDir() + "/readerThemeTmp";
        new ThemeDirs(themeDir, tempDir);

        final File themeDirFile = new File(themeDir);
        if (!themeDirFile.exists()) {
            themeDirFile.mkdir();
        }
    }

    public final String configFilePath(String dir) {
        return dir + File.separator + "midu_reader_themes.json";
    }

    /**
     * The result reaches the caller only through callback, which runs on the io thread because
     * there is no observeOn.
     */
    public void loadThemes(final Context context, final LoadCallback callback) {
        Observable.just(downloadUrl)
                .flatMap(new Function<String, ObservableSource<SkinListData>>() {
                    @Override
                    public ObservableSource<SkinListData> apply(String url) throws Exception {
                        // A non-empty URL maps to themeDirPath(url). If that folder holds its
                        // config, the downloaded skin is read; otherwise, as with an empty URL,
                        // the bundled asset is used.
                        if (!TextUtils.isEmpty(url)) {
                            final String unZipPath = themeDirPath(url);
                            final String configFile = configFilePath(unZipPath);
                            final File file = new File(configFile);
                            if (file.exists()) {
                                Logger.log("DownloadSkin", "loadJson  \u6587\u4ef6\u5b58\u5728");
                                return loadFromFile(unZipPath, configFile);
                            } else {
                                Logger.log("DownloadSkin", "loadJson  \u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u4eceassets\u4e2d\u89e3\u538b configFile = " + configFile + " ; unZipPath = " + unZipPath);
                                return loadSkinFromFile(context);
                            }
                        } else {
                            Logger.log("DownloadSkin", "downLoadUrl \u4e3a\u7a7a = ");
                            return loadSkinFromFile(context);
                        }
                    }
                })
                .flatMap(new Function<SkinListData, ObservableSource<SkinListData>>() {
                    @Override
                    public ObservableSource<SkinListData> apply(SkinListData skinListData) throws Exception {
                        // Each record is resolved through loadTheme, and only lists that pass
                        // valid() are appended, so a missing or broken theme folder is skipped.
                        // Any exception here goes to the fallback below.
                        synchronized (lock) {
                            final Map<String, ThemeRecordBean> downloadThemeMap = getDownloadThemeMap();
                            if (downloadThemeMap == null || downloadThemeMap.isEmpty()) {
                                Logger.log("DownloadSkin", "loadJson  downloadThemeMap \u4e3a\u7a7a ");
                                return Observable.just(skinListData);
                            }
                            Logger.log("DownloadSkin", "loadJson  downloadThemeMap = " + downloadThemeMap.toString());
                            final Set<String> strings = downloadThemeMap.keySet();
                            for (String id : strings) {
                                ThemeRecordBean record = downloadThemeMap.get(id);
                                SkinListData data = loadTheme(record.getMd5(), record.getThemeId());
                                if (data != null && data.valid()) {
                                    Logger.log("DownloadSkin", "loadJson  \u6dfb\u52a0\u81ea\u5b9a\u4e49\u4e3b\u9898 ");
                                    skinListData.addSkinListData(data);
                                }
                            }
                        }
                        return Observable.just(skinListData);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SkinListData>>() {
                    @Override
                    public ObservableSource<? extends SkinListData> apply(Throwable throwable) throws Exception {
                        Logger.log("DownloadSkin", "loadJson  \u51fa\u9519\u4e86\uff0c\u4eceassets\u4e2d\u89e3\u538b\uff0c e = " + throwable.getMessage());
                        return loadSkinFromFile(context);
                    }
                })
                .subscribe(new ApiSubscriber<SkinListData>() {
                    @Override
                    public void onNext(SkinListData skinListData) {
                        super.onNext(skinListData);
                        if (callback != null) {
                            callback.onLoaded(skinListData);
                        }
                    }
                });
    }

    // 本地加载主题json文件
    public final Observable<SkinListData> loadFromFile(final String dirPath, final String jsonPath) {
        return Observable.just(jsonPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String jsonPath) throws Exception {
                        return FileLogger.readText(jsonPath);
                    }
                })
                .map(new Function<String, SkinListData>() {
                    @Override
                    public SkinListData apply(String json) throws Exception {
                        synchronized (lock) {
                            final SkinListData skin = new Gson().fromJson(json, SkinListData.class);
                            if (skin != null) {
                                skin.init(dirPath);
                            } else {
                                // The file is deleted before throwing, so the next loadThemes
                                // finds no config for this URL and uses the bundled skin instead
                                // of failing on the same file again.
                                FileLogger.deleteFile(new File(jsonPath));
                                throw new RuntimeException("data error");
                            }
                            Logger.log("DownloadSkin", "loadFromFile skindata = " + json);
                            return skin;
                        }
                    }
                });
    }

    /**
     * The stored value is the full hex text of the zip bytes from fileToHex, so its length grows
     * with the zip.
     */
    public final void saveZipMd5(String md5) {
        prefs.putString("skinZipMd5", md5);
    }

    public String getSavedZipMd5() {
        return prefs.getString("skinZipMd5", "");
    }

    /**
     * The folder name is MD5Utils.md5 of the key, so any string, a URL included, becomes a single
     * child folder of themeDir.
     */
    public final String themeDirPath(String key) {
        return themeDir + File.separator + MD5Utils.md5(key);
    }

    /**
     * The key goes first: prefixPath("abc", "7") returns "7abc".
     */
    public final String prefixPath(String path, String key) {
        return key + path;
    }

    /**
     * Downloaded themes live under themeDirPath(id + md5Path). Returns null when the config file
     * is absent. A list that parses but is invalid is returned without init, so callers must check
     * valid() themselves.
     */
    public final SkinListData loadTheme(String md5Path, String id) {
        final String skinDir = prefixPath(md5Path, id);
        final String dir = themeDirPath(skinDir);
        final String jsonPath = configFilePath(dir);
        final File json = new File(jsonPath);
        if (json.exists()) {
            final String text = FileLogger.readText(jsonPath);
            final SkinListData data = JsonUtils.fromJson(text, SkinListData.class);
            if (data != null && data.valid()) {
                data.init(dir);
            }
            return data;
        }
        return null;
    }

    // Copies the bundled skin zip from assets, unzips it into dir and stores the zip's hash
    public final synchronized void extractSkinZip(String dir, Context context)
            throws IOException {
        // The zip sits beside dir: dir "/a/x" gives "/a/x.zip". deleteOnExit only registers
        // removal at VM exit, so the file is still there when its hex is computed below.
        final String zipFilePath = dir + ".zip";
        new File(zipFilePath).deleteOnExit();
        AssetCopier.copyAsset(context, "mdddd.dat", dir + ".zip");
        ZipUtils.unzipFile(zipFilePath, dir);

        // Saving happens after the unzip, so if unzipping throws, the stored hex still describes
        // the last finished extraction.
        final File zip = new File(zipFilePath);
        final String md5 = fileToHex(zip);
        saveZipMd5(md5);
    }

    public final String fileToHex(File file) {
        return toHex(FileLogger.readBytes(file));
    }

    /**
     * Writes two lowercase digits per byte. Masking with 0xff turns -1 into 255, giving "ff", and
     * values below 16 get a leading 0, so 10 gives "0a". An empty array gives "".
     */
    public static String toHex(byte[] bs) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            final int value = b & 0xff;
            if (value < 16) sb.append("0");
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    // 获取网络下载主题记录信息
    public final Map<String, ThemeRecordBean> getDownloadThemeMap() {
        // Returns null both when nothing is stored and when the stored JSON fails to parse,
        // because every Throwable is swallowed; loadThemes treats null like an empty map.
        try {
            String data = prefs.getString("downloadThemeListKey", "");
            if (!TextUtils.isEmpty(data)) {
                // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson
                // builds ThemeRecordBean values rather than plain maps.
                Type type = new TypeToken<Map<String, ThemeRecordBean>>() {
                }.getType();
                return JsonUtils.getGson().fromJson(data, type);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    // 从assets中拷贝主题资源
    public final boolean checkAssetsUpdate(Context context) {
        // Copies the bundled asset to a scratch path and compares its hex with the saved value. An
        // empty saved value always counts as changed, and a true result makes loadSkinFromFile
        // wipe the folder and extract again.
        final String skinZipPath = themeDirPath("tempFile") + "tempFile.zip";
        AssetCopier.copyAsset(context, "mdddd.dat", skinZipPath);
        final File zip = new File(skinZipPath);
        final String md5PkgZip = fileToHex(zip);
        final String md5Saved = getSavedZipMd5();
        zip.deleteOnExit();
        Logger.log("DownloadSkin", "checkAssetsUpdate skinZipMd5 = " + md5Saved + " ; fileMf5 = " + md5PkgZip);
        return !TextUtils.equals(md5PkgZip, md5Saved);
    }

    public static class ThemeDirs {
        public ThemeDirs(String themeDir, String tempDir) {}
    }

}
