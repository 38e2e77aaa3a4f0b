/*
 * Stand-in for com.lzy.okhttputils.cookie.store.PersistentCookieStore (not served by any
 * registry): cookies also kept in the app's SharedPreferences (the Application given to
 * OkHttpUtils.init), so a session outlives a restart.
 */
package com.lzy.okhttputils.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore extends MemoryCookieStore {
    private static final String PREFS = "okhttputils_cookies";
    private final SharedPreferences prefs;

    /** Needs OkHttpUtils.init first; the stored cookies are read back here. */
    public PersistentCookieStore() {
        prefs = OkHttpUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        super.saveCookies(url, list);
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = key(cookie);
            if (cookies.containsKey(key)) {
                editor.putString(key, encode(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Stored as the cookie's domain, a space, then its Set-Cookie form (which leaves out a host-only domain). */
    private static String encode(Cookie cookie) {
        return cookie.domain() + " " + cookie;
    }

    private static Cookie decode(String value) {
        int space = value.indexOf(' ');
        if (space <= 0) {
            return null;
        }
        try {
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(value.substring(0, space)).build();
            return Cookie.parse(url, value.substring(space + 1));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
