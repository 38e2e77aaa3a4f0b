/*
 * Stand-in for com.lzy.okhttputils.request.BaseRequest (not served by any registry): the
 * fluent request settings; execute sends the request through OkHttpUtils.
 */
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.AbsCallback;

import java.util.LinkedHashMap;

import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    /** Parameter values by name, in the order they were first set. */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Sets key to value (isReplace is accepted and not needed: a key holds one value). A null value is skipped. */
    public R params(String key, String value, boolean... isReplace) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract Request generateRequest();

    /**
     * Ignores tag, cacheKey and cacheMode, which okhttputils uses for cancelling by tag and for
     * caching.
     */
    public <T> void execute(AbsCallback<T> callback) {
        OkHttpUtils.getInstance().enqueue(generateRequest(), String.valueOf(params), callback);
    }
}
