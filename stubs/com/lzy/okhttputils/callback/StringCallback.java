/*
 * Stand-in for com.lzy.okhttputils.callback.StringCallback (not served by any registry): hands
 * the reply body to onSuccess as a String.
 */
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
