/*
 * Small replacement of the okhttputils library (com.zhy.http.okhttp), written for this project from
 * its callers: a GET whose params go into the query string.
 */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public Request createRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as the text "null".
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new Request.Builder().url(urlBuilder.build()).build();
    }
}
