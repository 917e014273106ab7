/*
 * Caches a theme code derived from ReaderSettings' night flag and uses it to load the reader
 * background and page colors from SkinManager. Getters load the code only while it is empty, so a
 * changed night setting reaches them only after refreshTheme reloads it. refreshTheme then
 * notifies the registered listeners. Each listener is added once, and onDestroy clears the list.
 */
package app.reader.presenter3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import app.session.ReaderContext;
import app.reader.style.ColorStyle;
import app.reader.style.IntPair;
import reader.view.ThemeView;
import app.reader.util2.ForEachUtil;

/**
 * 阅读器主题提供者，支持日间和夜间主题切换
 */
public class ReaderThemeProvider implements reader.view.ThemeView {

    /**
     * Empty until first loaded. ensureThemeCode fills it only while it is empty, and loadThemeCode
     * always replaces it.
     */
    public String themeCode = "";
    public List<ThemeView.ThemeListener> listeners = new ArrayList<>();

    static {
        Color.parseColor("#FFF8F8F9");
        Color.parseColor("#FF585E66");
        Color.parseColor("#FAFFFFFF");
    }

    @Override
    public void onAttach(ReaderContext controller) {

    }

    @Override
    public void onDetach(ReaderContext controller) {

    }

    /**
     * 加载主题Code
     */
    public final void loadThemeCode() {
        this.themeCode = ReaderSettings.getInstance().getThemeCode();
    }

    /**
     * 主题Code为空时加载
     */
    public final void ensureThemeCode() {
        if (TextUtils.isEmpty(themeCode)) {
            this.themeCode = ReaderSettings.getInstance().getThemeCode();
        }
    }

    /**
     * 添加主题监听者
     */
    @Override
    public void onAttach(ThemeListener listener) {
        // The contains check keeps a listener from being registered twice, so a single onDetach
        // removes it fully.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除主题监听者
     */
    @Override
    public void onDetach(ThemeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * 获取主题背景
     */
    @Override
    public Drawable getBackground(Context context) {
        ensureThemeCode();
        return SkinManager.getInstance().loadDrawable(themeCode);
    }

    /**
     * 获取正文区文字颜色和背景颜色
     */
    @Override
    public IntPair getReaderPageColor(Context context) {
        ColorStyle colorStyle = getSettings();
        // The pair holds the text color first and the background color second.
        return new IntPair(colorStyle.getTextColor(), colorStyle.getBackgroundColor());
    }


    /**
     * 刷新主题并通知监听者
     */
    @Override
    public void refreshTheme() {
        // The code is reloaded before any listener is told, so listeners that call back into
        // getSettings or getBackground see the new theme.
        loadThemeCode();
        final boolean isNight = isNightMode();
        // Every listener receives the same code and night flag, both read once before the loop.
        ForEachUtil.forEachReversed(listeners, (listener) -> {
            listener.onThemeChanged(themeCode, isNight);
        });
    }

    /**
     * 获取当前主题颜色设置
     */
    @Override
    public ColorStyle getSettings() {
        ensureThemeCode();
        return SkinManager.getInstance().resolveColorValue(themeCode);
    }

    /**
     * 是否夜间模式
     *
     * @return true 夜间模式, false 日间模式
     */
    @Override
    public boolean isNightMode() {
        ensureThemeCode();
        // The night flag comes straight from ReaderSettings, not from the cached themeCode.
        return ReaderSettings.getInstance().isNightMode();
    }

    /**
     * 清空主题监听者
     */
    @Override
    public void onDestroy() {
        // After this, no listener hears refreshTheme until it is added again.
        this.listeners.clear();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

}
