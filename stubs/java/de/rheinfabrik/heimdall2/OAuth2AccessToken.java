// Stand-in for the heimdall2 OAuth2 library (not served here): the access token the token endpoint
// answers with, and that the storage keeps as JSON.
package de.rheinfabrik.heimdall2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class OAuth2AccessToken implements Serializable {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /** Lifetime in seconds, as the server gives it. */
    @SerializedName("expires_in")
    private Integer expiresIn;
    /** Set by the manager when the token is granted, in milliseconds since the epoch. */
    @SerializedName("expiration_date")
    private Long expirationDate;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /** Fixes the expiry from the time the token was granted; a token without a lifetime never expires. */
    void setGrantedAt(Calendar grantedAt) {
        expirationDate = expiresIn == null ? null : grantedAt.getTimeInMillis() + expiresIn * 1000L;
    }

    public boolean isExpired() {
        return expirationDate != null && expirationDate <= System.currentTimeMillis();
    }
}
