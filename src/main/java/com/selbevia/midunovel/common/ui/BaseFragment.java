/*
 * Base fragment that inflates its layout, tracks whether the page is really visible, and reports
 * page views and visibility to the shared tracker and reporter. Resume and pause, onHiddenChanged
 * and setUserVisibleHint all feed a VisibilityDispatcher. A listener registered in onCreate keeps
 * only real changes and calls onPageVisible or onPageInvisible. The first visible moment reports a
 * page view and creates the PageStats, which later visibility changes resume and pause. The host
 * activity captured in onAttach becomes the proxy's host for dialogs and toasts.
 */
package com.selbevia.midunovel.common.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norvarel.cydarex.plugin.framework.runtime.fragment.PluginV4Fragment;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.utils.RxJavaUtils;

import app.visibility.FragmentVisibility;
import app.visibility.VisibilityDispatcher;
import app.visibility.LifecycleAware;
import sdk.base.app.common.component.report.page.ComponentHost;
import sdk.base.app.common.component.report.stats.PageStats;
import sdk.base.app.common.util.ResourceUtils;
import app.view.holder.ViewHelper;
import app.view.holder.ViewHelperImpl;
import app.mvp.dialog.DialogController;
import app.mvp.dialog.ToastView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply getLayoutId, initView and getPageName; a null or empty page name turns off
 * every report and tracker call.
 */
public abstract class BaseFragment extends PluginV4Fragment implements BaseView, ComponentHost {
  public FragmentActivity hostActivity;

  public boolean visible;
  // view辅助类
  public ViewHelper viewHelper;

  // visibility状态管理器
  public VisibilityDispatcher visibilityTracker = new VisibilityDispatcher(new FragmentVisibility(this));
  // mvp代理
  public BaseViewProxy viewProxy = new BaseViewProxy(getLifecycle(), visibilityTracker, null);

  public ViewHelper getRootViewHelper() {
    return viewHelper;
  }

  @Nullable
  @Override
  public Context getContext() {
    // Every call while attached returns a new wrapper so that resources always pass through
    // adjustResources. Do not compare the returned contexts by identity.
    Context base = super.getContext();
    if (base == null) {
      return null;
    }
    return new ContextWrapper(base) {

      @Override
      public Resources getResources() {
        Resources resources = super.getResources();
        ResourceUtils.adjustResources(resources);
        return resources;
      }
    };
  }

  @Override
  public Context getHostContext() {
    // Null until onAttach runs; it is not cleared afterwards.
    return hostActivity;
  }

  /**
   * 子类实现，获取默认布局id。
   */
  public abstract int getLayoutId();


  /**
   * 子类实现，初始化View。
   */
  public abstract void initView(View rootView);

  /**
   * Unlike BaseActivity.close, this finishes nothing; subclasses that need closing override it.
   */
  @Override
  public void close() {

  }

  /**
   * 组件代理管理。
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    // The context must be a FragmentActivity or this cast throws; the host is handed to the proxy
    // before super.onAttach so it is set before any dialog or toast request.
    hostActivity = (FragmentActivity) context;
    viewProxy.setHostActivity(hostActivity);
    super.onAttach(context);
    getContext();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered in each onCreate; the listener compares against the visible field, so if it
    // receives true twice in a row, the second call is ignored and onPageVisible runs once.
    viewProxy.getVisibilityTracker().addListener(new LifecycleAware() {
      @Override
      public void onVisibilityChanged(boolean visible) {
        if (BaseFragment.this.visible == visible) {
          return;
        }
        BaseFragment.this.visible = visible;
        if (visible) {
          onPageVisible();
        } else {
          onPageInvisible();
        }
      }
    });

    CommonComponent.get().callBaseFragmentCreate(this);
  }

  @Nullable
  @Override
  public final View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = null;
    // A layout id of zero or less skips inflation, leaving viewHelper unset, initView uncalled and
    // the fragment without a view.
    int layoutId = getLayoutId();
    if (layoutId > 0) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      view = inflater.inflate(layoutId, container, false);
      viewHelper = new ViewHelperImpl(view);
      // initView runs after viewHelper is set, so subclasses can use getRootViewHelper inside it.
      initView(view);
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    CommonComponent.get().callBaseFragmentDestroy(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dialogs are torn down with the view rather than with the fragment.
    viewProxy.destroyDialogController();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hidden means not visible, hence the inverted dispatch.
    visibilityTracker.dispatchInverted(hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    visibilityTracker.dispatchHide();
  }

  @Override
  public void onResume() {
    super.onResume();
    visibilityTracker.dispatchShow();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    visibilityTracker.setState(isVisibleToUser);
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

  // 对外返回Activity的引用
  public FragmentActivity getHostActivity() {
    return hostActivity;
  }

  @NonNull
  @Override
  public VisibilityDispatcher getVisibilityTracker() {
    return visibilityTracker;
  }

  /**
   * @return 统计 pageId，默认为 null
   */
  @Override
  @Nullable
  public String getPageId() {
    return null;
  }

  public PageStats pageStats;

  @CallSuper
  public void onPageVisible() {
    // firstVisible is cleared before reporting, so this path reports at most once per fragment
    // instance.
    if (firstVisible) {
      firstVisible = false;
      // 首次可见时上报页面曝光
      reportPageView();
    }
    // On the first visible call, reportPageView has just created pageStats through registerStats,
    // so the stats are resumed at once; both steps need a non-empty page name.
    if (!TextUtils.isEmpty(getPageName())) {
      CommonComponent.getConfig().getPageTracker().onFragmentVisible(getPageName(), getPageId());
      if (pageStats != null) {
        pageStats.resume();
      }
    }
  }

  public boolean firstVisible = true;

  public void reportPageView() {
    String pageName = getPageName();
    if (!TextUtils.isEmpty(pageName)) {
      RxJavaUtils.subscribeInBackground(new ObservableOnSubscribe<Object>() {
        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
          Map<String, Object> params = new HashMap<>();
          params.put("pageName", pageName);
          // getPageId is read when the subscription runs, so the id at report time is sent; a null
          // or empty id is left out.
          if (!TextUtils.isEmpty(BaseFragment.this.getPageId())) {
            params.put("pageId", BaseFragment.this.getPageId());
          }
          // 附加额外参数
          Map<String, Object> extraParams = getExtraParams();
          if (extraParams != null) {
            // Extras are added last, so an extra keyed pageName or pageId replaces the value set
            // above.
            params.putAll(extraParams);
          }
          CommonComponent.getConfig().getPageReporter().reportFragmentPageView(params, pageName);
          emitter.onComplete();
        }
      });
      // Stats are registered right after the report is scheduled, without waiting for it to
      // complete.
      registerStats();
    }
  }

  public final void registerStats() {
    // Each call replaces pageStats with a new instance registered under the current page name and
    // id.
    pageStats = new PageStats();
    CommonComponent.getConfig().getPageReporter().registerPageStats(pageStats, getPageName(), getPageId());
  }

  @CallSuper
  public void onPageInvisible() {
    // Pauses stats only for pages with a name, mirroring onPageVisible.
    if (!TextUtils.isEmpty(getPageName())) {
      CommonComponent.getConfig().getPageTracker().onFragmentInvisible(getPageName(), getPageId());
      if (pageStats != null) {
        pageStats.pause();
      }
    }
  }

  /**
   * 附加额外参数
   */
  public Map<String, Object> getExtraParams() {
    return null;
  }
}
