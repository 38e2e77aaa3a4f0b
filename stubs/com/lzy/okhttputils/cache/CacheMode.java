/*
 * Stand-in for com.lzy.okhttputils.cache.CacheMode (not served by any registry). No cache is
 * kept: the mode is only held by the request.
 */
package com.lzy.okhttputils.cache;

public enum CacheMode {
    /**
     * Only DEFAULT here; okhttputils also has NO_CACHE and cache-reading modes.
     */
    DEFAULT
}
