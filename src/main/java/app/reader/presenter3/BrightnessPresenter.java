/*
 * Applies the reader's brightness choice to an activity's window when the activity is attached. It
 * uses a fixed level from ReaderSettings, or hands control back to the system brightness when auto
 * brightness is on. The ReaderContext lifecycle callbacks do nothing.
 */
package app.reader.presenter3;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.session.ReaderContext;
import reader.view.ActivityBound;

/**
 * 屏幕亮度
 */
public class BrightnessPresenter implements ActivityBound {

    /**
     * Settings.System content URIs for the brightness mode and brightness level settings, resolved
     * once when the class loads.
     */
    public static final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(
            Settings.System.SCREEN_BRIGHTNESS_MODE);

    public static final Uri BRIGHTNESS_URI = Settings.System.getUriFor(
            Settings.System.SCREEN_BRIGHTNESS);

    /**
     * This setting is named by a plain string rather than a Settings constant; getUriFor builds a
     * URI for any name.
     */
    public static final Uri AUTO_BRIGHTNESS_ADJ_URI = Settings.System.getUriFor(
            "screen_auto_brightness_adj");


    @Override
    public void attachActivity(Activity activity) {
        updateBrightness(activity);
    }

    /**
     * activity 亮度调节
     */
    public final void updateBrightness(Activity activity) {
        // Settings are read on every call, so calling again after a settings change reapplies the
        // current choice.
        final ReaderSettings settings = ReaderSettings.getInstance();
        // 根据设置设置亮度模式
        if (!settings.isAutoBrightness()) {
            ScreenUtils.setBrightness(settings.getDefaultLightness(activity), activity);
        } else {
            ScreenUtils.useSystemBrightness(activity);
        }
    }

    @Override
    public void onAttach(ReaderContext c) {

    }

    @Override
    public void onDetach(ReaderContext c) {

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

    @Override
    public void onDestroy() {

    }
}
