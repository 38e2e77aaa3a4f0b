/*
 * Stand-in for com.lzy.okhttputils.model.HttpHeaders (not served by any registry): an ordered
 * map of header names to values.
 */
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }
}
