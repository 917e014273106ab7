/*
 * Base for dialogs that sit at the bottom of the screen at full width, with subclasses supplying
 * the layout and the setup steps. onCreate sets the content from getLayoutId and stretches the
 * window. It then calls initView before initData and finally switches the window to immersive
 * mode. show installs a dismiss listener that refreshes the host Activity's system UI, then adds
 * the window while it cannot take focus.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.common.utils.ScreenUtils;

public abstract class BottomDialog  extends Dialog {
    /**
     * Must be an Activity: the dismiss listener installed in show casts it, so any other Context
     * throws on dismiss.
     */
    public Context context;
    public BottomDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    /**
     * 获取初始化使用的layoutid
     */
    public abstract int getLayoutId();

    /**
     * 初始化UI操作
     */
    public abstract void initView();

    /**
     * 初始化业务数据操作
     */
    public abstract void initData();

    /**
     * Width fills the screen and height follows the content, anchored at the bottom; without a
     * window nothing changes.
     */
    public final void setBottomFullWidth(){
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp =  window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        setBottomFullWidth();
        initView();
        initData();

        hideSystemUi();
    }

    @Override
    public void show() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ScreenUtils.refreshSystemUi((Activity) context);
            }
        });

        Window window = getWindow();
        try {
            if(window!=null){
                // The window is non-focusable only while super.show adds it, then it can take
                // focus again for input; any error while showing is swallowed.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                super.show();
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }else {
                super.show();
            }
        }catch (Throwable e){

        }
    }

    public void hideSystemUi(){
        try {
            if(getWindow()!=null && getWindow().getDecorView()!=null){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }catch (Throwable e){

        }
    }
}
