/*
 * Page lifecycle component that holds the reader's colour settings, background and night mode, and
 * refreshes them for theme listeners.
 */
package reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reader.page.PageLifecycle;
import app.reader.style.ColorStyle;
import app.reader.style.IntPair;

public interface ThemeView extends PageLifecycle {

    interface ThemeListener {
        void onThemeChanged(String targetColor, boolean enabled);
    }

    /**
     * These take a ThemeListener, so they overload, rather than replace, the PageLifecycle
     * onAttach and onDetach that take a ReaderContext.
     */
    void onAttach(ThemeListener themeListener);

    void onDetach(ThemeListener themeListener);

    void refreshTheme();

    Drawable getBackground(Context context);

    ColorStyle getSettings();

    IntPair getReaderPageColor(Context context);

    boolean isNightMode();
}
