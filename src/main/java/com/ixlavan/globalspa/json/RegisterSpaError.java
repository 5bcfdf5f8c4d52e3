package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.R;

/**
 * Error codes from the register_spa response, each paired with an alert title and message.
 */
public enum RegisterSpaError {
    // 1: the spa is already registered to an account
    SPA_ALREADY_REGISTERED(1, R.string.register_spa_error_already_registered_title, R.string.register_spa_error_already_registered_message),
    // 2: no spa matches the serial number and registration code
    SPA_NOT_FOUND(2, R.string.register_spa_error_not_found_title, R.string.register_spa_error_not_found_message),
    // 3: the serial number is not valid
    INVALID_SERIAL_NUMBER(3, R.string.register_spa_error_invalid_serial_title, R.string.register_spa_error_invalid_serial_message),
    // any other code; 1234567890 is only a placeholder
    UNKNOWN(1234567890, R.string.unknown_error, R.string.couldnt_register_spa);

    private Integer _value;
    private Integer _titleID;
    private Integer _messageID;

    RegisterSpaError(Integer value, Integer titleId, Integer messageId) {
        _value = value;
        _titleID = titleId;
        _messageID = messageId;
    }

    /**
     * Android string resource ids, unboxed for getString.
     */
    public int getTitle() {
        return _titleID;
    }

    public int getMessage() {
        return _messageID;
    }

    /**
     * Any code other than 1 to 3, including null, maps to UNKNOWN.
     */
    public static RegisterSpaError getErrorFromCode(Integer code) {
        for (RegisterSpaError error : values()) {
            // UNKNOWN is skipped so its placeholder never matches. equals on the boxed value takes
            // a null code without throwing.
            if (error != UNKNOWN && error._value.equals(code)) {
                return error;
            }
        }

        return UNKNOWN;
    }
}
