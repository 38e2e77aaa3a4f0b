/*
 * Stand-in for com.lzy.okhttputils.request.PostRequest (not served by any registry): a
 * form-encoded POST to the url.
 */
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        return new Request.Builder().url(url).post(generateBody()).build();
    }
}
