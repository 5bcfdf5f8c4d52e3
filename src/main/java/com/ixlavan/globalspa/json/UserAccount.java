/*
 * Carries user account data in private fields that only the constructors set and the getters read,
 * so the field values cannot be reassigned once an instance is built. The shorter constructors
 * each fill one group (lookup maps, login details or personal details) and leave the rest null.
 * mergeUsers combines such partial instances field by field into one full account through the
 * thirteen-argument constructor.
 */
package com.ixlavan.globalspa.json;

import java.util.HashMap;

public class UserAccount {


    /**
     * Leaves every field null, so in mergeUsers it contributes nothing of its own.
     */
    public UserAccount() {}

    /**
     * Stores the given map references rather than copies, so later changes to those maps show
     * through getDealershipMap and getCountryMap.
     */
    public UserAccount(HashMap<Integer, String> dealerships, HashMap<Integer, String> countries) {
        _dealershipMap = dealerships;
        _countryMap = countries;
    }

    /**
     * The dealershipReference argument is kept as _dealershipID.
     */
    public UserAccount(String username, String password, String email, String dealershipReference) {
        _username = username;
        _password = password;
        _email = email;
        _dealershipID = dealershipReference;
    }

    public UserAccount(String firstName, String lastName, String phone, String address, String city,
                       String stateProvinceRegion, String countryReference) {
        _firstName = firstName;
        _lastName = lastName;
        _phone = phone;
        _address = address;
        _city = city;
        _stateProvinceRegion = stateProvinceRegion;
        _countryID = countryReference;
    }

    public UserAccount(String username, String password, String email,
                       HashMap<Integer, String> dealerships,
                       String dealershipReference,
                       String firstName, String lastName, String phone, String address,
                       String city, String stateProvinceRegion,
                       HashMap<Integer, String> countries,
                       String countryReference) {
        _username = username;
        _password = password;
        _email = email;
        _dealershipMap = dealerships;
        _dealershipID = dealershipReference;
        _firstName = firstName;
        _lastName = lastName;
        _phone = phone;
        _address = address;
        _city = city;
        _stateProvinceRegion = stateProvinceRegion;
        _countryMap = countries;
        _countryID = countryReference;
    }

    private String _username;
    private String _password;
    private String _email;
    private HashMap<Integer, String> _dealershipMap;
    private String _dealershipID;
    private String _firstName;
    private String _lastName;
    private String _phone;
    private String _address;
    private String _city;
    private String _stateProvinceRegion;
    private HashMap<Integer,String> _countryMap;
    private String _countryID;


    /**
     * For each field the dst value wins unless it is null, and then src is used. Example: a src
     * with username set and city null, and a dst with username null and city set, give a result
     * with src's username and dst's city. The maps are passed by reference, not copied. A null dst
     * always throws NullPointerException, while a null src throws only when some dst field is
     * null.
     */
    public static UserAccount mergeUsers(UserAccount src, UserAccount dst) {
        return new UserAccount(
                dst._username != null ? dst._username : src._username,
                dst._password != null ? dst._password : src._password,
                dst._email != null ? dst._email : src._email,
                dst._dealershipMap != null ? dst._dealershipMap : src._dealershipMap,
                dst._dealershipID != null ? dst._dealershipID : src._dealershipID,
                dst._firstName != null ? dst._firstName : src._firstName,
                dst._lastName != null ? dst._lastName : src._lastName,
                dst._phone != null ? dst._phone : src._phone,
                dst._address != null ? dst._address : src._address,
                dst._city != null ? dst._city : src._city,
                dst._stateProvinceRegion != null ? dst._stateProvinceRegion : src._stateProvinceRegion,
                dst._countryMap != null ? dst._countryMap : src._countryMap,
                dst._countryID != null ? dst._countryID : src._countryID);
    }


    public String getUsername() {
        return _username;
    }

    public String getPassword() {
        return _password;
    }

    public String getEmail() {
        return _email;
    }

    /**
     * Returns the stored map itself, so callers that modify it alter this account's data too.
     */
    public HashMap<Integer, String> getDealershipMap() {
        return _dealershipMap;
    }

    public String getDealershipID() {
        return _dealershipID;
    }

    public String getFirstName() {
        return _firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public String getPhone() {
        return _phone;
    }

    public String getAddress() {
        return _address;
    }

    public String getCity() {
        return _city;
    }

    public String getStateProvinceRegion() {
        return _stateProvinceRegion;
    }

    public HashMap<Integer, String> getCountryMap() {
        return _countryMap;
    }

    public String getCountryID() {
        return _countryID;
    }
}
