package com.ixlavan.globalspa.api.oauth;

import com.ixlavan.globalspa.data.SharedPreferencesManager;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;
import de.rheinfabrik.heimdall2.grants.OAuth2Grant;

import io.reactivex.Single;

/**
 * Posts the user's credentials to AccessServerService when Heimdall asks for a new access token.
 */
public class AuthorizationGrant implements OAuth2Grant {
    private final AuthenticationRequest _request;

    public AuthorizationGrant(AuthenticationRequest request) {
        if (request.username == null || request.password == null) {
            // Fails at construction, so a grant is never made without credentials; empty strings
            // still pass.
            throw new IllegalArgumentException("No stored credentials to grant a token with");
        }
        _request = request;
        // Read once OAuthHelper has stored the spa, which the client id's cache follows.
        _request.client_id = SharedPreferencesManager.getCachedClientID(request.getSpa());
    }

    @Override
    public Single<OAuth2AccessToken> grantNewAccessToken() {
        // A new service and Retrofit client for every token Heimdall asks for; the same request
        // object is posted each time.
        return new AccessServerService().authorizeUser(_request);
    }
}
