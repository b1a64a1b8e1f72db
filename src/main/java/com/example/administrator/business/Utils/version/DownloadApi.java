/*
 * Retrofit calls that download a response body, either from a fixed app path or from any URL
 * passed at call time.
 */
package com.example.administrator.business.Utils.version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Des:提供下载的API
 */
public interface DownloadApi {
    @Streaming
    @GET("/mobile/buyer/downloadHeshangApp")
   Call<ResponseBody> retrofitDownload() ;

    @Streaming
    @GET
    Call<ResponseBody> retrofitDownloadBuyUrl(@Url String apkUrl) ;


}
