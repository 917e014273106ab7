package core.nativelib.loader;

import android.content.Context;

/**
 * Loads a native library by its short name.
 */
public class LibraryLoader {

    public static void load(Context context, String libName) {
        System.loadLibrary(libName);
    }
}
