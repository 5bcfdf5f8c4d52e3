/*
 * Login reply: error code, salt, the user's spas and user id. With no SerializedName, the JSON
 * keys are the field names as written.
 */
package com.ixlavan.globalspa.api.web;

import com.ixlavan.globalspa.api.AuthenticationSpa;

import java.util.ArrayList;

public class ValidateUserWebResponse {

    public Integer ErrorCode;
    public String Salt;
    public ArrayList<AuthenticationSpa> Spas;
    public String UserId;


    public ValidateUserWebResponse(Integer errorCode, String salt, ArrayList<AuthenticationSpa> spas, String userId) {
        this.ErrorCode = errorCode;
        this.Salt = salt;
        this.Spas = spas;
        this.UserId = userId;
    }
}
