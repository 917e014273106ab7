/*
 * Stores typed key-value pairs in one of two backends, chosen on every call by the global flag
 * "switch_sp_to_mmkv" read from KvStore. When the flag is on, the named store is first migrated
 * once from SharedPreferences into KvStore, and reads and writes then go to KvStore. Each such
 * write is also mirrored to SharedPreferences in the background unless "switch_setbackup" is set.
 * When the flag is off, the store's migration marker is cleared and SharedPreferences is used
 * directly, so switching the flag on later migrates again. A null or empty store name resolves to
 * mDefaultSpName throughout.
 */
package app.io.zip;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpStore {

    /**
     * Store name used whenever a caller passes null or an empty name.
     */
    public static String mDefaultSpName = "qk_app";
    /**
     * Serializes migrations so that two threads cannot import the same store at the same time.
     */
    public static Object lock = new Object();

    public static String getSpName(String name) {
        return resolveName(name);
    }

    // Migration is still pending while neither the global marker nor the per-store marker is set.
    public static boolean needsMigration(String name) {
        // The marker key in the settings store is the resolved store name with "has_sp2mmkv"
        // appended; for the default store that gives "qk_apphas_sp2mmkv".
        final String key = resolveName(name) + "has_sp2mmkv";

        boolean mmkvFlag = KvStore.getInstance().getBoolean("qtt_mmkv_settings",
                key, false);
        // The second marker lives inside the named store itself, under the plain key.
        boolean spFlag = KvStore.getInstance().getBoolean(resolveName(name),
                "has_sp2mmkv", false);
        return !mmkvFlag && !spFlag;
    }

    /**
     * Copies the named store's SharedPreferences file into KvStore the first time it is needed,
     * then sets the global marker so that later calls stop at the first check.
     */
    public static void migrateSpToMmkv(Context context, String name) {
        // The unlocked check keeps the already-migrated path free of locking. The re-check under
        // the lock stops a thread that waited on the lock from importing a second time.
        if (!needsMigration(name)) {
            return;
        }

        synchronized (lock) {
            if (needsMigration(name)) {

                final String hasSpToMmkvKey = resolveName(name) + "has_sp2mmkv";
                final SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                        Context.MODE_PRIVATE);

                // The import runs before the marker is written, so if it throws, the marker stays
                // false and the next access retries.
                KvStore.getInstance().importPreferences(resolveName(name), sp);

                KvStore.getInstance().putBoolean("qtt_mmkv_settings", hasSpToMmkvKey,
                        true);
            }
        }
    }

    /**
     * null and "" both map to the default store; resolveName("") returns "qk_app".
     */
    public static String resolveName(String name) {
        return TextUtils.isEmpty(name) ? mDefaultSpName : name;
    }

    public static boolean putStringTo(Context context, String name, String key,
            String value) {
        // The backend is chosen per call, so flipping the flag takes effect on the next access
        // without a restart.
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().putString(resolveName(name), key, value);
            // The value is written to KvStore first and mirrored afterwards, so the
            // SharedPreferences file can briefly lag behind KvStore.
            backupEntry(context, resolveName(name), key, value);
        } else {
            // Clearing the marker on this path means that a later switch back to KvStore
            // re-imports the file and picks up writes made in the meantime.
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings", resolveName(name) +
                            "has_sp2mmkv", false);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // apply writes to disk asynchronously, while the in-memory value is visible to readers
            // at once.
            editor.apply();
        }
        return true;
    }

    public static boolean putIntTo(Context context, String name, String key, int value) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().putInt(resolveName(name), key, value);
            // The int is boxed to Integer here, and putToSp later dispatches on that boxed type,
            // so the mirrored entry keeps its int type.
            backupEntry(context, resolveName(name), key, value);
        } else {
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings",
                            resolveName(name) + "has_sp2mmkv", false);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
        }
        return true;
    }

    public static boolean putLongTo(Context context, String name, String key,
            long value) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().putLong(resolveName(name), key, value);
            // A boxed Long reaches the Long branch of putToSp, so the mirror keeps the long type
            // rather than narrowing it.
            backupEntry(context, resolveName(name), key, value);
        } else {
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings",
                            resolveName(name) + "has_sp2mmkv", false);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.apply();
        }
        return true;
    }

    public static boolean putFloatTo(Context context, String name, String key,
            float value) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().putFloat(resolveName(name), key, value);
            backupEntry(context, resolveName(name), key, value);
        } else {
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings", resolveName(name) +
                            "has_sp2mmkv", false);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.putFloat(key, value);
            editor.apply();
        }
        return true;
    }

    public static boolean putBooleanTo(Context context, String name, String key,
            boolean value) {

        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().putBoolean(resolveName(name), key, value);
            // A boxed Boolean reaches putToSp's Boolean branch when the mirror task runs.
            backupEntry(context, resolveName(name), key, value);
        } else {
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings", resolveName(name) +
                            "has_sp2mmkv", false);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
        return true;
    }

    /**
     * Dispatches on the value's simple class name to the typed put methods, which still choose the
     * backend by the switch flag. A null context, key or value is ignored, and types other than
     * the six listed are dropped without writing.
     */
    public static void putToMmkv(Context context, String name, String key, Object value) {
        if (context == null || value == null || key == null) {
            return;
        }
        String clzName = value.getClass().getSimpleName();
        if (String.class.getSimpleName().equals(clzName)) {
            putStringTo(context, resolveName(name), key, (String) value);
        } else if (Integer.class.getSimpleName().equals(clzName)) {
            putIntTo(context, resolveName(name), key, (Integer) value);
        } else if (Boolean.class.getSimpleName().equals(clzName)) {
            putBooleanTo(context, resolveName(name), key, (Boolean) value);
        } else if (Float.class.getSimpleName().equals(clzName)) {
            putFloatTo(context, resolveName(name), key, (Float) value);
        } else if (Double.class.getSimpleName().equals(clzName)) {
            // A Double is stored as a float through its string form, so extra precision is lost;
            // for example 3.141592653589793 becomes 3.1415927f.
            putFloatTo(context, resolveName(name), key, Float.parseFloat(String.valueOf(value)));
        } else if (Long.class.getSimpleName().equals(clzName)) {
            putLongTo(context, resolveName(name), key, (Long) value);
        }
    }

    public static void putToSp(Context context, String name, String key,
            Object value) {
        // Writes straight to SharedPreferences whatever the flag says; this is the path the
        // background mirror uses.
        if (context == null || value == null || key == null) {
            return;
        }

        String clzName = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                Context.MODE_PRIVATE).edit();

        if (String.class.getSimpleName().equals(clzName)) {
            editor.putString(key, (String) value);
        } else if (Integer.class.getSimpleName().equals(clzName)) {
            editor.putInt(key, (Integer) value);
        } else if (Boolean.class.getSimpleName().equals(clzName)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (Float.class.getSimpleName().equals(clzName)) {
            editor.putFloat(key, (Float) value);
        } else if (Double.class.getSimpleName().equals(clzName)) {
            editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
        } else if (Long.class.getSimpleName().equals(clzName)) {
            editor.putLong(key, (Long) value);
        }
        // apply runs even when the type matched no branch, committing an empty edit.
        editor.apply();
    }

    public static boolean getBooleanFrom(Context context, String name, String key,
            boolean def) {
        // Reads carry the same side effects as writes: they may trigger a migration or, on the
        // other path, clear the marker.
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            return KvStore.getInstance().getBoolean(resolveName(name), key, def);
        } else {
            KvStore.getInstance().putBoolean("qtt_mmkv_settings", resolveName(name) +
                    "has_sp2mmkv", false);
            SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE);
            return sp.getBoolean(key, def);
        }
    }

    public static String getStringFrom(Context context, String name, String key,
            String def) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            return KvStore.getInstance().getString(resolveName(name), key, def);
        } else {
            KvStore.getInstance().putBoolean("qtt_mmkv_settings", resolveName(name) +
                    "has_sp2mmkv", false);
            SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE);
            return sp.getString(key, def);
        }
    }

    public static int getIntFrom(Context context, String name, String key, int def) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            return KvStore.getInstance().getInt(resolveName(name), key, def);
        } else {
            KvStore.getInstance().putBoolean("qtt_mmkv_settings", resolveName(name) +
                    "has_sp2mmkv", false);
            SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE);
            return sp.getInt(key, def);
        }
    }

    public static long getLongFrom(Context context, String name, String key, long def) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            return KvStore.getInstance().getLong(resolveName(name), key, def);
        } else {
            KvStore.getInstance().putBoolean("qtt_mmkv_settings", resolveName(name) +
                    "has_sp2mmkv", false);
            SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE);
            return sp.getLong(key, def);
        }
    }

    public static float getFloatFrom(Context context, String name, String key, float def) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            return KvStore.getInstance().getFloat(resolveName(name), key, def);
        } else {
            KvStore.getInstance().putBoolean("qtt_mmkv_settings", resolveName(name) +
                    "has_sp2mmkv", false);
            SharedPreferences sp = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE);
            return sp.getFloat(key, def);
        }
    }

    public static Object getObjectFrom(Context context, String name, String key,
            Object def) {
        // def also selects the type, because its runtime class picks the typed getter; a null def
        // cannot be typed and is returned as is.
        if (context == null || def == null || key == null) {
            return def;
        }
        final String clzName = def.getClass().getSimpleName();
        if (String.class.getSimpleName().equals(clzName)) {
            return getStringFrom(context, resolveName(name), key, (String) def);
        } else if (Integer.class.getSimpleName().equals(clzName)) {
            return getIntFrom(context, resolveName(name), key, (Integer) def);
        } else if (Boolean.class.getSimpleName().equals(clzName)) {
            return getBooleanFrom(context, resolveName(name), key, (Boolean) def);
        } else if (Float.class.getSimpleName().equals(clzName)) {
            return getFloatFrom(context, resolveName(name), key, (Float) def);
        } else if (Double.class.getSimpleName().equals(clzName)) {
            // A Double default goes through float. For example 2.5 becomes 2.5f, the stored float
            // is read, and its string form is parsed back, so 0.1f returns 0.1 rather than
            // 0.10000000149011612.
            float result = getFloatFrom(context, resolveName(name), key, Float.parseFloat(
                    String.valueOf(def)));
            return Double.parseDouble(String.valueOf(result));
        } else if (Long.class.getSimpleName().equals(clzName)) {
            return getLongFrom(context, resolveName(name), key, (Long) def);
        }
        // Defaults of any other type are returned without reading either backend.
        return def;
    }


    /**
     * sp 数据备份入口
     */
    public static void backupEntry(final Context context, final String name,
            final String key, final Object value) {
        // When "switch_setbackup" is true the mirror is skipped, and KvStore holds the only copy
        // of new writes.
        if (KvStore.getInstance().getBoolean("qtt_mmkv_settings",
                "switch_setbackup", false)) {
            return;
        }
        // The application context is captured so that the queued task does not keep an Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        SingleExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Callers pass an already resolved name, so getSpName leaves it unchanged here.
                putValue(appContext, getSpName(name), key, value);
            }
        });
    }

    /**
     * With the flag on, the key is removed from KvStore at once and from the mirrored
     * SharedPreferences file later, unless backup is disabled.
     */
    public static boolean removeValue(Context context, final String name,
            final String key) {
        if (KvStore.getInstance().getDefaultBoolean("switch_sp_to_mmkv")) {
            migrateSpToMmkv(context, resolveName(name));
            KvStore.getInstance().remove(resolveName(name), key);
            if (!KvStore.getInstance().getBoolean("qtt_mmkv_settings",
                    "switch_setbackup", false)) {
                final Context appContext = context.getApplicationContext();
                SingleExecutor.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = appContext.getSharedPreferences(
                                getSpName(name), Context.MODE_PRIVATE)
                                .edit();
                        editor.remove(key);
                        editor.apply();
                    }
                });
            }
        } else {
            KvStore.getInstance()
                    .putBoolean("qtt_mmkv_settings", resolveName(name)
                            + "has_sp2mmkv", false);
            // On this path the key is dropped from both backends, so KvStore keeps no stale value
            // if the flag is switched on again.
            KvStore.getInstance().remove(resolveName(name), key);
            SharedPreferences.Editor editor = context.getSharedPreferences(resolveName(name),
                    Context.MODE_PRIVATE).edit();
            editor.remove(key);
            // commit writes synchronously, unlike the apply used elsewhere, so the removal is on
            // disk before the method returns; its result is ignored.
            editor.commit();
        }
        return true;
    }

    public static void putValue(Context context, String name, String keyId, Object value) {
        // Writes only to SharedPreferences, through putToSp's type dispatch.
        putToSp(context, name, keyId, value);
    }

    public static Object getObjectValue(Context context, String keyId, Object def) {
        // The single-store shortcuts below pass "" as the name, which resolves to the default
        // store.
        return getObjectFrom(context, "", keyId, def);
    }

    public static String getStringValue(Context context, String keyId, String def) {
        return getStringFrom(context, "", keyId, def);
    }

    public static boolean putIntValue(Context context, String keyId, int value) {
        return putIntTo(context, "", keyId, value);
    }

    public static int getIntValue(Context context, String keyId, int def) {
        return getIntFrom(context, "", keyId, def);
    }

    public static boolean putBooleanValue(Context context, String keyId, boolean value) {
        return putBooleanTo(context, "", keyId, value);
    }

    public static boolean getBooleanValue(Context context, String keyId, boolean def) {
        return getBooleanFrom(context, "", keyId, def);
    }

    public static boolean putLongValue(Context context, String keyId, long value) {
        return putLongTo(context, "", keyId, value);
    }

    public static long getLongValue(Context context, String keyId, long def) {
        return getLongFrom(context, "", keyId, def);
    }

    public static boolean putString(Context context, String keyId, String value) {
        return putStringTo(context, "", keyId, value);
    }

    public static String getStringDefault(Context context, String keyId) {
        return getStringValue(context, keyId, "");
    }

    public static int getIntDefault(Context context, String keyId) {
        // -1 stands for "missing" in the int and long shortcuts, and "" and false do so in the
        // string and boolean ones.
        return getIntValue(context, keyId, -1);
    }

    public static long getLongDefault(Context context, String keyId) {
        return getLongValue(context, keyId, -1L);
    }

    public static boolean getBooleanDefault(Context context, String keyId) {
        return getBooleanValue(context, keyId, false);
    }

    public static boolean removeKey(Context context, String keyId) {
        // Always returns true, as removeValue itself does.
        removeValue(context, "", keyId);
        return true;
    }

    public static void putObjectValue(Context context, String keyId, Object value) {
        // Writes to the default store through putToMmkv's type dispatch.
        putToMmkv(context, "", keyId, value);
    }
}
