/*
 * Request body holding a refresh token, with "refresh_token" passed to the CoreRequest
 * constructor.
 */
package com.ixlavan.globalspa.api.oauth;

public class RefreshRequest extends CoreRequest {
    public String refresh_token;

    public RefreshRequest(String refreshToken) {
        super("refresh_token");
        this.refresh_token = refreshToken;
    }
}
