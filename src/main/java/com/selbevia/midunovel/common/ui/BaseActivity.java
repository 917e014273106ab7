/*
 * Base activity that wires each screen into shared services. It injects dependencies on a fresh
 * start, restores saved state on recreation, schedules a page-view report when a page name is
 * given, and forwards each lifecycle callback to CommonComponent's hooks. A VisibilityToggle is
 * shown on resume and hidden on pause. The same tracker backs the BaseViewProxy that lazily
 * supplies dialogs and toasts and receives activity results. Resources pass through
 * ResourceUtils.adjustResources on every getResources call.
 */
package com.selbevia.midunovel.common.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.common.R;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import sdk.base.app.common.page.state.InstanceStateHelper;
import app.visibility.VisibilityToggle;
import app.events.ActivityResultBus;
import app.storage.cache.ComponentManager;
import sdk.base.app.common.component.report.page.ComponentHost;
import sdk.base.app.common.util.ResourceUtils;
import app.util.statusbar.StatusBarUtils;
import app.view.holder.ViewHelper;
import app.view.holder.ViewHelperImpl;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply getPageName; a null or empty name turns off the page-view report and page
 * tracking, while getPageId and getExtraParams default to null.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, ComponentHost {
  // 状态管理器
  public VisibilityToggle visibilityTracker = new VisibilityToggle();
  // mvp代理
  public BaseViewProxy viewProxy = new BaseViewProxy(getLifecycle(), visibilityTracker, new ActivityResultBus());
  // view辅助类
  public ViewHelper viewHelper;

  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    // Applied on every call, so resources fetched anywhere in the activity carry the adjustment,
    // including after a configuration change.
    ResourceUtils.adjustResources(resources);
    return resources;
  }

  /**
   * 首次创建时调用，完成依赖注入。
   */
  @CallSuper
  public void inject(Intent intent) {
    // Called only from onCreate when there is no saved state; overrides must call super so
    // ComponentManager still injects this activity.
    ComponentManager.getInstance().inject(this);
  }

  /**
   * 组件代理管理。
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passed to the proxy's ActivityResultBus after the superclass has handled the result.
    viewProxy.dispatchActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The shared hook runs after the default back handling.
    CommonComponent.get().callBaseActivityOnBackPressed(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // A font scale other than 1 calls getResources only so adjustResources runs again before the
    // superclass applies the new configuration; the returned value is not needed.
    if (newConfig.fontScale != 1) {
      getResources();
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    applyDefaultBackground();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The proxy was built during field initialisation without a host; it needs one before dialogs
    // or toasts are requested, or they are built with a null host.
    viewProxy.setHostActivity(this);
    // Wraps the window's decor view, so lookups cover the whole window rather than only the
    // content view.
    viewHelper = new ViewHelperImpl(getWindow().getDecorView());
    // A null bundle means a fresh start and triggers inject; on recreation state comes back
    // through InstanceStateHelper instead, and inject is not called.
    if (savedInstanceState == null) {
      inject(getIntent());
    } else {
      InstanceStateHelper.restore(this, savedInstanceState);
    }

    // 页面曝光上报
    String pageName = getPageName();
    if (!TextUtils.isEmpty(pageName)) {
      RxJavaUtils.subscribeInBackground(new ObservableOnSubscribe<Object>() {
        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
          Map<String, Object> params = new HashMap<>();
          // pageName is put first, so an extra parameter keyed pageName replaces it;
          // getExtraParams is called twice here, once to test and once to copy, and both calls
          // should return the same map.
          params.put("pageName", pageName);
          // 附加额外参数
          if (getExtraParams() != null) {
            params.putAll(getExtraParams());
          }
          CommonComponent.getConfig().getPageReporter().reportActivityPageView(params, pageName);
          emitter.onComplete();
        }
      });
    }

    // The shared onCreate hook runs last, after injection or restore and after the report was
    // scheduled.
    CommonComponent.get().callBaseActivityOnCreate(this, savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
    return super.onCreateView(parent, name, context, attrs);
  }

  @Override
  public void onDestroy() {
    try {
      // Exceptions from super.onDestroy or the hook are printed and swallowed; if super throws,
      // the hook is skipped.
      super.onDestroy();
      CommonComponent.get().callBaseActivityOnDestroy(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The tracker is hidden on every pause and shown on every resume, so its state follows whether
    // the activity is in the foreground.
    visibilityTracker.hide();
    if (!TextUtils.isEmpty(getPageName())) {
      CommonComponent.getConfig().getPageTracker().onActivityPause(getPageName(), getPageId());
    }
    CommonComponent.get().callBaseActivityOnPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    visibilityTracker.show();
    if (!TextUtils.isEmpty(getPageName())) {
      CommonComponent.getConfig().getPageTracker().onActivityResume(getPageName(), getPageId());
    }
    CommonComponent.get().callBaseActivityOnResume(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved after super; onCreate reads these entries back through InstanceStateHelper.restore
    // when the activity is recreated.
    InstanceStateHelper.save(this, outState);
    CommonComponent.get().callBaseActivityOnSaveInstance(this, outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    CommonComponent.get().callBaseActivityOnStart(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    CommonComponent.get().callBaseActivityOnStop(this);
  }

  @Override
  public void close() {
    // Finishes this activity directly rather than going through the proxy.
    finish();
  }

  @NonNull
  @Override
  public DialogController getDialogController() {
    return viewProxy.getDialogController();
  }

  @NonNull
  @Override
  public ToastView getToastView() {
    return viewProxy.getToastView();
  }

  public ViewHelper getDecorViewHelper() {
    return viewHelper;
  }

  /**
   * 内容变化后应用默认的白色
   */
  public void applyDefaultBackground() {
    // Runs after each content change through onContentChanged, so the status bar returns to white
    // whenever content is replaced; subclasses override this to keep another colour.
    StatusBarUtils.setStatusBarColor(this, R.color.white);
  }

  @NonNull
  @Override
  public VisibilityToggle getVisibilityTracker() {
    return visibilityTracker;
  }

  /**
   * @return 统计 pageId，默认为 null
   */
  @Nullable
  @Override
  public String getPageId() {
    return null;
  }

  /**
   * 返回Activity的原生实例
   *
   * @return 当前 Activity
   */
  @Override
  public Context getHostContext() {
    return this;
  }

  /**
   * 附加额外参数
   */
  public Map<String, Object> getExtraParams() {
    return null;
  }
}
