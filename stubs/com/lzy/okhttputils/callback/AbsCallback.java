/*
 * Stand-in for com.lzy.okhttputils.callback.AbsCallback (not served by any registry): turns the
 * reply into T off the main thread; onSuccess and onError then run on the main thread.
 */
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Reads the 2xx reply into the value given to onSuccess; called on okhttp's thread. */
    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A non-2xx reply, or an I/O failure (response null). Nothing to do here: OkHttpUtils logs it when debugging. */
    public void onError(Call call, Response response, Exception e) {
    }
}
