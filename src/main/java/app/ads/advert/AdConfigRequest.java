/*
 * Fetches an ad configuration for one ad code, optionally narrowed by book and chapter, and hands
 * the parsed result or the error to a listener. loadConfig builds the request and the Rx pipeline.
 * load subscribes to it and keeps the subscription's Disposable in the shared field. dispose and
 * destroy cancel that Disposable, and isDestroyed reads it, so they only have an effect once load
 * has run.
 */
package app.ads.advert;

import android.text.TextUtils;

import com.selbevia.midunovel.common.utils.RxJavaUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import app.net.error.ApiObserver;
import app.ads.api.ApiHolder;
import app.advert.callback.AdvertLoader;
import app.ad.config.AdConfigListener;
import app.util2.RequestBodies;

import java.util.HashMap;
import java.util.Map;

import novel.rhino.service.advert.bean.ADConfigBean;

public class AdConfigRequest implements AdvertLoader {

    public String adCode;
    public String bookId;
    public String chapterId;
    public Disposable disposable;

    public AdConfigRequest(String adCode,String chapterId,String bookId){
        this.adCode=adCode;
        this.chapterId=chapterId;
        this.bookId=bookId;
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The request always carries ad_code, even when it is null. book_id and chapter_id are added
     * only when they are non-null and non-empty. The result is switched through the io-to-main
     * transformer and then unwrapped from the API result to its data, so subscribers receive
     * ADConfigBean on the main thread.
     */
    public Observable<ADConfigBean> loadConfig() {
        Map<String, String> param = new HashMap<>();
        param.put("ad_code", adCode);
        if (!TextUtils.isEmpty(bookId)) {
            param.put("book_id", bookId);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            param.put("chapter_id", chapterId);
        }
        return ApiHolder.getApi().getADConfig(RequestBodies.buildJsonBody(param))
                .compose(RxJavaUtils.ioToMainTransformer())
                .map(RxJavaUtils.apiResultToData())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void destroy() {
        dispose();
    }

    /**
     * A null listener is allowed; results and errors are then dropped silently. Each call makes a
     * new subscription and overwrites the stored Disposable.
     */
    public void load(final AdConfigListener listener) {
        loadConfig().subscribe(new ApiObserver<ADConfigBean>(null) {
            @Override
            public void onSuccess(ADConfigBean adConfigBean) {
                if (listener != null) {
                    listener.onConfigLoaded(adConfigBean);
                }
            }

            @Override
            public boolean onFail(Throwable e) {
                if (listener != null) {
                    listener.onError(e);
                }
                return true;
            }


            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is stored before super runs, so destroy can cancel a request
                // that is still in flight.
                disposable = d;
                super.onSubscribe(d);
            }
        });

    }

    /**
     * This is false until load has subscribed, and true only while the stored subscription exists
     * and is disposed.
     */
    @Override
    public boolean isDestroyed() {
        return disposable != null && disposable.isDisposed();
    }


}
