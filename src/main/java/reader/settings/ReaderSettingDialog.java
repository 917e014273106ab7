/*
 * Bottom sheet for reader display settings: a brightness slider, minus and plus font-size buttons
 * kept between 16 and 32, and a font-name entry that opens the font download page. On construction
 * it registers with the ThemeView from the ReaderContext, and unbind detaches it. initView binds
 * the views and listeners, and initData and every theme change restyle the slider and reload its
 * progress. Font changes are saved in ReaderSettings, applied to the activity text and passed to
 * the FontSizeListener.
 */
package reader.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selbevia.midunovel.common.utils.ScreenUtils;

import app.component.ComponentLocator;
import app.io.zip.ScreenUtils2;
import app.reader.style.ColorStyle;
import app.reader.presenter3.ReaderSettings;
import app.reader.util2.ReaderStyleHelper;
import app.session.ReaderContext;
import app.ui.dialog.BottomDialog;

import reader.view.ActivityBound;
import reader.view.ThemeView;

import novel.rhino.service.reader.ReaderService;
import novel.rhino.service.report.ReportService;

import rhino.novel.biz_reader.R;

public class ReaderSettingDialog extends BottomDialog implements ThemeView.ThemeListener {
    public Activity activity;

    public SeekBar brightnessBar;
    public View plusArea, minusArea;
    public ImageView minusIcon, plusIcon;
    public TextView fontSizeText;
    public LinearLayout fontLayout;
    public TextView fontNameText;
    public ThemeView presenter;
    public FontSizeListener listener;
    public ReaderContext locator;

    public ReaderSettingDialog(@NonNull Activity activity, ReaderContext locator) {
        super(activity, R.style.ReaderSettingDialog);
        this.activity = activity;
        this.locator = locator;
        // Registering here means onThemeChanged can fire before initView; refreshBrightness
        // returns early while the slider is unbound.
        ThemeView api = locator.getComponent(ThemeView.class);
        presenter = api;
        api.onAttach(this);
    }

    @Override
    public void initView() {
        minusArea = findViewById(R.id.flMinus);
        plusArea = findViewById(R.id.flPlus);
        fontSizeText = findViewById(R.id.tvFontSize);

        minusIcon = findViewById(R.id.ivMinus);
        plusIcon = findViewById(R.id.ivPlus);

        brightnessBar = findViewById(R.id.sb_brightness);

        fontLayout = findViewById(R.id.lin_font);
        fontNameText = findViewById(R.id.text_font);
        // When getFontName is empty, the label falls back to "Roboto".
        if (TextUtils.isEmpty(ComponentLocator.getInstance().getComponent(ReaderService.class).getFontName())) {
            fontNameText.setText("Roboto");
        } else {
            fontNameText.setText(ComponentLocator.getInstance().getComponent(ReaderService.class).getFontName());
        }

        // The label and button alpha start from the saved size, e.g. 16 shows "16" with the minus
        // icon dimmed.
        fontSizeText.setText("" + ReaderSettings.getInstance().getFontSize());
        updateFontButtons(ReaderSettings.getInstance().getFontSize());

        //绑定事件
        bindListeners();
    }

    @Override
    public void initData() {
        refreshBrightness();
    }

    public void unbind() {
        if (presenter != null) {
            presenter.onDetach(this);
        }
    }

    //事件初始化
    public final void bindListeners() {
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from updateBrightnessProgress are ignored here,
                // so only drags change the window brightness and the saved lightness.
                if (fromUser) {
                    ScreenUtils.setBrightness(progress, activity);

                    ReaderSettings.getInstance().setLightness(progress);
                    // Dragging while auto brightness is on switches it off and then passes the
                    // activity to ActivityBound again.
                    if (ReaderSettings.getInstance().isAutoBrightness()) {
                        // 调整亮度时，需关闭自动亮度
                        toggleAutoBrightness();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_brightness_slide");
            }
        });

        minusArea.setOnClickListener(butt -> {
            int fontSize = ReaderSettings.getInstance().getFontSize();

            // 16 is the floor: at 17 a tap sets 16 and dims the minus icon, and a further tap
            // returns before anything is saved or reported.
            if (fontSize <= 16) {
                return;
            }
            fontSize = fontSize - 1;

            setFontSize(fontSize);
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_fontsize_minus");

        });

        plusArea.setOnClickListener(butt -> {
            int fontSize = ReaderSettings.getInstance().getFontSize();

            // 32 is the ceiling, mirroring the minus handler.
            if (fontSize >= 32) {
                return;
            }
            fontSize = fontSize + 1;
            setFontSize(fontSize);
            ComponentLocator.getInstance().getComponent(ReportService.class).reportEvent("reader_fontsize_plus");
        });

        fontLayout.setOnClickListener(view -> {
            // The dialog closes first, then the font page is opened from the activity with request
            // code 2021.
            dismiss();
            ARouter.getInstance()
                    .build("/reader/font/download")
                    .navigation(activity, 2021);
        });
    }

    public final void refreshBrightness() {
        ColorStyle cs = presenter.getSettings();
        // Nothing is restyled until the presenter has a ColorStyle and initView has bound the views.
        if(cs == null || brightnessBar == null) {
            return;
        }
        applyThemeStyle(cs);
    }

    public final void toggleAutoBrightness() {
        boolean autoBrightness = ReaderSettings.getInstance().isAutoBrightness();
        autoBrightness = !autoBrightness;
        ReaderSettings.getInstance().setAutoBrightness(autoBrightness);

        notifyThemeChanged();

    }

    public final void notifyThemeChanged() {
        // In this code it is called only from toggleAutoBrightness.
        locator.getComponent(ActivityBound.class).attachActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Not-touch-modal lets touches outside the dialog reach the window behind it, and
        // watch-outside-touch still reports those touches to the dialog. Both flags are set before
        // the base onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        super.onCreate(savedInstanceState);
        ScreenUtils.refreshSystemUi(activity);
    }

    @Override
    public void show() {
        super.show();
        // Rereads the font name on every show, since it can change on the font page opened from
        // this dialog. This is skipped while the views are not yet bound.
        if (fontNameText != null) {
            if (TextUtils.isEmpty(ComponentLocator.getInstance().getComponent(ReaderService.class).getFontName())) {
                fontNameText.setText("Roboto");
            } else {
                fontNameText.setText(ComponentLocator.getInstance().getComponent(ReaderService.class).getFontName());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting_new;
    }

    @Override
    public void onThemeChanged(String theme, boolean success) {
        // Restyles whether or not the theme change succeeded.
        refreshBrightness();
    }

    public void setListener(FontSizeListener listener) {
        this.listener = listener;
    }

    /**
     * 应用字体大小
     */
    public final void applyFontSize(int fontSize) {
        // 调用文本设置
        ReaderStyleHelper.applyTextSize(activity, ScreenUtils2.dpToPxDefault(fontSize));

        // The label shows the dp value, while the text size is applied in pixels converted from
        // it.
        fontSizeText.setText("" + fontSize);
        if (listener != null) {
            listener.onFontSizeChanged();
        }
    }

    /**
     * 根据字体大小更新透明度
     */
    public final void updateFontButtons(int fontSize) {
        // Alpha 0.5 marks a button at its limit: 16 or less dims minus, 32 or more dims plus, and
        // any size in between shows both fully.
        if (fontSize <= 16) {
            minusIcon.setAlpha(0.5f);
            plusIcon.setAlpha(1.0f);

        } else if (fontSize >= 32) {
            plusIcon.setAlpha(0.5f);
            minusIcon.setAlpha(1.0f);

        } else {
            plusIcon.setAlpha(1.0f);
            minusIcon.setAlpha(1.0f);
        }
    }

    public final void onThemeUpdated(ColorStyle theme) {
        updateBrightnessProgress(theme);
    }

    /**
     * 应用样式
     */
    public final void applyThemeStyle(ColorStyle theme) {
        // Night mode from ReaderSettings, not the passed ColorStyle, chooses the slider and thumb
        // drawables.
        boolean night = ReaderSettings.getInstance().isNightMode();

        int seekBarStyleRes = night ? R.drawable.refactor_seek_bar_style_2 : R.drawable.refactor_seek_bar_style_1;
        int seekBarThunmbStyleRes = night ? R.drawable.refactor_shape_seekbar_thumb_dark : R.drawable.refactor_shape_seekbar_thumb_light;
        brightnessBar.setProgressDrawable(ContextCompat.getDrawable(activity, seekBarStyleRes));
        brightnessBar.setThumb(ContextCompat.getDrawable(activity, seekBarThunmbStyleRes));
        brightnessBar.setThumbOffset(0);
        brightnessBar.setPadding(0, 0, 0, 0);

        onThemeUpdated(theme);
    }

    /**
     * 更新字体大小
     */
    public final void setFontSize(int fontSize) {
        // The buttons update first, then the size is saved, then it is applied and announced, so
        // the listener runs after the new size is stored.
        updateFontButtons(fontSize);

        ReaderSettings.getInstance().setDefaultFontSize(fontSize);
        applyFontSize(fontSize);
    }

    /**
     * 设置亮度进度
     **/
    public void updateBrightnessProgress(ColorStyle style) {
        if (activity == null) {
            return;
        }
        // Progress comes from the saved default lightness for this activity.
        int defaultLightness = ReaderSettings.getInstance().getDefaultLightness(activity);
        brightnessBar.setProgress(defaultLightness);
    }
}
