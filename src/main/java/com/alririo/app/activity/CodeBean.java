package com.alririo.app.activity;

/**
 * Login and push-binding reply: result is 1 on success, msg the text to show otherwise, and data
 * the payload kept as JSON text (an object sent here is stored as its JSON).
 */
public class CodeBean {

    /**
     * 1 means success. Any other value shows msg.
     */
    private int result;
    private String msg;
    /**
     * Plain text, so one class fits replies whose data has different shapes.
     */
    private String data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
