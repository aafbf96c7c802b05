/*
 * Keeps one process-wide map of cached values behind a single enum instance, either loading and
 * caching a value or running a change and evicting its key.
 */
package shz.cache.local;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import shz.cache.CacheParam;

public enum LocalCacheManager {
    INSTANCE;

    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    public static LocalCacheManager getInstance() {
        return INSTANCE;
    }

    public <T> T execute(CacheParam param, Supplier<T> supplier) {
        // The supplier runs only when the key is absent, and a null result is not stored, so the
        // next GET tries again.
        if (param.getOperate() == LocalCacheOperate.GET)
            return (T) cache.computeIfAbsent(param.getKey(), key -> supplier.get());
        // The supplier runs before the removal, so a GET that follows the change loads fresh data
        // instead of the old entry.
        T result = supplier.get();
        cache.remove(param.getKey());
        return result;
    }
}
