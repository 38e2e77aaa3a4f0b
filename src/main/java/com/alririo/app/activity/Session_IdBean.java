package com.alririo.app.activity;

/**
 * The data of a WeChat login reply: the session id the push binding is sent with.
 */
public class Session_IdBean {

    /**
     * Named after the session_id key in the reply data.
     */
    private String session_id;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
