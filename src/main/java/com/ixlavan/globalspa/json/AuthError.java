/*
 * Maps numeric error codes to constants that carry the code and a string resource for the message.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.R;

public enum AuthError {
    USER_NOT_FOUND(1, R.string.user_not_found_error),
    NO_USER_SPECIFIED(2, R.string.no_user_specified_error),
    NO_SPAS_FOUND(3, R.string.no_spas_found_error),
    NOT_AUTHENTICATED(4, R.string.not_authenticated_error),
    UNKNOWN(1234567890, R.string.unknown_error);

    private Integer _value;
    private Integer _descID;

    AuthError(Integer value, Integer descriptionId) {
        _value = value;
        _descID = descriptionId;
    }

    public int getValue() {
        return _value;
    }

    public int getDescriptionID() {
        return _descID;
    }

    /**
     * Codes 1 to 4 give their constants and any other code gives UNKNOWN, so 7 and UNKNOWN's own
     * value both map to UNKNOWN. Switching on an Integer unboxes it, so null throws
     * NullPointerException.
     */
    public static AuthError getError(Integer error) {

        AuthError authError;

        switch (error) {

            case 1:
                authError = USER_NOT_FOUND;
                break;

            case 2:
                authError = NO_USER_SPECIFIED;
                break;

            case 3:
                authError = NO_SPAS_FOUND;
                break;

            case 4:
                authError = NOT_AUTHENTICATED;
                break;

            default:
                authError = UNKNOWN;
                break;
        }

        return authError;
    }
}
