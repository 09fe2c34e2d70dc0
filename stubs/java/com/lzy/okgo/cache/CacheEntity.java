// Stand-in for OkGo (com.lzy.net:okgo, not served by any registry): one cached response: its key,
// data and the time it was stored; expired once older than the given cache time.
package com.lzy.okgo.cache;

import java.io.Serializable;

public class CacheEntity<T> implements Serializable {
    public static final long CACHE_NEVER_EXPIRE = -1;
    private String key;
    private long localExpire;
    private T data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Takes no cache mode, unlike OkGo's checkExpire, whose first argument is the CacheMode.
     */
    public boolean checkExpire(long cacheTime, long baseTime) {
        if (cacheTime == CACHE_NEVER_EXPIRE) {
            return false;
        }
        return localExpire + cacheTime < baseTime;
    }
}
