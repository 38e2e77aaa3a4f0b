/*
 * Stand-in for com.lzy.okhttputils.cookie.store.MemoryCookieStore (not served by any
 * registry): cookies kept in memory for the life of the process.
 */
package com.lzy.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    /** Cookies by name, domain and path (a new cookie with the same three replaces the old one). */
    protected final Map<String, Cookie> cookies = new LinkedHashMap<>();

    protected static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key(cookie));
            } else {
                cookies.put(key(cookie), cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
