package app.cache.sync;

import android.text.TextUtils;

import java.util.Collection;

import base.module.app.common.data.cache.DataCache;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import sdk.base.core.common.data.cdn.CdnUpdateManager;

/**
 * Keeps a locally cached copy of CDN-published data in step with the server: the cached entry is
 * handed out first, its version is checked, and only a changed (or missing) copy is downloaded
 * and stored again.
 */
public class CacheSyncer {

    /**
     * Told about a freshly downloaded copy and the version it belongs to, to store it.
     */
    public interface SyncCallback<D> {
        void onSynced(long version, D data);
    }

    /**
     * @param local      the cached entry; an error counts as no cache (emptyEntry)
     * @param onCache    receives the cached entry before anything is requested
     * @param check      asks the server about the cached version; an error counts as noUpdate
     * @param fetch      downloads the current copy from the URL the check returned
     * @param fallback   used when there is neither a cached nor a downloadable copy
     * @return the current copy: downloaded when it changed or was missing, else the cached one
     */
    public static <E extends DataCache.CacheEntry<D>, U extends CdnUpdateManager.UpdateInfo, D> Observable<D> sync(
            Observable<E> local,
            Consumer<E> onCache,
            E emptyEntry,
            SyncCallback<D> callback,
            Function<Long, Observable<U>> check,
            U noUpdate,
            Function<String, Observable<D>> fetch,
            Observable<D> fallback) {
        return local.onErrorReturnItem(emptyEntry)
                .take(1)
                .doOnNext(onCache)
                .flatMap(entry -> check.apply(entry.getUpdateTime())
                        .onErrorReturnItem(noUpdate)
                        .take(1)
                        .flatMap(update -> {
                            D cached = entry.getData();
                            boolean hasCache = cached != null
                                    && !(cached instanceof Collection && ((Collection<?>) cached).isEmpty());
                            String url = update.getCDNUrl();
                            if ((update.hasUpdate() || !hasCache) && !TextUtils.isEmpty(url)) {
                                Observable<D> download = fetch.apply(url)
                                        .doOnNext(data -> callback.onSynced(update.getUpdateTime(), data));
                                return hasCache ? download.onErrorReturnItem(cached) : download;
                            }
                            return hasCache ? Observable.just(cached) : fallback;
                        }));
    }
}
