/*
 * Selects whether LocalCacheManager reads through the cache or evicts a key.
 */
package shz.cache.local;

public enum LocalCacheOperate {
    GET, DEL
}
