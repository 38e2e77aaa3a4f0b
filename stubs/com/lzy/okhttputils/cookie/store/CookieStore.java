/*
 * Stand-in for com.lzy.okhttputils.cookie.store.CookieStore (not served by any registry): where
 * the client keeps the cookies it receives.
 */
package com.lzy.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a reply from url set; an expired one removes the stored cookie. */
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that match url. */
    List<Cookie> loadCookies(HttpUrl url);
}
