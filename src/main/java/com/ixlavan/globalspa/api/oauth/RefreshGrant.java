/*
 * Token-manager refresh grant that posts the given refresh token to the access server.
 */
package com.ixlavan.globalspa.api.oauth;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;
import de.rheinfabrik.heimdall2.grants.OAuth2RefreshAccessTokenGrant;

import io.reactivex.Single;

public class RefreshGrant extends OAuth2RefreshAccessTokenGrant {
    private final String _refreshToken;

    public RefreshGrant(String refreshToken) {
        _refreshToken = refreshToken;
    }

    @Override
    public Single<OAuth2AccessToken> grantNewAccessToken() {
        return new AccessServerService().refreshUser(new RefreshRequest(_refreshToken));
    }
}
