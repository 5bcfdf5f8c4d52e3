// Stand-in for the heimdall2 OAuth2 library (not served here): grants tokens through a grant, keeps
// them in the storage it is given, and hands back a valid one, refreshing an expired one first.
package de.rheinfabrik.heimdall2;

import de.rheinfabrik.heimdall2.grants.OAuth2Grant;
import de.rheinfabrik.heimdall2.grants.OAuth2RefreshAccessTokenGrant;

import io.reactivex.Single;

import java.util.Calendar;

public class OAuth2AccessTokenManager {
    private final OAuth2AccessTokenStorage<OAuth2AccessToken> storage;

    public OAuth2AccessTokenManager(OAuth2AccessTokenStorage<OAuth2AccessToken> storage) {
        this.storage = storage;
    }

    /** Runs the grant; the token it answers expires its lifetime after grantedAt and is stored. */
    public Single<OAuth2AccessToken> grantNewAccessToken(OAuth2Grant grant, Calendar grantedAt) {
        return grant.grantNewAccessToken().doOnSuccess(token -> {
            token.setGrantedAt(grantedAt);
            storage.storeAccessToken(token);
        });
    }

    /** The stored token while it is valid; once it has expired, the one the refresh grant gets for it. */
    public Single<OAuth2AccessToken> getValidAccessToken(OAuth2RefreshAccessTokenGrant refreshGrant) {
        return storage.getStoredAccessToken().flatMap(token -> {
            if (!token.isExpired()) {
                return Single.just(token);
            }
            refreshGrant.refreshToken = token.getRefreshToken();
            return grantNewAccessToken(refreshGrant, Calendar.getInstance());
        });
    }
}
