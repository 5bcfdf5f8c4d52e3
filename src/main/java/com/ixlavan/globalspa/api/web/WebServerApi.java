/*
 * Retrofit interface for the web server: login, firmware versions and spa registration, each as an
 * RxJava Observable.
 */
package com.ixlavan.globalspa.api.web;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WebServerApi {
    @POST("api/auth")
    Observable<ValidateUserWebResponse> validateUserCredentials(@Body ValidateUserWebRequest credentials);

    @GET("api/fw/versions")
    Observable<List<FirmwareVersionsResponse>> getFirmwareVersions();

    /**
     * Only the registration call sets the JSON content type in an explicit header.
     */
    @Headers("Content-Type: application/json")
    @POST("api/register_spa")
    Observable<RegisterSpaWebResponse> registerSpa(@Body RegisterSpaWebRequest body);
}
