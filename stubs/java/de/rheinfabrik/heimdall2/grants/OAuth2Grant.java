// Stand-in for the heimdall2 OAuth2 library (not served here): a way to get a new access token.
package de.rheinfabrik.heimdall2.grants;

import de.rheinfabrik.heimdall2.OAuth2AccessToken;

import io.reactivex.Single;

public interface OAuth2Grant {
    Single<OAuth2AccessToken> grantNewAccessToken();
}
