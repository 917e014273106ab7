package base.module.app.common.data.cache;

/**
 * Data kept in a local cache, stamped with the version it was saved at.
 */
public class DataCache {

    /**
     * A cached value and the update time (version) it belongs to; 0 when it was never synced.
     */
    public interface CacheEntry<T> {
        long getUpdateTime();

        T getData();
    }
}
