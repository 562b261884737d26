/*
 * Holds a request's url, ordered parameters and cache settings behind fluent setters. The R type
 * parameter lets every setter return the concrete subclass, so a chain keeps that subclass's
 * methods.
 */
package com.lantavo.arms.http.request;

import com.lantavo.arms.http.cache.model.CacheMode;
import com.lantavo.arms.http.model.HttpParams;

import java.util.Map;

/**
 * A request to one url with its form parameters and cache settings.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * Without a key, RxRequest ignores the cache mode.
     */
    protected String cacheKey;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * Adds one parameter; a null value is sent as an empty text.
     */
    public R addParam(String key, Object value) {
        // A repeated key replaces the earlier value but keeps the first position, so adding lang
        // twice sends only the second value.
        params.put(key, value == null ? "" : value);
        return self();
    }

    /**
     * Adds every parameter of the given set.
     */
    public R params(Map<String, ?> httpParams) {
        if (httpParams != null) {
            for (Map.Entry<String, ?> entry : httpParams.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return self();
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return self();
    }

    public R cacheKey(String key) {
        cacheKey = key;
        return self();
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }
}
