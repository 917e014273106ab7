// Stand-in for MMKV (com.tencent:mmkv), whose native library cannot be loaded on a JVM. A small
// working key-value store written in plain Java, with the members the app calls:
//  - initialize(Context) / initialize(rootDir, LibLoader) set the root directory. There is no
//    native library, so the LibLoader is never called.
//  - mmkvWithID(id, mode[, cryptKey]) opens one store per id under the root directory, kept as
//    the file <root>/<id>.properties (the id URL-encoded), written through on every change
//    (to a temporary file, then renamed). The same root and id give the same instance.
//  - The mode only matters to the real library (this stand-in serves one process); the crypt key
//    is accepted and ignored: NOTHING IS ENCRYPTED.
//  - Values are typed (string, int, long, float, boolean). Reading a number with another numeric
//    getter converts it; any other type mismatch, or a missing key, gives the default.
//    putString(key, null) removes the key.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    /** Loads the native library in the real SDK; never called by this stand-in. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static final Map<String, MMKV> OPEN = new HashMap<>();

    public static synchronized String initialize(Context context) {
        return initialize(new File(context.getFilesDir(), "mmkv").getAbsolutePath(), null);
    }

    public static synchronized String initialize(String root, LibLoader loader) {
        File dir = new File(root);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("MMKV: cannot create root dir " + root);
        }
        try {
            rootDir = dir.getCanonicalPath();
        } catch (IOException e) {
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID, mode, null);
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (rootDir == null) {
            throw new IllegalStateException("You should call MMKV.initialize() first.");
        }
        if (mmapID == null || mmapID.isEmpty()) {
            throw new IllegalArgumentException("MMKV: empty mmapID");
        }
        File file = new File(rootDir, fileName(mmapID));
        String key = file.getAbsolutePath();
        MMKV store = OPEN.get(key);
        if (store == null) {
            store = new MMKV(file);
            OPEN.put(key, store);
        }
        return store;
    }

    private static String fileName(String id) {
        try {
            return URLEncoder.encode(id, "UTF-8").replace("*", "%2A") + ".properties";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- one store ----

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defValue;
    }

    public synchronized int getInt(String key, int defValue) {
        Object v = values.get(key);
        return isNumber(v) ? ((Number) v).intValue() : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object v = values.get(key);
        return isNumber(v) ? ((Number) v).longValue() : defValue;
    }

    public synchronized float getFloat(String key, float defValue) {
        Object v = values.get(key);
        return isNumber(v) ? ((Number) v).floatValue() : defValue;
    }

    public synchronized String getString(String key, String defValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, value);
    }

    public MMKV putLong(String key, long value) {
        return put(key, value);
    }

    public MMKV putFloat(String key, float value) {
        return put(key, value);
    }

    public MMKV putString(String key, String value) {
        return value == null ? remove(key) : put(key, value);
    }

    public synchronized MMKV remove(String key) {
        if (values.remove(key) != null) {
            save();
        }
        return this;
    }

    public synchronized MMKV clear() {
        values.clear();
        save();
        return this;
    }

    /**
     * Copies every string, int, long, float and boolean entry of the preferences into this store
     * and returns how many were copied (string sets are not kept by this stand-in).
     */
    public synchronized int importFromSharedPreferences(SharedPreferences preferences) {
        int count = 0;
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            Object v = e.getValue();
            if (e.getKey() != null && typeOf(v) != 0) {
                values.put(e.getKey(), v);
                count++;
            }
        }
        if (count > 0) {
            save();
        }
        return count;
    }

    private synchronized MMKV put(String key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException("MMKV: null key");
        }
        if (!value.equals(values.get(key))) {
            values.put(key, value);
            save();
        }
        return this;
    }

    private static boolean isNumber(Object v) {
        return v instanceof Integer || v instanceof Long || v instanceof Float;
    }

    /** Type tag of a storable value: s, i, l, f, b; 0 when the type is not kept. */
    private static char typeOf(Object v) {
        if (v instanceof String) return 's';
        if (v instanceof Integer) return 'i';
        if (v instanceof Long) return 'l';
        if (v instanceof Float) return 'f';
        if (v instanceof Boolean) return 'b';
        return 0;
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot read " + file, e);
        }
        for (String key : props.stringPropertyNames()) {
            String raw = props.getProperty(key);
            if (raw.length() < 2 || raw.charAt(1) != ':') {
                continue;
            }
            String text = raw.substring(2);
            try {
                switch (raw.charAt(0)) {
                    case 's': values.put(key, text); break;
                    case 'i': values.put(key, Integer.parseInt(text)); break;
                    case 'l': values.put(key, Long.parseLong(text)); break;
                    case 'f': values.put(key, Float.parseFloat(text)); break;
                    case 'b': values.put(key, Boolean.parseBoolean(text)); break;
                    default: break;
                }
            } catch (NumberFormatException ignored) {
                // a damaged entry is dropped, as a missing key
            }
        }
    }

    private void save() {
        Properties props = new Properties();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            props.setProperty(e.getKey(), typeOf(e.getValue()) + ":" + e.getValue());
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            props.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot write " + file, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("MMKV: cannot replace " + file);
            }
        }
    }
}
