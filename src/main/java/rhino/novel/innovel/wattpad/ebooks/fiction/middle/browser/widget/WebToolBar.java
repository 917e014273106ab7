/*
 * Toolbar view for web pages with back and close buttons, a title, a right-hand text and two
 * title-bar layers. Every constructor inflates the layout, binds the child views and wires the
 * button clicks to an optional ActionListener. The setters return the toolbar for chaining and
 * skip views that are missing. When fading is on, onScroll maps the scroll offset to the second
 * bar's alpha and switches between a white-icon light style and a dark style.
 */
package rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.selbevia.midunovel.common.utils.ScreenUtils;

import rhino.novel.innovel.wattpad.ebooks.fiction.middle.browser.R;

public class WebToolBar extends FrameLayout {
    //工具栏背景
    public RelativeLayout toolBarLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public TextView titleText;
    public TextView rightText;
    public View titleBar;
    public View titleBar2;
    public String title;

    public ActionListener listener;

    /**
     * Holds -1 only until initLayout sets it to 40 dp in pixels, and every constructor calls
     * initLayout.
     */
    public int scrollDistance = -1;
    /**
     * Off by default, so onScroll does nothing until setFadeEnabled(true) is called.
     */
    public boolean fadeEnabled;

    public WebToolBar(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public WebToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public WebToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
    }

    /**
     * 是否开启滚动渐变，默认关闭
     */
    public WebToolBar setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        return this;
    }

    public WebToolBar setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    public final void initLayout(Context context) {
        inflate(context, R.layout.common_browser_browser_toolbar, this);
        bindViews();
        scrollDistance = ScreenUtils.dp2px(getContext(), 40.0F);
    }

    public WebToolBar setTitle(String title) {
        // The title is stored even when titleText is missing, so getTitle still returns it.
        this.title = title;
        if (this.titleText != null) {
            titleText.setText(title);
        }
        return this;
    }

    public WebToolBar setTitleColor(@ColorRes int color) {
        if (this.titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        return this;
    }


    public WebToolBar setBackIcon(@DrawableRes int icon) {
        if (backButton != null) {
            backButton.setImageResource(icon);
        }
        return this;
    }

    public WebToolBar setCloseIcon(@DrawableRes int icon) {
        if (this.closeButton != null) {
            closeButton.setImageResource(icon);
        }
        return this;
    }

    public WebToolBar setRightText(String text) {
        if (this.rightText != null) {
            rightText.setText(text);
        }
        return this;
    }

    public WebToolBar setRightTextColor(@ColorRes int color) {
        if (this.rightText != null) {
            rightText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        return this;
    }

    public WebToolBar setRightTextVisible(boolean visible) {
        if (this.rightText != null) {
            // INVISIBLE keeps the right text's space in the layout, unlike setViewVisible, which
            // uses GONE.
            rightText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public TextView getRightText() {
        return rightText;
    }

    public String getTitle() {
        return title;
    }

    public final WebToolBar setViewVisible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public final WebToolBar setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
        return this;
    }

    public final void bindViews() {
        // These IDs come from common_browser_browser_toolbar. backButton and closeButton are used
        // below without null checks, so both must exist.
        toolBarLayout = (RelativeLayout) findViewById(R.id.rel_bg_tool);
        backButton = (ImageView) findViewById(R.id.image_back);
        closeButton = (ImageView) findViewById(R.id.image_close);
        titleText = (TextView) findViewById(R.id.text_title);
        rightText = (TextView) findViewById(R.id.text_rigth);
        titleBar = findViewById(R.id.rl_titlebar);
        titleBar2 = findViewById(R.id.rl_titlebar2);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when no listener is set.
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * The ratio r is dy / scrollDistance. With a scrollDistance of 120 px: dy 0 gives r 0, which
     * hides titleBar and applies the light style at alpha 0. dy 60 gives r 0.5, which is the light
     * style with titleBar2 at alpha 0.5. dy 150 gives r 1.25, which is the dark style with alpha
     * fixed at 1.
     */
    public void onScroll(int dy) {
        if (fadeEnabled) {
            setViewAlpha(titleBar2, dy * 1.0f / scrollDistance);
            if (dy * 1.0f / scrollDistance <= 0.001f) {
                setViewVisible(titleBar, false);
            }
            if (dy * 1.0f / scrollDistance < 1) {
                setLightStyle();
                // Applied again because setLightStyle has just reset titleBar2 to alpha 0.
                setViewAlpha(titleBar2, dy * 1.0f / scrollDistance);
            } else {
                setDarkStyle();
            }

        }
    }

    /**
     * Clear-header look: the second bar is made transparent, the first bar is removed, and the
     * icons and text turn white.
     */
    public void setLightStyle() {
        setViewAlpha(titleBar2, 0);
        setViewVisible(titleBar, false);
        setBackIcon(R.drawable.common_back_white);
        setCloseIcon(R.drawable.common_close_white);
        setTitleColor(R.color.white);
        setRightTextColor(R.color.white);
    }

    /**
     * Opaque look, used once the scroll reaches scrollDistance.
     */
    public void setDarkStyle() {
        setViewAlpha(titleBar2, 1);
        setViewVisible(titleBar, true);
        setBackIcon(R.drawable.common_new_back);
        setCloseIcon(R.drawable.common_close_black);
        setTitleColor(R.color.channel_btn_bg_bound_night);
        setRightTextColor(R.color.feed_user_hint_text_night);
    }

    public interface ActionListener {
        void onBackClick();

        void onCloseClick();
    }

}
