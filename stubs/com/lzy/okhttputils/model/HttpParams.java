/*
 * Stand-in for com.lzy.okhttputils.model.HttpParams (not served by any registry): an ordered
 * map of parameter names to values.
 */
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
