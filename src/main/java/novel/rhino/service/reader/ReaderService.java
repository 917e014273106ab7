/*
 * Declares an ARouter-provided reader settings service: the saved font's path and name, and the
 * night-mode flag.
 */
package novel.rhino.service.reader;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ReaderService extends IProvider {
    void saveFont(String fontPath, String fontName);

    String getFontName();

    boolean isNightMode();

    String getFontPath();
}
