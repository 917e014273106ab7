/*
 * Ties one LiveData observation to a lifecycle owner. The constructor adds a lifecycle observer
 * that forwards pause and resume to the onPaused and onResumed hooks, and on destroy removes this
 * observer from its LiveData. observe starts sending values to onChanged, which does nothing until
 * overridden.
 */
package rhino.novel.biz_reader.mvvm;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.view.holder.ViewHelper;

import rhino.novel.biz_reader.base.LifecycleObserverImpl;

/**
 * Observes one LiveData on behalf of a lifecycle owner. Subclasses override onChanged, onPaused
 * and onResumed.
 */
public class BaseViewDataBinding<M> implements Observer<M> {
    public final ViewHelper holder;

    public LifecycleOwner owner;

    public LiveData<M> liveData;

    public BaseViewDataBinding(LifecycleOwner owner, ViewHelper viewHolder) {
        this.owner = owner;
        this.holder = viewHolder;
        owner.getLifecycle().addObserver(new LifecycleObserverImpl(owner.getLifecycle()) {
            @Override
            public void onDestroy() {
                super.onDestroy();
                unobserve();
            }

            @Override
            public void onPause() {
                super.onPause();
                onPaused();
            }

            @Override
            public void onResume() {
                super.onResume();
                onResumed();
            }
        });
    }

    /**
     * Only the most recent LiveData is kept, so after observe is called twice, unobserve leaves
     * the first one still observed.
     */
    @CallSuper
    public void observe(LiveData<M> liveData) {
        this.liveData = liveData;
        this.liveData.observe(owner, this);
    }

    @CallSuper
    public void unobserve() {
        if (liveData != null) {
            liveData.removeObserver(this);
        }
    }

    public void onPaused() {
    }

    public void onResumed() {

    }

    @Override
    public void onChanged(@Nullable M m) {

    }
}
