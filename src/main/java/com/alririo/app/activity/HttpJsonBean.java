package com.alririo.app.activity;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Reads a server reply with fastjson: a JSON object fills getBean(), a JSON array fills
 * getBeanList(). Null, empty or unreadable text (such as a notification's URI) leaves both null,
 * so callers check for null instead of catching.
 */
public class HttpJsonBean<T> {

    private T bean;
    private List<T> beanList;

    public HttpJsonBean(String json, Class<T> clazz) {
        // Null input leaves both bean and beanList null.
        if (json == null) {
            return;
        }
        // Trimmed so leading whitespace does not hide the { or [ that picks the parser.
        String text = json.trim();
        try {
            // Text starting with neither { nor [ is not parsed at all.
            if (text.startsWith("{")) {
                bean = JSON.parseObject(text, clazz);
            } else if (text.startsWith("[")) {
                beanList = JSON.parseArray(text, clazz);
            }
        } catch (RuntimeException e) {
            // Unreadable JSON leaves both null.
        }
    }

    public T getBean() {
        return bean;
    }

    public List<T> getBeanList() {
        return beanList;
    }
}
