/*
 * Reply to a nickname change, read by Gson through snake_case keys.
 */
package com.ixlavan.globalspa.api.web;

import com.google.gson.annotations.SerializedName;

public class UpdateNicknameWebResponse {
    @SerializedName("status")
    private String _status;
    @SerializedName("message")
    private String _message;
    @SerializedName("error")
    private String _error;
    @SerializedName("spa_guid")
    private String _spaGuid;
    @SerializedName("nickname")
    private String _nickname;

    /**
     * Every field is a String, and any key missing from the reply leaves its getter returning
     * null.
     */
    public UpdateNicknameWebResponse(String status, String message, String error, String spaGuid, String nickname) {
        this._status = status;
        this._message = message;
        this._error = error;
        this._spaGuid = spaGuid;
        this._nickname = nickname;
    }

    public String getStatus() {
        return _status;
    }

    public String getMessage() {
        return _message;
    }

    public String getError() {
        return _error;
    }

    public String getSpaGuid() {
        return _spaGuid;
    }

    public String getNickname() {
        return _nickname;
    }
}
