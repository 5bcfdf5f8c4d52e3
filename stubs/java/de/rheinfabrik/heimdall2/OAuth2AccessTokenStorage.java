// Stand-in for the heimdall2 OAuth2 library (not served here): where the manager keeps its token.
package de.rheinfabrik.heimdall2;

import io.reactivex.Single;

public interface OAuth2AccessTokenStorage<T extends OAuth2AccessToken> {
    Single<T> getStoredAccessToken();

    void storeAccessToken(T token);

    Single<Boolean> hasAccessToken();
}
