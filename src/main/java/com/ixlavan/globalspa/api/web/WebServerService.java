package com.ixlavan.globalspa.api.web;

import com.ixlavan.globalspa.BuildConfig;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * WebServerApi on BuildConfig.API_SERVER.
 */
public class WebServerService {
    private final WebServerApi _api;

    public WebServerService() {
        _api = createApi(WebServerApi.class);
    }

    /** A Retrofit API on BuildConfig.API_SERVER with JSON bodies and Rx results. */
    public static <T> T createApi(Class<T> api) {
        return createApi(api, BuildConfig.API_SERVER);
    }

    /** A Retrofit API on the given server with JSON bodies and Rx results. */
    public static <T> T createApi(Class<T> api, String server) {
        // Every call builds a new Retrofit with its own converter and call adapter.
        return new Retrofit.Builder()
                .baseUrl(server + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    public Observable<ValidateUserWebResponse> validateUser(ValidateUserWebRequest request) {
        return _api.validateUserCredentials(request);
    }

    public Observable<RegisterSpaWebResponse> registerSpa(RegisterSpaWebRequest request) {
        return _api.registerSpa(request);
    }

    /**
     * The server keeps one list of firmware versions for spas on either broker, so the flag does
     * not change the request.
     */
    public Observable<List<FirmwareVersionsResponse>> getFirmwareVersions(boolean isAwsIot) {
        return _api.getFirmwareVersions();
    }
}
