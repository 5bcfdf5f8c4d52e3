package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.R;

/**
 * Error numbers from the create-user response (0 means no error), each with an alert title and
 * description and the account details page whose fields caused it.
 */
public enum RegistrationError {
    // 1: username not accepted
    INVALID_USERNAME(1, R.string.registration_error_invalid_username_title, R.string.registration_error_invalid_username_message, false, 1),
    // 2: username already in use
    DUPLICATE_USERNAME(2, R.string.registration_error_duplicate_username_title, R.string.registration_error_duplicate_username_message, false, 1),
    // 3: no username
    EMPTY_USERNAME(3, R.string.registration_error_empty_username_title, R.string.registration_error_empty_username_message, false, 1),
    // 4: username has characters that are not allowed
    INVALID_USERNAME_REGEX(4, R.string.registration_error_invalid_username_title, R.string.registration_error_invalid_username_regex_message, false, 1),
    // 5: password not accepted
    INVALID_PASSWORD(5, R.string.registration_error_invalid_password_title, R.string.invalid_password_message, false, 1),
    // 6: no password
    EMPTY_PASSWORD(6, R.string.registration_error_empty_password_title, R.string.registration_error_empty_password_message, false, 1),
    // 7: email not accepted
    INVALID_EMAIL(7, R.string.registration_error_invalid_email_title, R.string.registration_error_invalid_email_message, false, 1),
    // 8: email already in use
    DUPLICATE_EMAIL(8, R.string.registration_error_duplicate_email_title, R.string.registration_error_duplicate_email_message, false, 1),
    // 9: no email
    EMPTY_EMAIL(9, R.string.registration_error_empty_email_title, R.string.registration_error_empty_email_message, false, 1),
    // 10: email not in name@domain form
    INVALID_EMAIL_REGEX(10, R.string.registration_error_invalid_email_title, R.string.registration_error_invalid_email_regex_message, false, 1),
    // 11: no first name
    EMPTY_FIRST_NAME(11, R.string.registration_error_empty_first_name_title, R.string.registration_error_empty_first_name_message, false, 2),
    // 12: first name not accepted
    INVALID_FIRST_NAME(12, R.string.registration_error_invalid_first_name_title, R.string.registration_error_invalid_first_name_message, false, 2),
    // 13: no last name
    EMPTY_LAST_NAME(13, R.string.registration_error_empty_last_name_title, R.string.registration_error_empty_last_name_message, false, 2),
    // 14: last name not accepted
    INVALID_LAST_NAME(14, R.string.registration_error_invalid_last_name_title, R.string.registration_error_invalid_last_name_message, false, 2),
    // any other number; 1234567890 is only a placeholder
    UNKNOWN(1234567890, R.string.unknown_error, R.string.registration_error_contact_support, true, null);

    private Integer _number;
    private Integer _titleID;
    private Integer _descID;
    private boolean _contactSupport;
    private Integer _pageNumber;

    RegistrationError(Integer number, Integer titleId, Integer descriptionId, boolean contactSupport, Integer pageNumber) {
        _number = number;
        _titleID = titleId;
        _descID = descriptionId;
        _contactSupport = contactSupport;
        // UNKNOWN passes a null page, so callers must check getPageNumber before unboxing it.
        _pageNumber = pageNumber;
    }

    public Integer getNumber() {
        return _number;
    }

    /**
     * Some entries share a title (1 and 4, 7 and 10) and differ only in the description.
     */
    public int getTitle() {
        return _titleID;
    }

    public int getDescription() {
        return _descID;
    }

    /**
     * Only UNKNOWN sets this, so only an unlisted number asks the user to contact support.
     */
    public boolean getContactSupportFlag() {
        return _contactSupport;
    }

    /**
     * 1 for the contact page (username, password, email), 2 for the address page (names), null
     * for UNKNOWN.
     */
    public Integer getPageNumber() {
        return _pageNumber;
    }

    /**
     * Any number not listed above, including null, maps to UNKNOWN; never returns null.
     */
    public static RegistrationError getErrorFromNumber(Integer number) {
        for (RegistrationError error : values()) {
            // UNKNOWN is skipped so its placeholder never matches. equals on the boxed value takes
            // a null number without throwing.
            if (error != UNKNOWN && error._number.equals(number)) {
                return error;
            }
        }

        return UNKNOWN;
    }
}
