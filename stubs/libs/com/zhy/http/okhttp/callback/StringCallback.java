/*
 * Small replacement of the okhttputils library (com.zhy.http.okhttp), written for this project from
 * its callers: the callback of a request, called on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    /** The request failed, was cancelled, or the server answered with a non-2xx status. */
    public abstract void onError(Call call, Exception e, int id);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response, int id);
}
