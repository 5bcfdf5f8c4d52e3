/*
 * Body for the spa registration call, with Gson naming each field by its SerializedName key.
 */
package com.ixlavan.globalspa.api.web;

import com.google.gson.annotations.SerializedName;

public class RegisterSpaWebRequest {
    @SerializedName("RegistrationCode")
    private String _regCode;
    @SerializedName("Spa")
    private String _spa;
    @SerializedName("Nickname")
    private String _nickname;
    @SerializedName("SerialNumber")
    private String _serialNumber;
    @SerializedName("UserName")
    private String _username;
    @SerializedName("Hash")
    private String _hash;

    public RegisterSpaWebRequest(String spa, String nickname, String serialNumber, String regCode, String username,
                                 String hash) {
        // Only one of the two identifiers is set: a non-null spa drops the registration code, even
        // if one was given. The unset field stays null, and Gson leaves null fields out by
        // default.
        if (spa == null) {
            this._regCode = regCode;
        } else {
            this._spa = spa;
        }
        this._nickname = nickname;
        this._serialNumber = serialNumber;
        this._username = username;
        this._hash = hash;
    }

}
