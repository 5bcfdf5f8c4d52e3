package com.ixlavan.globalspa.api.oauth;

import com.ixlavan.globalspa.BuildConfig;
import com.ixlavan.globalspa.api.web.RegisterSpaWebResponse;
import com.ixlavan.globalspa.api.web.UpdateNicknameWebRequest;
import com.ixlavan.globalspa.api.web.UpdateNicknameWebResponse;
import com.ixlavan.globalspa.api.web.WebServerService;
import com.ixlavan.globalspa.components.RegistrationDevice;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server: tokens, accounts, spa nicknames, push registration and notification choices.
 * Same server as WebServerService.
 */
public class AccessServerService {
    private final AccessServerApi _api;

    public AccessServerService() {
        // Each service instance builds its own Retrofit client on BuildConfig.API_SERVER.
        _api = WebServerService.createApi(AccessServerApi.class);
    }

    public Single<OAuth2AccessToken> authorizeUser(AuthenticationRequest request) {
        return _api.token(request);
    }

    /**
     * Refresh grant, posted to the same token endpoint as authorizeUser.
     */
    public Single<OAuth2AccessToken> refreshUser(RefreshRequest request) {
        return _api.refresh(request);
    }

    /**
     * The Authorization value is sent exactly as the caller passes it.
     */
    public Observable<Response<Void>> deleteAccount(DeleteAccountRequest request, String authorization) {
        return _api.deleteAccount(request, authorization);
    }

    public Observable<UpdateNicknameWebResponse> updateSpaNickname(UpdateNicknameWebRequest request, String authorization) {
        return _api.updateSpaNickname(request, authorization);
    }

    public Observable<String> register(RegistrationDevice device) {
        return _api.register(device);
    }

    public Observable<Notification> setNotifications(Notification notification) {
        return _api.setNotifications(notification);
    }

    public Observable<Notification> getNotifications(Notification notification) {
        return _api.getNotifications(notification);
    }

    public Observable<ResponseBody> getRegistrationRequirements() {
        return _api.getRegistrationRequirements();
    }

    public Observable<RegisterSpaWebResponse> createUser(CreateUserRequest request) {
        return _api.createUser(request);
    }

    /** The dealer's current promotion, from the dealer server; fails when the dealer has none. */
    public Observable<DealerPromoResponse> getDealerPromo(String dealerId) {
        // A separate client is built on every call, because this service's own client is bound to
        // BuildConfig.API_SERVER, not the dealer server.
        return WebServerService.createApi(DealerApi.class, BuildConfig.DEALER_API_SERVER).getDealerPromo(dealerId);
    }

    /**
     * Paths are relative to the base URL. The token endpoint takes both the password and the
     * refresh grant, told apart by grant_type; each has its own method because the body is
     * written from the declared type.
     */
    interface AccessServerApi {
        @POST("api/oauth/token")
        Single<OAuth2AccessToken> token(@Body AuthenticationRequest request);

        @POST("api/oauth/token")
        Single<OAuth2AccessToken> refresh(@Body RefreshRequest request);

        /**
         * Response<Void> lets the caller read the status code; no reply body is read.
         */
        @POST("api/account/delete")
        Observable<Response<Void>> deleteAccount(@Body DeleteAccountRequest request, @Header("Authorization") String authorization);

        @POST("api/spa/nickname")
        Observable<UpdateNicknameWebResponse> updateSpaNickname(@Body UpdateNicknameWebRequest request, @Header("Authorization") String authorization);

        /** Answers a JSON string: the spa ids the device is registered for, empty when it is not. */
        @POST("api/device/register")
        Observable<String> register(@Body RegistrationDevice device);

        @POST("api/notifications/set")
        Observable<Notification> setNotifications(@Body Notification notification);

        @POST("api/notifications/get")
        Observable<Notification> getNotifications(@Body Notification notification);

        /** Answers [[dealers], [countries]], each list wrapped in one more array of [id, name] records. */
        @GET("api/registration/requirements")
        Observable<ResponseBody> getRegistrationRequirements();

        /** Answers the ErrorCode of RegistrationError, 0 when the account was created. */
        @POST("api/account/create")
        Observable<RegisterSpaWebResponse> createUser(@Body CreateUserRequest request);
    }

    /** The dealer server (BuildConfig.DEALER_API_SERVER). */
    interface DealerApi {
        /**
         * Resolved against DEALER_API_SERVER plus the slash createApi adds.
         */
        @GET("api/dealer/promotion")
        Observable<DealerPromoResponse> getDealerPromo(@Query("dealerId") String dealerId);
    }
}
