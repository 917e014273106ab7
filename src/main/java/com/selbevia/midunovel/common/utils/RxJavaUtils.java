/*
 * Shared RxJava 2 plumbing: thread scheduling, unwrapping API results into data or errors, tying
 * streams to a loading dialog or a lifecycle, turning view clicks into a stream, and
 * fire-and-forget background work. The transformers are meant for compose(), and the background
 * helpers subscribe with ApiSubscriber. The debugMode flag only switches on the off-main-thread
 * warning in bindLifecycle. initErrorHandler installs a process-wide handler, so one call covers
 * every stream.
 */
package com.selbevia.midunovel.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.net.error.ApiSubscriber;
import app.util.Logger;
import app.util.ThreadUtils;
import app.module.base.common.util.thread.NamedThreadFactory;

import com.selbevia.midunovel.common.api.beans.IApiResult;
import com.selbevia.midunovel.common.api.exception.ApiException;
import com.selbevia.midunovel.common.api.exception.EmptyApiResultException;
import com.selbevia.midunovel.common.config.CommonComponent;
import com.selbevia.midunovel.common.mvp.view.BaseView;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.DialogEvent;
import com.selbevia.midunovel.common.mvp.view.controller.dialog.LoadingDialogParam;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RxJavaUtils {



    /**
     * Four named worker threads back reporterScheduler. Static initializers run in text order, so
     * this line must stay above reporterScheduler; otherwise Schedulers.from would receive null.
     */
    public static ExecutorService reporterExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory("Reporter"));

    /**
     * Volatile so that a value set through setDebugMode on one thread is seen by bindLifecycle
     * running on another.
     */
    public static volatile boolean debugMode = false;


    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Code 0 means success: the data is returned, or EmptyApiResultException is thrown when it is
     * null, since RxJava 2 does not allow null items. Any other code, say 5, becomes an
     * ApiException carrying that code, the message and the request URL, and ends the stream with
     * an error.
     */
    public static <T> Function<IApiResult<T>, T> apiResultToData(){
        return new Function<IApiResult<T>, T>() {
            @Override
            public T apply(IApiResult<T> iApiResult) throws Exception {
                int code = iApiResult.getCode();
                if (code != 0) {
                    ApiException e = new ApiException(code, iApiResult.getMessage());
                    e.setUrl(iApiResult.getUrl());
                    throw e;
                } else {
                    T data = iApiResult.getData();
                    if (data == null) {
                        throw new EmptyApiResultException();
                    }
                    return data;
                }
            }
        };
    }



    public static void initErrorHandler() {
        // Receives errors RxJava cannot deliver, such as those raised after a stream was disposed.
        // Without a handler, RxJava passes them to the thread's uncaught-exception handler, which
        // crashes the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.logError(throwable);
            }
        });
    }
    public static final Scheduler reporterScheduler = Schedulers.from(reporterExecutor);

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Upstream work runs on the I/O pool, and items, errors and completion arrive on
                // the main thread.
                return observable.subscribeOn(getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getReporterScheduler() {
        return reporterScheduler;
    }

    public static <T> ObservableTransformer<T, T> bindLoading(BaseView view, LoadingDialogParam param) {
        return bindLoading(view, param, true);
    }

    public static <T> ObservableTransformer<T, T> bindLoading(BaseView view, LoadingDialogParam param, boolean checkCurrentStatus) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // With no view, or with checkCurrentStatus false, the stream passes through
                // untouched and no dialog appears.
                if (view == null || !checkCurrentStatus) {
                    return observable;
                } else {
                    return observable.doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(final Disposable disposable) throws Exception {
                            // The dialog is shown on subscription; if it reports CANCEL, the
                            // subscription captured here is disposed so upstream work stops.
                            view.getDialogController().showLoading(param)
                                    .subscribe(new ApiSubscriber<DialogEvent>() {
                                        @Override
                                        public void onNext(DialogEvent dialogEvent) {
                                            super.onNext(dialogEvent);
                                            if (dialogEvent == DialogEvent.CANCEL && !disposable.isDisposed()){
                                                disposable.dispose();
                                            }
                                        }
                                    });
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.getDialogController().hideLoading();
                        }
                    }).doOnNext(new Consumer<T>() {
                        @Override
                        public void accept(T t) throws Exception {
                            // hideLoading runs on every item as well as on error and completion,
                            // so a stream with several items closes the dialog at the first item
                            // and calls hideLoading again for each later one.
                            view.getDialogController().hideLoading();
                        }
                    }).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            view.getDialogController().hideLoading();
                        }
                    });
                }
            }
        };
    }

    public static <T> ObservableTransformer<T, T> bindLifecycle(LifecycleOwner owner) {
        // Ends the stream when the owner reaches ON_DESTROY: once the inner source emits true,
        // takeUntil completes downstream and disposes upstream. A null owner leaves the stream as
        // it is.
        return observable -> {
            if (owner == null) {
                return observable;
            }
            return observable.takeUntil(
                    Observable.create((ObservableOnSubscribe<Boolean>) e -> {
                        Lifecycle lifecycle = owner.getLifecycle();
                        GenericLifecycleObserver observer = new GenericLifecycleObserver() {
                            @Override
                            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    e.onNext(true);
                                    e.onComplete();
                                }
                            }
                        };
                        // Only in debug mode, subscribing off the main thread prints a stack trace
                        // and posts a long toast naming the calling thread; the observer is still
                        // added afterwards.
                        if (isDebugMode() && Looper.myLooper() != Looper.getMainLooper()){
                            new RuntimeException("bindViewLifecycle 不允许在子线程中绑定。切记切记。赶紧改到主线程中。。。"+"\n" +
                                    " current thread = " +Thread.currentThread()).printStackTrace();
                            final Thread callerThread = Thread.currentThread();
                            new Handler(Looper.getMainLooper()).post(() ->{
                                Toast.makeText(CommonComponent.get().getContext(),
                                        "bindViewLifecycle不允许在子线程中绑定。赶紧找开发改到主线程中！！！" +
                                        callerThread , Toast.LENGTH_LONG).show();
                            });
                        }
                        lifecycle.addObserver(observer);
                        // Removes the lifecycle observer when takeUntil disposes this inner
                        // source, either after destruction or when the main stream ends, so the
                        // owner does not keep holding it.
                        e.setCancellable(() -> lifecycle.removeObserver(observer));
                    }));
        };
    }

    /**
     * Emits the view on each click and never completes. Each subscription sets the view's single
     * click listener, so a later subscription replaces an earlier one, and disposing any of them
     * clears the listener.
     */
    public static Observable<View> clicks(final View target) {
        return Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(ObservableEmitter<View> e) throws Exception {
                ThreadUtils.checkMainThread();
                target.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        e.onNext(v);
                    }
                });
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        target.setOnClickListener(null);
                    }
                });
            }
        });
    }

    /**
     * Subscribes on the I/O pool and returns no Disposable, so the caller cannot cancel the work;
     * items and errors go to a plain ApiSubscriber.
     */
    public static <T> void subscribeInBackground(ObservableOnSubscribe<T> source) {
        Observable.create(source)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<T>());
    }

    public static void runInBackground(final Runnable runnable) {
        // A null runnable just completes. An exception thrown by the runnable is caught by
        // Observable.create and delivered to ApiSubscriber as an error.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                if (runnable != null) {
                    runnable.run();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>());
    }


    public static void setDebugMode(boolean debugMode) {
        RxJavaUtils.debugMode = debugMode;
    }


}
