// Stand-in for the heimdall2 OAuth2 library (not served here): the grant the manager uses to
// refresh an expired token; the manager sets refreshToken before it runs the grant.
package de.rheinfabrik.heimdall2.grants;

public abstract class OAuth2RefreshAccessTokenGrant implements OAuth2Grant {
    public String refreshToken;
}
