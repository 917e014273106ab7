/*
 * Reads the external storage root's absolute path once, at class initialization.
 */
package app.storage;

import android.os.Environment;

public class StoragePaths {
  public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
