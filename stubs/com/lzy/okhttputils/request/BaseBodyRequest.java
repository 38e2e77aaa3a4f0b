/*
 * Stand-in for com.lzy.okhttputils.request.BaseBodyRequest (not served by any registry): a
 * request whose params travel form-encoded in the body.
 */
package com.lzy.okhttputils.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    public BaseBodyRequest(String url) {
        super(url);
    }

    protected RequestBody generateBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return body.build();
    }
}
