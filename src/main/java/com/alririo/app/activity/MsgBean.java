/*
 * Immutable event holding one message string; instances come only from getInstance.
 */
package com.alririo.app.activity;

public class MsgBean {
    private MsgBean(String message) {
        this.message = message;
    }

    public final String message;

    public static MsgBean getInstance(String message){
        return new MsgBean(message);
    }
}
