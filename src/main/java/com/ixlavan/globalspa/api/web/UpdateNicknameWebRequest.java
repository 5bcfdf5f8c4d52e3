/*
 * Body for a nickname change, sent with the spa GUID and the user's name and hash.
 */
package com.ixlavan.globalspa.api.web;

import com.google.gson.annotations.SerializedName;

public class UpdateNicknameWebRequest {
    @SerializedName("spa_guid")
    private String _spaGuid;
    @SerializedName("nickname")
    private String _nickname;
    @SerializedName("username")
    private String _username;
    @SerializedName("hash")
    private String _hash;

    /**
     * Keys are the snake_case names in the SerializedName annotations, not the field names.
     */
    public UpdateNicknameWebRequest(String spaGuid, String nickname, String username, String hash) {
        this._spaGuid = spaGuid;
        this._nickname = nickname;
        this._username = username;
        this._hash = hash;
    }
}
