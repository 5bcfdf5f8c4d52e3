package com.ixlavan.globalspa.api.oauth;

import com.ixlavan.globalspa.data.SharedPreferencesManager;

/**
 * Base of the token endpoint's requests: the grant type, and the client id whose prefix the server
 * puts in the token's audience (the broker MqttManager then picks). Field names are the wire keys.
 */
public class CoreRequest {
    public String grant_type;
    public String client_id;

    public CoreRequest(String grantType) {
        this.grant_type = grantType;
        // The general cached client id; AuthorizationGrant replaces it with the spa's own.
        this.client_id = SharedPreferencesManager.getCachedClientID();
    }
}
