package app.io.provider;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider: content:// uris for its own files (getUriForFile).
 */
public class FileUriProvider extends FileProvider {
}
