package com.ixlavan.globalspa.api.oauth;

import com.ixlavan.globalspa.api.AuthenticationSpa;

/**
 * Password grant for one spa of the user (or none). AuthorizationGrant sets the client id from
 * that spa once it is stored, so a moved spa gets an AWS IoT token.
 */
public class AuthenticationRequest extends CoreRequest {
    public String username;
    public String password;
    public String spa_id;
    public String user_id;
    /**
     * Transient keeps the spa out of the JSON body; only its id goes over the wire, as spa_id.
     */
    private final transient AuthenticationSpa _spa;

    public AuthenticationRequest(String username, String hashedPassword, AuthenticationSpa spa) {
        this(username, hashedPassword, spa, null);
    }

    public AuthenticationRequest(String username, String hashedPassword, AuthenticationSpa spa, String userId) {
        super("password");
        this.username = username;
        this.password = hashedPassword;
        // Null when there is no spa or the spa has no id.
        this.spa_id = spa != null && spa.getId() != null ? spa.getId().toString() : null;
        this.user_id = userId;
        _spa = spa;
    }

    public AuthenticationSpa getSpa() {
        return _spa;
    }
}
