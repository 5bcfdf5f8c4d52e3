/*
 * Login body with username and password hash; every instance allows login without a spa.
 */
package com.ixlavan.globalspa.api.web;

public class ValidateUserWebRequest {
    public String username;
    public String hash;
    public boolean AllowNoSpaLogin;

    public ValidateUserWebRequest(String username, String hash) {
        this.username = username;
        this.hash = hash;
        this.AllowNoSpaLogin = true;
    }
}
