/*
 * Holds which local cache operation to run and the key it applies to; LocalCacheManager reads both
 * fields on each call.
 */
package shz.cache;

import shz.cache.local.LocalCacheOperate;

public class CacheParam {
    private LocalCacheOperate operate;
    private String key;

    public LocalCacheOperate getOperate() {
        return operate;
    }

    public void setOperate(LocalCacheOperate operate) {
        this.operate = operate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
