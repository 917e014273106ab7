/*
 * Runs one download as an RxJava chain. The response body is first written to the temp file named
 * in DownloadInfo, and the observer then copies that temp file to the save path and reports to a
 * DownloadProgressListener. start takes the DownloadInfo built by the request builder and first
 * asks RequestHelper whether the network is usable, subscribing nothing if it is not. The
 * subscribed observer is kept in the public disposable field. RetryWhenFunction decides whether a
 * failed request is resubscribed before the error reaches onError.
 */
package app.network2;

import com.norvarel.framework.core.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import app.http.listener.DownloadProgressListener;
import app.http.listener.ProgressListener;
import app.http.result.DownloadInfo;
import app.http.result.Result;
import app.http.retry.RetryWhenFunction;
import app.log.Logger;
import app.network.http.DownloadHelper;
import app.network.http.HttpConfig;
import app.network.http.RequestHelper;
import app.lifecycle.RequestHolder;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class DownloadTask<T> {
    public RequestHolder context;
    public Observable<ResponseBody> responseObservable;
    public DisposableObserver disposable;

    public DownloadTask(HttpManager.RequestBuilder builder, Observable<ResponseBody> ob, boolean async) {
        HttpConfig.getInstance();
        this.context = builder.context;
        this.responseObservable = ob;
    }

    /**
     * Returns null without subscribing when checkNetworkOrNotify fails. Otherwise it returns this task.
     */
    public DownloadTask start(DownloadInfo info, DownloadProgressListener listener) {
        if(!checkNetworkOrNotify(listener)) {
            return null;
        }

        disposable = new DisposableObserver<DownloadInfo>() {
            @Override
            public void onNext(DownloadInfo info) {
                // tempPath holds the bytes written in map, and tempProgressPath is the same base
                // path without the ".tmp" suffix.
                File tmpFile = new File(info.tempPath);
                File progressFile = new File(info.tempProgressPath);
                try {
                    // tmpFile and progressFile are deleted in the finally block on success and
                    // failure alike.
                    FileUtil.copyFile(tmpFile, new File(info.savePath));
                    Logger.info("onSuccess.");
                    listener.setInfo(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    // -10000 is the code reported both for a failed copy here and for a stream
                    // error in onError.
                    listener.onResult(new Result(-10000, e));
                    // Ends the stream here, so onComplete does not report success as well.
                    dispose();
                } finally {
                    FileUtil.deleteFile(tmpFile);
                    FileUtil.deleteFile(progressFile);
                }
            }

            @Override
            public void onComplete() {
                Logger.info("onComplete.");
                // This reports the DownloadInfo passed to start, which is the same object that map
                // emits, so the listener sees the fields filled in while writing.
                listener.onData(info);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.info("onError." + e.getMessage());
                listener.onResult(new Result(-10000, e));
            }
        };

        // info.sync is taken from the builder's ignoreError. When it is set, the chain runs
        // without scheduler changes. Otherwise the subscription and file write move to
        // Schedulers.io() and results are delivered on AndroidSchedulers.mainThread().
        if (info.sync) {
            responseObservable
                    .retryWhen(new RetryWhenFunction())
                    .map(new Function<ResponseBody, DownloadInfo>() {
                        @Override
                        public DownloadInfo apply(ResponseBody response) throws Exception {
                            try {
                                // Writing happens before onNext, so a failed write never reaches
                                // the copy step. The IOException is rethrown as a plain Exception
                                // carrying only its message, and it arrives at onError.
                                DownloadHelper.writeToFile(response, new File(info.tempPath), info);
                            } catch (IOException e) {
                                Logger.debug(e.toString());
                                throw new Exception(e.getMessage());
                            }
                            return info;
                        }
                    }).subscribe(disposable);
        } else {
            responseObservable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryWhenFunction())
                    .observeOn(Schedulers.io())
                    .map(new Function<ResponseBody, DownloadInfo>() {
                        @Override
                        public DownloadInfo apply(ResponseBody response) throws Exception {
                            try {
                                DownloadHelper.writeToFile(response, new File(info.tempPath), info);
                            } catch (IOException e) {
                                Logger.debug(e.toString());
                                throw new Exception(e.getMessage());
                            }
                            return info;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disposable);
        }
        return this;
    }

    /**
     * Delegates to RequestHelper, passing the holder taken from the builder together with the
     * listener.
     */
    public final boolean checkNetworkOrNotify(ProgressListener listener) {
        return RequestHelper.checkNetworkOrNotify(context, listener);
    }
}
