package com.alririo.app.activity;

/**
 * EventBus event posted by the WeChat callback activity with the auth code of a WeChat login.
 */
public class WxAuthBean {

    /**
     * Set once by the WeChat callback and only read afterwards.
     */
    private final String code;

    public WxAuthBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
