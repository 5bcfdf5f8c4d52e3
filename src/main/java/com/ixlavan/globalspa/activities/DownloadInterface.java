/*
 * Retrofit service that fetches any URL with a streamed body rather than buffering it all in
 * memory.
 */
package com.ixlavan.globalspa.activities;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface DownloadInterface {
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFileByUrlRx(@Url String url);
}
