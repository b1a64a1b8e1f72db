/*
 * Small replacement of the okhttputils library (com.zhy.http.okhttp), written for this project from
 * its callers: a POST whose params go into a form body.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public Request createRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // okhttp throws a NullPointerException here for a null value: the request is not sent.
            form.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
