/*
 * Keeps one presenter per live view in a shared static map, creating it by reflection on the first
 * request and dropping it when the view's lifecycle is destroyed. getPresenter first returns any
 * cached instance. Otherwise it builds the presenter, attaches the view, stores it and registers a
 * lifecycle observer. On ON_DESTROY that observer unregisters itself, removes the map entry and
 * detaches the view. A view already in DESTROYED is refused with a RuntimeException.
 */
package com.selbevia.midunovel.common.mvp.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.selbevia.midunovel.common.mvp.view.IView;

import app.mvp.presenter.BasePresenter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class PresenterProviders {
  /**
   * Keyed by the view object; entries are added in getPresenter and removed only by the destroy
   * observer registered there.
   */
  public static final HashMap<IView, BasePresenter> presenters = new HashMap<>();

  public static HashMap getPresenters() {
    return presenters;
  }

  @NonNull
  public static <P extends BasePresenter> P getPresenter(IView view, Class<P> modelClass) {
    try {
      Lifecycle lifecycle = view.getLifecycle();
      // Checked before the cache lookup so a destroyed view never gets a presenter, since the
      // cleanup below depends on an ON_DESTROY event that is still to come.
      if (lifecycle.getCurrentState().equals(Lifecycle.State.DESTROYED)) {
        throw new RuntimeException("cannot call this method outside lifecycle");
      }
      // A repeat call for the same view returns the cached instance whatever class is passed;
      // modelClass is used only when nothing is cached.
      P presenter = (P) presenters.get(view);
      if (presenter != null) {
        return presenter;
      }

      // Needs a no-argument constructor. Reflection failures are printed and the method then
      // throws a RuntimeException.
      presenter = modelClass.getDeclaredConstructor().newInstance();
      presenter.attachView(view);

      presenters.put(view, presenter);
      final P finalPresenter = presenter;
      // 宿主销毁时解绑并移除缓存的 presenter
      lifecycle.addObserver(new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(@androidx.annotation.NonNull LifecycleOwner source, @androidx.annotation.NonNull Lifecycle.Event event) {
          // The map entry is removed and the view detached in the same callback, so the map holds
          // no presenter whose view is gone.
          if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this);
            getPresenters().remove(view);
            finalPresenter.detachView();
          }
        }
      });
      return  presenter;

    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }

    throw new RuntimeException("cannot create presenter " + modelClass.getName());
  }
}
