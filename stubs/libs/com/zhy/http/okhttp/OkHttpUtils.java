/*
 * Small replacement of the okhttputils library (com.zhy.http.okhttp), written for this project from
 * its callers. The served okhttp3 does the HTTP through one shared OkHttpClient.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /** The client every request goes through (its dispatcher shows the calls in flight). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** GET; the params become the query string. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** POST; the params become a form body. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** POST of a string body with its own media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** Cancels the queued and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
