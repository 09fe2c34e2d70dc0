// Stand-in for OkGo (com.lzy.net:okgo, not served by any registry): the base of a request, typed
// by its result type T and its own type R (for chained setters): url, tag and cache key.
package com.lzy.okgo.request.base;

import java.io.Serializable;

public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected transient Object tag;
    protected String cacheKey;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getCacheKey() {
        return cacheKey != null ? cacheKey : url;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }
}
