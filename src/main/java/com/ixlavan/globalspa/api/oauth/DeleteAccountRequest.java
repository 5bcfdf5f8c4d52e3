package com.ixlavan.globalspa.api.oauth;

/**
 * Confirms an account deletion with the user's hashed password.
 */
public class DeleteAccountRequest {
    /**
     * The wire key is hash; the password is expected already hashed.
     */
    public String hash;

    public DeleteAccountRequest(String hashedPassword) {
        this.hash = hashedPassword;
    }
}
